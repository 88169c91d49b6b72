package com.meltavio.sdk.library.view.loginandsetting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.utils.RegexUtil;
import com.meltavio.sdk.library.utils.ScreenUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * Limits the register password field to 16 characters and to the characters the pattern allows.
 */
class LoginViewHandler$InputRegisterPswTextWatch implements TextWatcher {
   private int editEnd;
   private int editStart;
   final LoginViewHandler loginViewHandler;
   private CharSequence onChangeTemp;
   private CharSequence temp;
   private View view;

   public LoginViewHandler$InputRegisterPswTextWatch(LoginViewHandler handler, View view) {
      this.loginViewHandler = handler;
      this.view = view;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      // The watcher only acts for the set-password field.
      if(this.view.getId() == SdkUtils.getResourceId("id_loginselect_page5_et_setpsw", "id", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity)) {
         this.editStart = this.loginViewHandler.id_loginselect_page5_et_setpsw.getSelectionStart();
         this.editEnd = this.loginViewHandler.id_loginselect_page5_et_setpsw.getSelectionEnd();
         if(this.temp.length() > 16) {
            Toast.makeText(this.loginViewHandler.loginViewActivity, "你输入的字数已经超过了限制！", 0).show();
            // Deletes the character just before the cursor, which is the one just typed.
            editable.delete(this.editStart - 1, this.editEnd);
            int selection = this.editStart;
            this.loginViewHandler.id_loginselect_page5_et_setpsw.setSelection(selection);
         }

         // The reset button is shown while there is text and hidden when the text becomes empty.
         this.loginViewHandler.id_loginselect_page5_iv_reset.setVisibility(View.VISIBLE);
         if(!TextUtils.isEmpty(this.onChangeTemp)) {
            // The whole text must be made of letters, digits and the listed ASCII and full-width
            // punctuation. Otherwise the last typed character is removed.
            if(!RegexUtil.matches(this.onChangeTemp.toString(), "^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]+")) {
               ScreenUtil.showToast(this.loginViewHandler.loginViewActivity, "不能包含非法字符");
               editable.delete(this.editStart - 1, this.editEnd);
               int selection = this.editStart;
               this.loginViewHandler.id_loginselect_page5_et_setpsw.setSelection(selection);
            }
         } else {
            this.loginViewHandler.id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);
         }
      }

   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      this.temp = text;
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      this.onChangeTemp = text;
   }
}
