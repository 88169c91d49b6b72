/*
 * Checks the register page and starts account registration. It trims the account, password and
 * repeated password, and stops with a toast at the first failed check: empty account, empty
 * password, then mismatch. If all checks pass, it copies the trimmed account and password into
 * CachedValues and calls LoginDialog.register.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.onlinegame.data.CachedValues;

class RegisterSubmitListener implements View.OnClickListener {
	final LoginDialog owner;

	RegisterSubmitListener(LoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String username = owner.registerAccount.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(owner.activity, "账号不能为空哦", Toast.LENGTH_SHORT).show();
			return;
		}
		String password = owner.registerPassword.getText().toString().trim();
		String passwordAgain = owner.registerPasswordAgain.getText()
				.toString().trim();
		// Input made only of spaces trims to empty, so a password of "   " is rejected here.
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
			Toast.makeText(owner.activity, "密码不能为空哦", Toast.LENGTH_SHORT).show();
			return;
		}
		// Compares the trimmed texts, so "abc " and "abc" count as equal.
		if (!owner.registerPassword.getText().toString().trim()
				.equals(owner.registerPasswordAgain.getText().toString().trim())) {
			Toast.makeText(owner.activity, "前后两次密码不一致呢", Toast.LENGTH_SHORT).show();
			return;
		}

		// Must be stored before register(), which reads userName and password.
		CachedValues.userName = owner.registerAccount.getText().toString()
				.trim();
		CachedValues.password = owner.registerPassword.getText().toString()
				.trim();
		owner.register();
	}
}
