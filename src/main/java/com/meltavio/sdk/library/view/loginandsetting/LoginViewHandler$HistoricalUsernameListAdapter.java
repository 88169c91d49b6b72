package com.meltavio.sdk.library.view.loginandsetting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * Lists history entries stored as "name&type", newest first.
 */
class LoginViewHandler$HistoricalUsernameListAdapter extends BaseAdapter {
   final LoginViewHandler loginViewHandler;

   LoginViewHandler$HistoricalUsernameListAdapter(LoginViewHandler handler) {
      this.loginViewHandler = handler;
   }

   @Override
   public int getCount() {
      int count;
      // A null or empty list reports zero rows, so getView is never asked for a row.
      if(this.loginViewHandler.hisUsernameLists != null && !this.loginViewHandler.hisUsernameLists.isEmpty()) {
         count = this.loginViewHandler.hisUsernameLists.size();
      } else {
         count = 0;
      }

      return count;
   }

   @Override
   public Object getItem(int position) {
      // Returns the position, not the entry string.
      return Integer.valueOf(position);
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View itemView;
      LoginViewHandler$HistoricalUsernameListAdapter$ViewHolder holder;
      if(convertView == null) {
         holder = new LoginViewHandler$HistoricalUsernameListAdapter$ViewHolder(this);
         itemView = View.inflate(this.loginViewHandler.loginViewActivity, SdkUtils.getResourceId("hand_layout_changeaccount_name_list", "layout", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity), null);
         holder.icon = (ImageView)itemView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_icon", "id", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
         holder.textView = (TextView)itemView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_text", "id", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
         holder.imageView = (ImageView)itemView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_delete", "id", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
         itemView.setTag(holder);
      } else {
         holder = (LoginViewHandler$HistoricalUsernameListAdapter$ViewHolder)convertView.getTag();
         itemView = convertView;
      }
      // recycled rows must delete the item they currently show
      holder.imageView.setOnClickListener(new LoginViewHandler$HistoricalUsernameListAdapter$DeleteItemListener(this, position));

      String entry = (String)this.loginViewHandler.hisUsernameLists.get(position);
      // Uses the last '&', so "a&b&2" shows "a&b" with the type-2 icon.
      String name = entry.substring(0, entry.lastIndexOf("&"));
      LogUtil2.log(this.loginViewHandler.TAG, position + "--" + name);
      // An empty name leaves the recycled row's previous text and icon.
      if(!TextUtils.isEmpty(name)) {
         holder.textView.setText(name);
         // the suffix after '&' tells the account type
         if(entry.endsWith("&0")) {
            holder.icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_phone", "mipmap", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
         } else if(entry.endsWith("&1")) {
            holder.icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
         } else if(entry.endsWith("&2")) {
            holder.icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_wx", "mipmap", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
         } else if(entry.endsWith("&3")) {
            holder.icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_account", "mipmap", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
         }
      }

      return itemView;
   }
}
