package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.TextUtils;
import android.view.View;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * Deletes one history entry. position is the row index captured at bind time. It stays valid
 * because every removal calls notifyDataSetChanged, which rebinds rows with fresh listeners.
 */
class LoginSelectActivity$HistoricalUsernameListAdapter$DeleteItemListener implements View.OnClickListener {
    private int position;
    final LoginSelectActivity$HistoricalUsernameListAdapter adapter;

    public LoginSelectActivity$HistoricalUsernameListAdapter$DeleteItemListener(LoginSelectActivity$HistoricalUsernameListAdapter adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }

    public void onClick(View view) {
        // The id check keeps the listener inert on any view other than the delete icon.
        if (view.getId() == SdkUtils.getResourceId("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 判断此时列表的个数
            if (this.adapter.activity.hisUsernameLists.size() <= 1) {
                // 若只剩1个, 则删除缓存中的账户信息, 并且删除列表
                // 更新列表界面ListView
                if (this.adapter.activity.hisUsernameLists.size() == 1) {
                    // 在删除之前将缓存中相应的账号名清除
                    SdkUtils.removeHistoryUsername(this.adapter.activity, (String) this.adapter.activity.hisUsernameLists.get(this.position));
                    // 从历史账户名列表中删除相应的位置的账号名
                    this.adapter.activity.hisUsernameLists.remove(this.position);
                    // 刷新账号名列表
                    this.adapter.activity.historicalUsernameListAdapter.notifyDataSetChanged();

                    // 改变登录页面内容
                    // 关闭欲删除账号名所在的历史账号名弹窗
                    if (this.adapter.activity.hisUsernameDialog != null && this.adapter.activity.hisUsernameDialog.isShowing()) {
                        this.adapter.activity.hisUsernameDialog.dismiss();
                    }
                    // 修改上次登录账号的值
                    this.adapter.activity.id_loginselect_page7_tv_changeaccount_text.setText("");
                    // 关闭历史账号名下拉弹窗
                    if (this.adapter.activity.hisUsernamePop != null && this.adapter.activity.hisUsernamePop.isShowing()) {
                        this.adapter.activity.hisUsernamePop.dismiss();
                    }
                    // 最初进去时展示的登录的界面
                    if (LoginSelectActivity.selectLoginType == 15) {
                        this.adapter.activity.id_loginselect_login_page_4.setVisibility(View.VISIBLE);
                    } else {
                        this.adapter.activity.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
                    }
                    // 关闭页面7
                    this.adapter.activity.id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                    this.adapter.activity.id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
                } else {
                    return;
                }
            } else {
                // 若不止1个, 则删除列表中点击的账号名
                SdkUtils.removeHistoryUsername(this.adapter.activity, (String) this.adapter.activity.hisUsernameLists.get(this.position));
                // Entries are name&type, but the shown text holds only the name. For example,
                // "abc&3" is compared as "abc".
                String removedName = (String) this.adapter.activity.hisUsernameLists.get(this.position);
                removedName = removedName.substring(0, removedName.lastIndexOf("&"));
                this.adapter.activity.hisUsernameLists.remove(this.position);
                this.adapter.activity.historicalUsernameListAdapter.notifyDataSetChanged();
                // 界面上显示的也是被删除的账号名，也要更新
                String shownName = this.adapter.activity.id_loginselect_page7_tv_changeaccount_text.getText().toString();
                if (!TextUtils.isEmpty(shownName)) {
                    // The comparison is by name only, so an entry with the same name and a
                    // different type also matches.
                    if (shownName.equals(removedName)) {
                        // 则设置成历史行表中的第一个账号名
                        String firstEntry = (String) this.adapter.activity.hisUsernameLists.get(0);
                        String firstName = firstEntry.substring(0, firstEntry.lastIndexOf("&"));
                        this.adapter.activity.id_loginselect_page7_tv_changeaccount_text.setText(firstName);
                        // 设置登录方式标记图标
                        if (firstEntry.endsWith("&0")) {
                            this.adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

                        } else if (firstEntry.endsWith("&1")) {
                            this.adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                        } else if (firstEntry.endsWith("&2")) {
                            this.adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                        } else if (firstEntry.endsWith("&3")) {
                            this.adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                        }
                    }
                }
            }
        }
    }
}
