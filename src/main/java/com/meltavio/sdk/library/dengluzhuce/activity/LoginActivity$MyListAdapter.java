/*
 * Backs the drop-down list of remembered user names on the login screen, reading its rows straight
 * from the activity's userNameList. Each row shows one name and a delete icon. Tapping the icon
 * removes that name from both the activity's userNameList and userNameSet and refreshes the list
 * through the activity's shared adapter. When the last name is gone it also closes the popup and
 * swaps the arrow icons back. Rows are recycled through a view holder stored as the row's tag, and
 * the row's position is kept as the delete icon's tag.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.SdkUtils;

class LoginActivity$MyListAdapter extends BaseAdapter {
    /**
     * Activity whose name list and set this adapter reads and edits; the adapter keeps no data of
     * its own.
     */
    final LoginActivity activity;

    LoginActivity$MyListAdapter(LoginActivity actvity) {
        activity=actvity;
    }

    @Override
    public int getCount() {
        // Row count follows userNameList directly, so any change to that list must be followed by
        // notifyDataSetChanged.
        return activity.userNameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the name; the item click handler in
        // LoginActivity reads the name from userNameList by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        LoginActivity$MyListAdapter$ViewHolder viewHolder = null;
        // A new row is inflated and wired only once, so its click listener cannot capture i and
        // reads the position from the icon's tag instead.
        if (convertView == null) {
            viewHolder = new LoginActivity$MyListAdapter$ViewHolder(LoginActivity$MyListAdapter.this);
            convertView = View.inflate(SdkInit.getSdkInitActivtiy(), SdkUtils.getResId("hand_layout_name_list", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
            viewHolder.nameText = (TextView) convertView.findViewById(SdkUtils.getResId("id_layoutnamelist_text", "id",  SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            viewHolder.deleteIcon = (ImageView) convertView.findViewById(SdkUtils.getResId("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (view.getId() == SdkUtils.getResId("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
                                                        int i = (Integer) view.getTag();// the row's current position (rows are reused)
                                                        if (activity.userNameSet != null) {
                                                            // The name is looked up before the list entry is
                                                            // removed; with the two steps reversed, the set
                                                            // would lose the name that followed the deleted one.
                                                            activity.userNameSet.remove(activity.userNameList.get(i));
                                                        }
                                                        activity.userNameList.remove(i);
                                                        activity.myListAdapter.notifyDataSetChanged();
                                                        // Deleting the last name would leave an empty popup,
                                                        // so it is closed and the down arrow shown again, as
                                                        // the activity does on other dismissals.
                                                        if (activity.userNameList.size() == 0) {
                                                            if (activity.popupWindow !=null&& activity.popupWindow.isShowing()) {
                                                                activity.popupWindow.dismiss();
                                                                activity.id_login_iv_indicator.setVisibility(View.VISIBLE);
                                                                activity.id_login_iv_indicator_up.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
            );
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (LoginActivity$MyListAdapter$ViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(activity.userNameList.get(i));
        // The position is refreshed on every bind, so a row first bound at position 3 and reused
        // for position 0 deletes entry 0.
        viewHolder.deleteIcon.setTag(i);
        return convertView;
    }
}
