/*
 * Handles a tap in the account history list. It reads the stored entry at the tapped position and
 * shows the part before the last '&' in the change-account text view. It chooses an icon from the
 * entry's trailing digit, then closes the history popup and dialog if either is showing. The
 * tourist login handlers write entries in this form as username&1.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

	class HisUsernameItemClickListener implements OnItemClickListener {
		final LoginSelectActivity loginActivity;
		
		HisUsernameItemClickListener(LoginSelectActivity loginActivity){
			this.loginActivity = loginActivity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A null or empty list makes the tap a no-op, and neither the popup nor the dialog is
			// dismissed.
			if(loginActivity.hisUsernameLists != null && loginActivity.hisUsernameLists.size() > 0){
				String usernamekey = loginActivity.hisUsernameLists.get(position);
				// Cuts at the last '&', so "ab&c&1" yields "ab&c". An entry with no '&' makes
				// lastIndexOf return -1, and substring then throws
				// StringIndexOutOfBoundsException.
				String hisUsername = usernamekey.substring(0, usernamekey.lastIndexOf("&"));
				LogUtil.log(loginActivity.TAG,position+"--"+hisUsername);
				// An empty name, as in the entry "&1", leaves the text and icon unchanged, but the
				// popup and dialog are still closed below.
				if(!TextUtils.isEmpty(hisUsername)){
					loginActivity.id_loginselect_page7_tv_changeaccount_text.setText(hisUsername);
					// Suffix &0 picks the phone icon, &1 the tourist icon, &2 the wx icon and &3
					// the account icon. Any other suffix keeps the icon already shown.
					if(usernamekey.endsWith("&0")){
						loginActivity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResId("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(),  SdkInit.getSdkInitActivtiy()));
					}else if(usernamekey.endsWith("&1")){
						loginActivity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResId("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(),  SdkInit.getSdkInitActivtiy()));
					}else if(usernamekey.endsWith("&2")){
						loginActivity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResId("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(),  SdkInit.getSdkInitActivtiy()));
					}else if(usernamekey.endsWith("&3")){
					    	loginActivity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResId("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(),  SdkInit.getSdkInitActivtiy()));
					}
				}
				// Both containers are checked and closed independently, whichever one is currently
				// showing.
				if(loginActivity.hisUsernamePop != null && loginActivity.hisUsernamePop.isShowing()){
					loginActivity.hisUsernamePop.dismiss();
				}
				
				if(loginActivity.hisUsernameDialog != null && loginActivity.hisUsernameDialog.isShowing()){
					loginActivity.hisUsernameDialog.dismiss();
				}
			}
		}
	}
