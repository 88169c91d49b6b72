package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * Shows the page 4 clear button while the phone field holds text, and removes it from the layout
 * when the field is empty.
 */
class LoginSelectActivity$PhoneNumLoginTextWatch implements TextWatcher {
    private CharSequence changedText;
    private CharSequence beforeText;
    private int selectionStart;
    private int selectionEnd;
    final LoginSelectActivity activity;
    private View view;

    public LoginSelectActivity$PhoneNumLoginTextWatch(LoginSelectActivity activity, View view) {
        this.activity = activity;

        this.view = view;
    }

    public void afterTextChanged(final Editable s) {
        if (this.view.getId() == SdkUtils.getResourceId("id_loginselect_page4_et_phonenum", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            this.selectionStart = this.activity.id_loginselect_page4_et_phonenum.getSelectionStart();
            this.selectionEnd = this.activity.id_loginselect_page4_et_phonenum.getSelectionEnd();
            // The button is shown first and then hidden in the same pass if the text is empty, so
            // the last call wins.
            this.activity.id_loginselect_page4_iv_reset.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(this.changedText)) {
                this.activity.id_loginselect_page4_iv_reset.setVisibility(View.GONE);
            }

        }

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        this.beforeText = text;
    }

    /**
     * Stored for afterTextChanged, which reads it to decide whether the field is empty.
     */
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.changedText = text;
    }
}
