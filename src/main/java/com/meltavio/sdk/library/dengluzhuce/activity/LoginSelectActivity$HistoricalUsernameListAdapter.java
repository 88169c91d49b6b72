package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * Shows the history entries, each stored as name&type, newest first.
 */
class LoginSelectActivity$HistoricalUsernameListAdapter extends BaseAdapter {
    final LoginSelectActivity activity;

    LoginSelectActivity$HistoricalUsernameListAdapter(LoginSelectActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        // A null or empty list counts as 0 rows, so getView is never called for it.
        return this.activity.hisUsernameLists != null && !this.activity.hisUsernameLists.isEmpty() ? this.activity.hisUsernameLists.size() : 0;
    }

    public Object getItem(int position) {
        // Returns the position, not the entry. Callers that need the name must read
        // hisUsernameLists.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LoginSelectActivity$HistoricalUsernameListAdapter$ViewHolder holder;
        // Rows are recycled. The holder stored as the tag avoids repeating the view lookups.
        if (convertView == null) {
            holder = new LoginSelectActivity$HistoricalUsernameListAdapter$ViewHolder(this);
            convertView = View.inflate(SdkInit.getSdkInitActivtiy(), SdkUtils.getResourceId("hand_layout_changeaccount_name_list", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
            holder.iconView = (ImageView) convertView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_icon", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            holder.nameText = (TextView) convertView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_text", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            holder.deleteView = (ImageView) convertView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            convertView.setTag(holder);
        } else {
            holder = (LoginSelectActivity$HistoricalUsernameListAdapter$ViewHolder) convertView.getTag();
        }
        // 删除按钮对应当前显示的位置
        holder.deleteView.setOnClickListener(new LoginSelectActivity$HistoricalUsernameListAdapter$DeleteItemListener(this, position));

        String entry = (String) this.activity.hisUsernameLists.get(position);

        // Every entry must contain "&". Otherwise lastIndexOf returns -1 and substring throws.
        // Using the last "&" keeps names that contain "&" intact.
        String name = entry.substring(0, entry.lastIndexOf("&"));
        LogUtil2.log(this.activity.TAG, new StringBuilder(String.valueOf(position)).append("--").append(name).toString());
        // An empty name leaves the recycled row's text and icon as they were.
        if (!TextUtils.isEmpty(name)) {
            holder.nameText.setText(name);
            // 根据登录方式设置图标
            if (entry.endsWith("&0")) {
                holder.iconView.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            } else if (entry.endsWith("&1")) {
                holder.iconView.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            } else if (entry.endsWith("&2")) {
                holder.iconView.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            } else if (entry.endsWith("&3")) {
                holder.iconView.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            } else {
                return convertView;
            }
        }
        return convertView;
    }
}
