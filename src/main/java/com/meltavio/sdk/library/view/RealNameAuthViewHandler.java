/*
 * Shows a real-name verification dialog and queries verification status through two HTTP
 * endpoints, sharing one callback and one activity across callers. show() stores the caller's
 * callback and builds the dialog for a new activity: it inflates the layout chosen by orientation,
 * sizes the window, then wires views and listeners through loginDialogOnCreate. The submit button
 * checks both fields and calls doSendRequest_realnameauth, which shows a wait dialog, starts a
 * 5-second timer thread and posts the name and ID number. Either the response handler or the timer
 * dismisses the wait dialog; on success the stored callback receives status and age and the dialog
 * closes. auth() only queries status and reports to its own callback, without touching the dialog.
 */
package com.meltavio.sdk.library.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.UserInfoManager;
import com.meltavio.sdk.library.widget.ProgressDialog;

import org.json.JSONObject;

/**
 * Singleton, so one dialog, one activity and one callback are shared by every caller at a time.
 */
public class RealNameAuthViewHandler {
    String TAG = "RealNameAuthViewHandler";
    private Button page_realname_auth_iv_submit;
    private ImageView page_realname_auth_iv_close;

    /**
     * Owner of the dialog, set by show(); the timer thread also uses it for toasts and
     * runOnUiThread.
     */
    Activity authViewActivity;
    private View authView;
    Dialog authDialog;
    EditText page_realname_auth_et_realname,
            page_realname_auth_et_idcardnum;

    /**
     * Created in loginDialogOnCreate, so it stays null until show() has built a dialog once; the
     * null checks below cover calls made before then.
     */
    ProgressDialog waitDialog;
    /**
     * Counts submissions; each timer captures its own number and acts only if no later submit
     * followed. Example: submits 1 and 2 within 5 s, so timer 1 sees 1 != 2 and does nothing.
     */
    int submitSeq;

    private RealNameAuthViewHandler() {
    }

    private static volatile RealNameAuthViewHandler instance = null;


    /**
     * Double-checked locking; the volatile field makes the published instance visible to other
     * threads.
     */
    public static RealNameAuthViewHandler getInstance() {
        if (instance == null) {
            synchronized (RealNameAuthViewHandler.class) {
                if (instance == null) {
                    instance = new RealNameAuthViewHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 提交实名认证
     */
    final void doSendRequest_realnameauth(String realname, String idcard) {
        // Shows the wait dialog only when it is not already up, so a repeated tap does not show it
        // again.
        if (waitDialog != null && waitDialog.isShowing() != true) {
            waitDialog.show();
        }

        //超时处理
        final int seq = ++submitSeq;
        // After 5 seconds it posts to the UI thread; an interrupt or other exception ends the
        // thread silently. It does not cancel the request, so a late response still reaches the
        // handler below.
        Thread td = new Thread() {
            public void run() {
                try {
                    Thread.sleep(5000);
                    //执行主线程的代码
                    authViewActivity.runOnUiThread(new Runnable() {
                        public void run() {
                        // Acts only if this is still the latest submit, a callback is still
                        // registered, and the response handler has not already dismissed the wait
                        // dialog.
                        if (seq == submitSeq && sdkResultCallBack != null && waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                            LogUtil2.log(TAG, "系统繁忙，请稍后再试");
                            Toast.makeText(authViewActivity, "系统繁忙，请重试", Toast.LENGTH_LONG).show();
                        }
                    }
                  });
                } catch (Exception e) {
                }
            }

        };
        td.start();


        RequestParams params = new RequestParams();

         // Concatenating with "" turns the app id into a string whatever type getAppId returns.
         params.put("appId", SdkUtils.getAppId(authViewActivity) + "");
        params.put("channelId", SdkUtils.getChannelId(authViewActivity));
        params.put("sysVersion", SdkVersion.getSysVersion());
        params.put("idCard", idcard);
        params.put("name", realname);
        params.put("userId", UserInfoManager.getInstance().getUserId());

        // A Handler built without a looper binds to the current thread's looper; this runs from
        // the submit click listener on the UI thread, so handleMessage runs there. what is -1 for
        // a network failure or 1 with the body in obj; other values only close the wait dialog.
        AppUtil_OuterAccess.doAppHttpClientPost(ApiConfig.baseUrl + "/api/realNameNew", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                LogUtil2.log(TAG, "********" + (TextUtils.isEmpty(msg.toString()) ? "" : msg.toString()));

                // Dismissed first for every outcome, so a timer that fires later finds it closed
                // and stays quiet.
                if (waitDialog != null && waitDialog.isShowing() == true) {
                    waitDialog.dismiss();
                }

                // A network error only shows a toast; the callback is not told and the dialog
                // stays open for another try.
                if (msg.what == -1) {
                    if (sdkResultCallBack != null) {
                        LogUtil2.log(TAG, "网络异常，请稍候再试");
                        Toast.makeText(authViewActivity, "网络异常，请重试", Toast.LENGTH_LONG).show();
                    }
                } else if (msg.what == 1) {

                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // optInt gives 0 for a missing key, so a missing errCode counts as failure
                        // and a missing age counts as 0, which is under 18.
                        Integer errCode = jsonObject.optInt("errCode");
                        String msg2 = jsonObject.optString("msg");
                        Integer age = jsonObject.optInt("age");
                        if (errCode == 1) { //认证成功
                            Bundle bundle = new Bundle();
                            // Example: age 17 gives status 0, age 18 gives status 1.
                            bundle.putInt("status", age < 18 ? 0 : 1);// 1:已成年   0:未成年
                            bundle.putInt("age", age);

                            // The callback stays registered after success until the next show() or
                            // the close button.
                            sdkResultCallBack.onSuccess(bundle);

                            authViewActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    authDialog.dismiss();
                                }
                            });
                        } else {
                            // The server's msg text is shown as is, and the dialog stays open.
                            Toast.makeText(authViewActivity, msg2, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // A parse error is only logged; the wait dialog is already gone and the
                        // user sees no message.
                        LogUtil2.log(TAG, "exceptiion:" + e.getMessage());
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    private void initData() {

    }

    private void initEvent() {

        // The close button is the only control in this class that reports a cancel, with code 2.
        page_realname_auth_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                authViewActivity.runOnUiThread(new Runnable() {
                    public void run() {

                        authDialog.dismiss();

                        // The callback is copied and cleared before onFailture runs. The
                        // activity stays: the dialog built on it is shown again by show().
                        SdkResultCallBack callBack;
                        callBack = sdkResultCallBack;
                        sdkResultCallBack = null;
                        if (callBack != null) {
                            callBack.onFailture(2, "取消");
                        }
                    }
                });
            }
        });
        page_realname_auth_iv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are trimmed, so whitespace-only input counts as empty; the name is
                // checked first and only one toast shows.
                if (TextUtils.isEmpty(page_realname_auth_et_realname.getText().toString().trim())) {
                    Toast.makeText(authViewActivity, "姓名不能为空哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(page_realname_auth_et_idcardnum.getText().toString().trim())) {
                    Toast.makeText(authViewActivity, "身份证号码不能为空哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                doSendRequest_realnameauth(page_realname_auth_et_realname.getText().toString().trim(),
                        page_realname_auth_et_idcardnum.getText().toString().trim());
            }
        });
    }

    private void initView() {

        // Views are found by resource name, so all three layouts that show() may inflate must
        // define these same ids.
        page_realname_auth_iv_close = authView.findViewById(SdkUtils.getResId("id_layout_view_realname_auth_iv_close", "id", authViewActivity.getPackageName(), authViewActivity));

        page_realname_auth_et_realname = authView.findViewById(SdkUtils.getResId("id_layout_view_realname_auth_et_realname", "id", authViewActivity.getPackageName(), authViewActivity));
        page_realname_auth_et_idcardnum = authView.findViewById(SdkUtils.getResId("id_layout_view_realname_auth_et_idcardnum", "id", authViewActivity.getPackageName(), authViewActivity));

        page_realname_auth_iv_submit = authView.findViewById(SdkUtils.getResId("id_layout_view_realname_auth_iv_submit", "id", authViewActivity.getPackageName(), authViewActivity));
    }

    final private void loginDialogOnCreate(View view) {
        // Built before initView and initEvent; the listeners they wire read this field and the
        // view fields.
        waitDialog = new ProgressDialog(authViewActivity, 0, false, 0);

        initView();
        initEvent();
        initData();
    }

    final void loginDialogOnStart() {

    }

    final void loginDialogOnResume() {

    }

    final void loginDialogOnPause() {

    }

    final void loginDialogOnStop() {

    }

    /**
     * Set by show(), cleared by the close button, and read by the submit response handler and the
     * timer.
     */
    SdkResultCallBack sdkResultCallBack;


    /**
     * 查询实名认证状态
     */
    public void auth(final Activity activity, SdkResultCallBack callBack) {

        // Uses its own activity and callback arguments, not the fields set by show().
        RequestParams params = new RequestParams();

        params.put("appId", SdkUtils.getAppId(activity) + "");
        params.put("channelId", SdkUtils.getChannelId(activity));
        params.put("sysVersion", SdkVersion.getSysVersion());
        params.put("userId", UserInfoManager.getInstance().getUserId());

        AppUtil_OuterAccess.doAppHttpClientPost(ApiConfig.baseUrl + "/api/judgeRealNameAuth", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                LogUtil2.log(TAG, "********" + (TextUtils.isEmpty(msg.toString()) ? "" : msg.toString()));

                // Unlike a submit, a network error here reaches the callback as code -1.
                if (msg.what == -1) {
                    if (callBack != null) {
                        LogUtil2.log(TAG, "网络异常，请稍候再试");
                        Toast.makeText(activity, "网络异常，请重试", Toast.LENGTH_LONG).show();
                        callBack.onFailture(msg.what, "网络异常，请重试");
                    }
                } else if (msg.what == 1) {

                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        Integer errCode = jsonObject.optInt("errCode");
                        Integer realNameAuthed = jsonObject.optInt("realNameAuth");
                        // Success depends only on age being present, with -1 as the default; any
                        // age, whatever errCode says, is reported as success.
                        Integer age = jsonObject.optInt("age", -1);
                        if (age != -1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("status", age < 18 ? 0 : 1);// 1:已成年   0:未成年
                            bundle.putInt("age", age);

                            callBack.onSuccess(bundle);
                        } else {
                            // Without an age, the realNameAuth value becomes the failure code, or
                            // 0 when that key is missing.
                            callBack.onFailture(realNameAuthed, "");

                        }
                    } catch (Exception e) {
                        LogUtil2.log(TAG, "exception:" + e.getMessage());
                        e.printStackTrace();
                        if (callBack != null) {
                            // A malformed body reports code -1, the same code as a network
                            // failure.
                            callBack.onFailture(-1, "");
                        }
                    }

                }

            }
        });
    }

    public void show(Activity authViewActivity_, SdkResultCallBack callBack) {

        // Replaced on every call, even when the existing dialog is reused.
        sdkResultCallBack = callBack;

        // The dialog is built on the first call and again whenever the activity changes. Other
        // calls replace only the callback and keep the activity, layout and size.
        if (authDialog == null || authViewActivity != authViewActivity_) {

            authViewActivity = authViewActivity_;

            authDialog = new Dialog(authViewActivity, SdkUtils.getResId("hand_WaitProgressDialog", "style", authViewActivity.getPackageName(), authViewActivity));
            // Portrait always uses the port layout; landscape picks one of two land layouts
            // depending on whether SdkCache is enabled.
            authView = LayoutInflater.from(authViewActivity).inflate(
                    SdkUtils.getResId((SdkUtils.getOrientation(authViewActivity) == Configuration.ORIENTATION_PORTRAIT ?
                            "hand_layout_view_realname_auth_port" :
                            (SdkCache.getInstance().isEnabled() ? "hand_mqyy_layout_view_realname_auth_land" : "hand_layout_view_realname_auth_land")), "layout", authViewActivity.getPackageName(), authViewActivity), null);
            authDialog.setContentView(authView);

            // Not cancelable, so back and outside taps do not close it; only the close button or a
            // successful submit does.
            authDialog.setCancelable(false);
            authDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });

            authDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                }
            });

            Window window = authDialog.getWindow();
            window.setWindowAnimations(SdkUtils.getResId("hand_settingview_dialogAnimation", "style", authViewActivity.getPackageName(), authViewActivity));
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams attributes = window.getAttributes();
            DisplayMetrics outMetrics = new DisplayMetrics();
            authViewActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;
            //动态改变Dialog的大小
            if (SdkUtils.getOrientation(authViewActivity) == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait fills the screen; landscape uses 60% by 82%. Example: a 2400x1080
                // screen gives 1440 by 885, since 1080 * 0.82 = 885.6 is truncated.
                attributes.width = screenWidth;
                attributes.height = screenHeight;
            } else {
                attributes.width = (int) (screenWidth * 0.6);
                attributes.height = (int) (screenHeight * 0.82);

            }
            window.setAttributes(attributes);

            // This runs on each build, so listeners and the wait dialog are set up once per dialog.
            loginDialogOnCreate(authView);
        }

        // Runs on every call, so a reused dialog is shown again with its earlier input still in
        // the fields.
        authDialog.show();

    }
}
