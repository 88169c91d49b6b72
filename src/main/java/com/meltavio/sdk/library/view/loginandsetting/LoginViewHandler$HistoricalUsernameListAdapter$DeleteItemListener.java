package com.meltavio.sdk.library.view.loginandsetting;

import android.text.TextUtils;
import android.view.View;

import com.meltavio.sdk.library.utils.SdkUtils;

class LoginViewHandler$HistoricalUsernameListAdapter$DeleteItemListener implements View.OnClickListener {
   final LoginViewHandler$HistoricalUsernameListAdapter adapter;
   private int deletePosition;

   public LoginViewHandler$HistoricalUsernameListAdapter$DeleteItemListener(LoginViewHandler$HistoricalUsernameListAdapter adapter, int deletePosition) {
      this.adapter = adapter;
      this.deletePosition = deletePosition;
   }

   @Override
   public void onClick(View view) {
      // This only reacts to clicks on the row's delete icon.
      if(view.getId() == SdkUtils.getResourceId("id_layoutnamelist_delete", "id", this.adapter.loginViewHandler.loginViewActivity.getPackageName(), this.adapter.loginViewHandler.loginViewActivity)) {
         String deletedEntry;
         int separatorIndex;
         // With an empty list neither branch runs and the click does nothing.
         if(this.adapter.loginViewHandler.hisUsernameLists.size() > 1) {
            // The stored history must be removed while the entry is still at deletePosition,
            // because the list removal below shifts the indices.
            SdkUtils.removeUsernameHistory(this.adapter.loginViewHandler.loginViewActivity, (String)this.adapter.loginViewHandler.hisUsernameLists.get(this.deletePosition));
            deletedEntry = (String)this.adapter.loginViewHandler.hisUsernameLists.get(this.deletePosition);
            // Uses the last '&', so a name containing '&' keeps it, e.g. "a&b&3" gives "a&b".
            String deletedName = deletedEntry.substring(0, deletedEntry.lastIndexOf("&"));
            this.adapter.loginViewHandler.hisUsernameLists.remove(this.deletePosition);
            this.adapter.loginViewHandler.historicalUsernameListAdapter.notifyDataSetChanged();
            String shownName = this.adapter.loginViewHandler.id_loginselect_page7_tv_changeaccount_text.getText().toString();
            // the shown account was deleted: switch to the first remaining one
            if(!TextUtils.isEmpty(shownName) && shownName.equals(deletedName)) {
               // The list had more than one entry before the removal, so index 0 still exists.
               String firstEntry = (String)this.adapter.loginViewHandler.hisUsernameLists.get(0);
               separatorIndex = firstEntry.lastIndexOf("&");
               String firstName = firstEntry.substring(0, separatorIndex);
               this.adapter.loginViewHandler.id_loginselect_page7_tv_changeaccount_text.setText(firstName);
               // An unknown suffix leaves the previous icon in place.
               if(firstEntry.endsWith("&0")) {
                  this.adapter.loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_phone", "mipmap", this.adapter.loginViewHandler.loginViewActivity.getPackageName(), this.adapter.loginViewHandler.loginViewActivity));
               } else if(firstEntry.endsWith("&1")) {
                  this.adapter.loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", this.adapter.loginViewHandler.loginViewActivity.getPackageName(), this.adapter.loginViewHandler.loginViewActivity));
               } else if(firstEntry.endsWith("&2")) {
                  this.adapter.loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_wx", "mipmap", this.adapter.loginViewHandler.loginViewActivity.getPackageName(), this.adapter.loginViewHandler.loginViewActivity));
               } else if(firstEntry.endsWith("&3")) {
                  this.adapter.loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_account", "mipmap", this.adapter.loginViewHandler.loginViewActivity.getPackageName(), this.adapter.loginViewHandler.loginViewActivity));
               }
            }
         } else if(this.adapter.loginViewHandler.hisUsernameLists.size() == 1) {
            SdkUtils.removeUsernameHistory(this.adapter.loginViewHandler.loginViewActivity, (String)this.adapter.loginViewHandler.hisUsernameLists.get(this.deletePosition));
            this.adapter.loginViewHandler.hisUsernameLists.remove(this.deletePosition);
            this.adapter.loginViewHandler.historicalUsernameListAdapter.notifyDataSetChanged();
            if(this.adapter.loginViewHandler.hisUsernameDialog != null && this.adapter.loginViewHandler.hisUsernameDialog.isShowing()) {
               this.adapter.loginViewHandler.hisUsernameDialog.dismiss();
            }

            this.adapter.loginViewHandler.id_loginselect_page7_tv_changeaccount_text.setText("");
            if(this.adapter.loginViewHandler.hisUsernamePop != null && this.adapter.loginViewHandler.hisUsernamePop.isShowing()) {
               this.adapter.loginViewHandler.hisUsernamePop.dismiss();
            }

            this.adapter.loginViewHandler.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
            this.adapter.loginViewHandler.id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
            this.adapter.loginViewHandler.id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
         }
      }

   }
}
