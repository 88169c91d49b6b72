/*
 * Item-click listener for the saved-account list. It reads the clicked entry from
 * hisUsernameLists, shows the part before the last '&' as the chosen account name and picks the
 * login-type icon from the suffix, then closes whichever history popup or dialog is showing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

class LoginSelectActivity$3
  implements AdapterView.OnItemClickListener
{
  final LoginSelectActivity activity;
  
  LoginSelectActivity$3(LoginSelectActivity paramActivity)
  {
    activity = paramActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // paramInt is used directly as an index into hisUsernameLists, so the list view must show
    // entries in the same order as that list.
    if ((activity.hisUsernameLists != null) && (activity.hisUsernameLists.size() > 0))
    {
      String str1 = (String)activity.hisUsernameLists.get(paramInt);
      // lastIndexOf keeps earlier '&' characters in the name: "a&b&3" gives "a&b"; an entry with
      // no '&' makes substring(0, -1) throw.
      String str2 = str1.substring(0, str1.lastIndexOf("&"));
      LogUtil2.log(activity.TAG, paramInt + "--" + str2);
      // An empty name, as from entry "&2", leaves text and icon unchanged, though the popup and
      // dialog are still closed.
      if (!TextUtils.isEmpty(str2))
      {
        activity.id_loginselect_page7_tv_changeaccount_text.setText(str2);
        // the suffix after '&' marks how the saved account logged in
        if (str1.endsWith("&0")) {
          // Suffixes &0 to &3 pick the phone, tourist, wx and account mipmaps, looked up by name
          // in the package of SdkInit's activity; any other suffix keeps the previous icon.
          activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        } else if (str1.endsWith("&1")) {
          activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        } else if (str1.endsWith("&2")) {
          activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        } else if (str1.endsWith("&3")) {
          activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        }
      }
      if ((activity.hisUsernamePop != null) && (activity.hisUsernamePop.isShowing())) {
        activity.hisUsernamePop.dismiss();
      }
      if ((activity.hisUsernameDialog != null) && (activity.hisUsernameDialog.isShowing())) {
        activity.hisUsernameDialog.dismiss();
      }
    }
  }
}
