package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.RegexUtil;
import com.meltavio.sdk.library.utils.ScreenUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * Watches the page 5 password field. It caps the length, shows the clear button, and rejects
 * characters outside the allowed set.
 */
class LoginSelectActivity$InputRegisterPswTextWatch implements TextWatcher {
    private CharSequence changedText;
    private CharSequence beforeText;
    private int selectionStart;
    private int selectionEnd;
    final LoginSelectActivity activity;
    private View view;

    public LoginSelectActivity$InputRegisterPswTextWatch(LoginSelectActivity activity, View view) {
        this.activity = activity;

        this.view = view;
    }

    public void afterTextChanged(final Editable s) {
        if (this.view.getId() == SdkUtils.getResourceId("id_loginselect_page5_et_setpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            this.selectionStart = this.activity.id_loginselect_page5_et_setpsw.getSelectionStart();
            this.selectionEnd = this.activity.id_loginselect_page5_et_setpsw.getSelectionEnd();
            // Above 16 characters, the character just before the cursor is deleted. s.delete
            // triggers this watcher again with the shorter text.
            if (this.beforeText.length() > 16) {
                Toast.makeText(this.activity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                s.delete(this.selectionStart - 1, this.selectionEnd);
                int cursor = this.selectionStart;
                this.activity.id_loginselect_page5_et_setpsw.setSelection(cursor);
            }
            this.activity.id_loginselect_page5_iv_reset.setVisibility(View.VISIBLE);
            // 限制密码中不能包含非法字符
            if (!TextUtils.isEmpty(this.changedText)) {
                // The whole text must consist only of letters, digits and the listed ASCII and
                // full-width punctuation. On failure, only the character before the cursor is
                // removed.
                if (!RegexUtil.matches(this.changedText.toString(), "^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]+")) {
                    ScreenUtil.showToast(this.activity, "不能包含非法字符");
                    s.delete(this.selectionStart - 1, this.selectionEnd);
                    int cursor = this.selectionStart;
                    this.activity.id_loginselect_page5_et_setpsw.setSelection(cursor);
                }
            } else {
                this.activity.id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);
            }

        }

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        this.beforeText = text;
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.changedText = text;
    }
}
