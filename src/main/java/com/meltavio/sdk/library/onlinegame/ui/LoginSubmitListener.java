/*
 * Validates the login form and starts the login request. Account and password are trimmed, and if
 * either is empty a long toast appears and nothing is sent. Otherwise both trimmed values are
 * stored in CachedValues, and the owner's isNumeric check on the account chooses between
 * phoneLogin and normalLogin.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.onlinegame.data.CachedValues;

class LoginSubmitListener implements View.OnClickListener {
    final LoginDialog owner;

    LoginSubmitListener(LoginDialog dialog) {
        owner = dialog;
    }

    public void onClick(View view) {
        // The account is checked before the password, so when both are empty only the account
        // toast shows.
        if (TextUtils.isEmpty(owner.loginAccount.getText().toString().trim())) {
            Toast.makeText(owner.activity, "\u8D26\u53F7\u4E0D\u80FD\u4E3A\u7A7A\u54E6", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(owner.loginPassword.getText().toString().trim())) {
            Toast.makeText(owner.activity, "\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A\u54E6", Toast.LENGTH_LONG).show();
        } else {
            // Both values are stored before either login call starts.
            CachedValues.userName = owner.loginAccount.getText().toString().trim();
            CachedValues.password = owner.loginPassword.getText().toString().trim();
            if (owner.isNumeric(CachedValues.userName)) {
                owner.phoneLogin();
            } else {
                owner.normalLogin();
            }
        }
    }
}
