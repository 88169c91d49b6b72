/*
 * Reacts to a tap in the account history list. It reads the tapped entry from the login view
 * handler's shared history list and shows the username part in the change-account text view. It
 * then picks the icon from the entry's suffix and closes whichever history popup or dialog is
 * showing.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.text.TextUtils;
import android.view.View;

import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.LogUtil2;

class HisUsernameItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LoginViewHandler loginViewHandler;

    HisUsernameItemClickListener(LoginViewHandler loginViewHandler) {
        this.loginViewHandler = loginViewHandler;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // Only a null or empty list is guarded, so position must be a valid index into
        // hisUsernameLists or get throws.
        if ((loginViewHandler.hisUsernameLists == null) || (loginViewHandler.hisUsernameLists.size() <= 0)) {
            return;
        }
        String entry = (String) loginViewHandler.hisUsernameLists.get(position);
        // lastIndexOf keeps any earlier & in the name, so a&b&3 gives a&b. An entry with no &
        // makes lastIndexOf return -1, and substring then throws.
        String username = entry.substring(0, entry.lastIndexOf("&"));
        LogUtil2.log(loginViewHandler.TAG, position + "--" + username);
        if (!TextUtils.isEmpty(username)) {
            loginViewHandler.id_loginselect_page7_tv_changeaccount_text.setText(username);
            // The suffix picks the icon resource: &0 phone, &1 tourist, &2 wx and &3 account. Any
            // other suffix leaves the current icon in place.
            if (entry.endsWith("&0")) {
                loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_phone", "mipmap", loginViewHandler.loginViewActivity.getPackageName(), loginViewHandler.loginViewActivity));
            } else if (entry.endsWith("&1")) {
                loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", loginViewHandler.loginViewActivity.getPackageName(), loginViewHandler.loginViewActivity));
            } else if (entry.endsWith("&2")) {
                loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_wx", "mipmap", loginViewHandler.loginViewActivity.getPackageName(), loginViewHandler.loginViewActivity));
            } else if (entry.endsWith("&3")) {
                loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_account", "mipmap", loginViewHandler.loginViewActivity.getPackageName(), loginViewHandler.loginViewActivity));
            }
        }
        // Both the popup and the dialog are closed even when the username is empty.
        if ((loginViewHandler.hisUsernamePop != null) && (loginViewHandler.hisUsernamePop.isShowing())) {
            loginViewHandler.hisUsernamePop.dismiss();
        }
        if ((loginViewHandler.hisUsernameDialog != null) && (loginViewHandler.hisUsernameDialog.isShowing())) {
            loginViewHandler.hisUsernameDialog.dismiss();
        }
    }
}
