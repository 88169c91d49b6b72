/*
 * Handles the reply to a check of the phone number given at construction. State 1 means the number
 * exists, and the handler switches from page 4 to page 6 with the password-login part showing.
 * State 0 means it does not, so the handler shows page 5, requests a code with "0" and starts a
 * PhoneRegisterTimeCount. States 2 and 3 and any exception report failures with code 0 to the
 * static callback, and what -1 reports a network error.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class LoginSelectActivity$9 extends Handler {
    /**
     * Captured at construction, so the labels and the code request use the number that was
     * checked.
     */
    private final String phoneNum;
    final LoginSelectActivity activity;

    LoginSelectActivity$9(LoginSelectActivity activity, String phoneNum) {
        super();
        this.activity = activity;

        this.phoneNum = phoneNum;
    }

    public void handleMessage(final Message msg) {
        final LoginSelectActivity activity = this.activity;
        super.handleMessage(msg);
        JSONObject json;
        int state;
        String msgStr;

        // Closed for every message, whatever its what value.
        if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
        }
        if (msg.what == -1 && LoginSelectActivity.sdkResultCallBack != null) {
            LogUtil2.log(activity.TAG, "网络异常，请稍候再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
        }
        if (msg.what == 1) {
            try {
                // A null msg.obj throws here and ends in the generic failure callback below.
                json = new JSONObject(msg.obj.toString());
                LogUtil2.log("request", json.toString());

                state = json.getInt("state");
                msgStr = json.getString("msg");
                if (state == 1) {
                    // 该手机号已存在
                    activity.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
                    activity.id_loginselect_login_page_6.setVisibility(View.VISIBLE);
                    // Both page 6 labels get the number, but only the password-login part is made
                    // visible and the code-login part is hidden.
                    activity.id_loginselect_page6_ll_phonecodelogin_part_phonenumshow.setText("即将登录手机号码：" + phoneNum);
                    activity.id_loginselect_page6_ll_pswlogin_part_phonenumshow.setText("即将登录手机号码：" + phoneNum);
                    activity.id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.INVISIBLE);
                    activity.id_loginselect_page6_ll_pswlogin_part.setVisibility(View.VISIBLE);
                } else if (state == 0) {
                    activity.id_loginselect_login_page_5.setVisibility(View.VISIBLE);
                    activity.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
                    activity.id_loginselect_page5_tv_phonenum.setText("即将验证手机号码:" + phoneNum);

                    // 该手机号不存在
                    activity.doAcquirePhoneCode(phoneNum, "0");
                    // A count is created with 60000L and 1000L and started only while the field is
                    // null, so a repeated state 0 reply does not start a second one.
                    if (activity.phoneRegisterTimeCount == null) {
                        activity.phoneRegisterTimeCount = activity.new PhoneRegisterTimeCount(activity, 60000L, 1000L);
                        activity.phoneRegisterTimeCount.start();
                    }
                } else if (state == 2) {
                    // States 2 and 3 are handled the same way and pass the server's msg text on;
                    // any other state changes nothing.
                    LogUtil2.log(activity.TAG, msgStr);
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, msgStr);
                } else if (state == 3) {
                    LogUtil2.log(activity.TAG, msgStr);
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, msgStr);
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (LoginSelectActivity.sdkResultCallBack != null) {
                    LogUtil2.log(activity.TAG, "-----出现异常------");
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                }
            }
        }
    }
};
