/*
 * On click, checks the real-name form. The name and ID-card fields must each be non-blank after
 * trimming, otherwise a toast names the empty field and nothing is sent. When both are filled, the
 * trimmed values go to submitRealNameAuth.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class RealNameSubmitListener implements View.OnClickListener {
    final RealNameAuthViewHandler2 owner;
    RealNameSubmitListener(RealNameAuthViewHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.realNameEdit.getText().toString().trim())) {
            Toast.makeText(owner.activity, "姓名不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(owner.idCardEdit.getText().toString().trim())) {
            Toast.makeText(owner.activity, "身份证号码不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        owner.submitRealNameAuth(owner.realNameEdit.getText().toString().trim(), owner.idCardEdit.getText().toString().trim());
    }
}
