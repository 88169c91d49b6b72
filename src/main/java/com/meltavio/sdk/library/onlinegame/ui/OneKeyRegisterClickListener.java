/*
 * Confirms the generated account from the quick-register page and enters the game. After both
 * fields pass an empty check, it calls RegexUtil.apply and caches the field text. It then sends
 * the account, platform, token and username to the callback, resets the dialog to the login page
 * and dismisses it.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkCallCPParams;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.RegexUtil;

class OneKeyRegisterClickListener implements View.OnClickListener {
    final LoginDialog owner;

    OneKeyRegisterClickListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed first, so whitespace-only text counts as empty and stops with a
        // toast.
        if (TextUtils.isEmpty(owner.quickAccount.getText().toString().trim())){
            Toast.makeText(owner.activity, "账号不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(owner.quickPassword.getText().toString().trim())){
            Toast.makeText(owner.activity, "密码不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bd = new Bundle();
        new RegexUtil().apply(owner.activity, owner.loginDialog);
        CachedValues.userName = owner.quickAccount.getText().toString().trim();
        CachedValues.password = owner.quickPassword.getText().toString().trim();
        bd.putString(SdkCallCPParams.ACCOUNTID, CachedValues.gameId);
        bd.putString(SdkCallCPParams.PLATFORMID, CachedValues.channelId);
        bd.putString(SdkCallCPParams.TOKEN, CachedValues.getToken(owner.activity));
        bd.putString(SdkCallCPParams.USERNAME, CachedValues.getUserName(owner.activity));
        owner.callback.onSuccess(bd);
        owner.restoreLoginPage();
        // Only the account id is logged, after the callback has run.
        LogUtil.log(owner.TAG, "一键注册进入游戏信息：" + bd.getString(SdkCallCPParams.ACCOUNTID));
        owner.loginDialog.dismiss();
    }
}
