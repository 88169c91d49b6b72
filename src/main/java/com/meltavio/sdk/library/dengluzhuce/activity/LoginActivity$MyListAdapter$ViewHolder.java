package com.meltavio.sdk.library.dengluzhuce.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the saved user-name list (layout hand_layout_name_list).
 */
class LoginActivity$MyListAdapter$ViewHolder {
    TextView nameText;
    ImageView deleteIcon;

    LoginActivity$MyListAdapter$ViewHolder(LoginActivity$MyListAdapter adapter) {
    }
}
