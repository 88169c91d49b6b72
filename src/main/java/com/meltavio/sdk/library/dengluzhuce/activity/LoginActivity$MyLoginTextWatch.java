/*
 * Checks each edit to the user name or password field of LoginActivity and trims input that breaks
 * the field rules. One class serves both fields, and the view passed to the constructor decides
 * which branch of afterTextChanged runs. beforeTextChanged and onTextChanged keep the text
 * references that TextWatcher passes in. afterTextChanged runs after them and checks length and
 * characters. When a rule is broken it deletes the character just before the cursor, then asks the
 * activity to re-validate the field.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.RegexUtil;
import com.meltavio.sdk.library.utils.ScreenUtil;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

public class LoginActivity$MyLoginTextWatch implements TextWatcher{
    final LoginActivity activity;

    /**
     * Field this watcher is attached to, compared by resource id to choose the branch.
     */
    private View view;
    private int editStart;
    private int editEnd;

    /**
     * Text reference captured in beforeTextChanged; its length is tested against the 20-character
     * limit.
     */
    private CharSequence temp;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        temp = charSequence;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        onChangeTemp = charSequence;
    }

    /**
     * Text reference captured in onTextChanged; it is tested against the letters-and-digits
     * pattern.
     */
    private CharSequence onChangeTemp;

    public LoginActivity$MyLoginTextWatch(LoginActivity activitys, View view){
        activity=activitys;
        this.view = view;
    }
    @Override
    public void afterTextChanged(Editable editable) {
        if(view.getId() == SdkUtils.getResId("id_login_etName",
                "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
            editStart = activity.mEdtName.getSelectionStart();
            editEnd = activity.mEdtName.getSelectionEnd();
            // Over 20 characters: a toast is shown and one character before the cursor is removed,
            // e.g. with the cursor at 21 the range 20 to 21 is deleted, and the cursor is set back
            // to editStart.
            if (temp.length() > 20) {
                Toast.makeText(activity, "你输入的字数已经超过了限制！",
                        Toast.LENGTH_SHORT).show();
                editable.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                activity.mEdtName.setSelection(tempSelection);

            }
            LogUtil2.log("LoginActivity", "afterTextChanged: "+onChangeTemp);
            if (!TextUtils.isEmpty(onChangeTemp)) {
                // When RegexUtil rejects the text against the letters-and-digits pattern, a toast
                // is shown and the same one-character delete runs.
                if (!RegexUtil.matches(onChangeTemp.toString(), "^[A-Za-z0-9]+")) {
                    ScreenUtil.showToast(activity, "只能包含字母或数字");
                    editable.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    activity.mEdtName.setSelection(tempSelection);
                }
            }
            // Runs after any trimming so the activity's check sees the final text; a failing check
            // also moves focus to the name field.
            activity.isNameAviable();
        }
        if(view.getId() == SdkUtils.getResId("id_login_etPassword", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
            editStart = activity.mEdtPass.getSelectionStart();
            editEnd = activity.mEdtPass.getSelectionEnd();
            if (temp.length() > 20) {
                Toast.makeText(activity, "你输入的字数已经超过了限制！",
                        Toast.LENGTH_SHORT).show();
                editable.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                activity.mEdtPass.setSelection(tempSelection);

            }
            if (!TextUtils.isEmpty(onChangeTemp)) {
                if (!RegexUtil.matches(onChangeTemp.toString(), "^[A-Za-z0-9]+")) {
                    ScreenUtil.showToast(activity, "只能包含字母或数字");
                    editable.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    activity.mEdtPass.setSelection(tempSelection);
                }
            }
            // Same re-validation for the password field, which may take focus when the check
            // fails.
            activity.isPassAviable();
        }
    }
}
