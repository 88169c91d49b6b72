/*
 * Serves as the host game's entry point into an Android SDK, covering init, login, pay, share,
 * live streaming and lifecycle hooks. The full constructor saves the app id and key, resets
 * session and init flags, reports to /api/ingame and fires the init callback. Each login path
 * builds RequestParams, starts a watchdog thread and posts to an endpoint, handing a callback
 * object a reference back to this instance. gameLogin chooses the path from a saved account string
 * whose suffix picks phone, tourist, WeChat or account-password login, or else opens
 * LoginSelectActivity. A constructor must run first, because the static context it sets is read by
 * doInGame, onResume, onStop and getSdkInitActivtiy.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.channel.login.LoginFactory;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.bean.CPPayData;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.dengluzhuce.wechat.login.LoginManager;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.track.TrackDataManager;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkSessionUtil;
import com.meltavio.sdk.library.utils.SdkStartupUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.StatisticsUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.view.SharePop;
import com.meltavio.sdk.library.view.TXLivePlayerView;
import com.meltavio.sdk.library.view.TXLivePusherView;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SdkInit {
    private static final String TAG = "SdkInit";
    /**
     * Static and overwritten by every constructor, so all instances and the static methods act on
     * the context passed to the most recent constructor.
     */
    static Context context;
    /**
     * Created when the class loads and shared by all instances.
     */
    static Handler flowViewServiceHandler = new FlowViewServiceHandler();

    private boolean isAutoLoginFlag;
    private SharePop sharePop;
    private String init_appid;
    private String init_appkey;
    private SdkResultCallBack initSdkResultCallBack;
    /**
     * Receives this instance so toast messages can reach its state.
     */
    Handler toastHandler = new ToastHandler(this);
    private LoginSelectActivity loginSelectActivity;
    /**
     * Created only at the end of the four-argument constructor, so it stays null for an instance
     * built with the one-argument constructor.
     */
    ProgressDialog waitDialog;
    Dialog exitDialog;
    private String ad_key;
    private boolean isWxAutoLogin;
    boolean isUserClickChangeAccountWhenOnlyTouristPopShow;
    /**
     * While false, gameLogin shows the change-account popup for a saved account instead of logging
     * in straight away.
     */
    boolean isNotShowChangeAccountPopWhenAutoLogin;
    /**
     * Set to false when an account-password auto login starts; nothing in this class sets it back
     * to true.
     */
    boolean isAutoLoginFinish;

    /**
     * Sets only the static context and leaves the app id, key and init callback null, so
     * serviceStart reports nothing and showAnim hands LoginActivity a null callback for this
     * instance.
     */
    public SdkInit(Context _context) {
        context = _context;
    }

    public SdkInit(Context _context, String appId, String appKey,
                   SdkResultCallBack sdkInitCallBack) {
        // Logging is on only for debuggable apps; setDebug can override this later.
        if (SdkUtils.isDebuggable(_context)) {
            LogUtil2.enabled = true;
        } else {
            LogUtil2.enabled = false;
        }
        LogUtil2.log(TAG,"SdkInit: ");
        context = _context;
        init_appid = appId;
        init_appkey = appKey;
        initSdkResultCallBack = sdkInitCallBack;
        SdkUtils.setAppId(_context, appId);
        SdkUtils.setAppKey(_context, appKey);
        // The session state and pending-login flag are reset before any request is sent, so no
        // stale state is carried over from an earlier run.
        SdkUtils.setSessionState(context, 0);
        SdkUtils.setPendingLogin(context, false);
        SdkUtils.setInitFlag(_context, false);
        // initData sets the init state to 0 before the init-state check below, so markInitialized
        // runs unless doInGame or serviceStart change that state in the meantime.
        initData();
        doInGame();
        // serviceStart calls the init callback synchronously, inside this constructor, before
        // waitDialog exists; a callback that starts a login at once will find waitDialog still
        // null.
        serviceStart(_context);
        if (SdkUtils.getInitState(context) == 0) {
            SdkUtils.markInitialized(context);
        }
        waitDialog=new ProgressDialog(_context,0,false,0);
        StatisticsUtil.getInstance().record("gameinit end",1);
        SdkStartupUtil.init(_context);
    }

    private void initData() {
        SdkUtils.setInitState(SdkInit.context, 0);
    }

    /**
     * Static, and it reads the static context, so it depends on a constructor having set that
     * context first.
     */
    public static void doInGame() {
        SdkSessionUtil.getInstance().setState(0);
        StatisticsUtil.getInstance().record("handmobisdk ingame",0);
        RequestParams params = new RequestParams();
        LogUtil2.log(TAG,"doInGame: ");
        params.put("appid", SdkUtils.getAppId(context));
        params.put("deviceId", SdkUtils.getDeviceId(context));
        params.put("channelId", SdkUtils.getChannelId(context));
        params.put("sversion", SdkVersion.getVersion());
        params.put("pver", "" + SdkUtils.getVersionCode(context));
        params.put("integrateWx", AppUtil_OuterAccess.getIsUseWxSdk(context));
        // Track data is attached only when the switch is exactly 1; every request builder in this
        // class follows the same rule.
        if (SdkUtils.getTrackDataSwitch(context)==1){
            params.put("track_data",TrackDataManager.getInstance().getTrackData(context));
        }
        // The reset thread is started before the request is posted, so it runs at the same time as
        // the network call.
        new StateResetThread().start();
        LogUtil2.log(TAG,SdkUtils.getAppId(context)+"doInGame: "+SdkUtils.getVersionCode(context)+"=="+SdkUtils.getChannelId(context));
        HttpClientUtils.post(ApiConfig.baseUrl + "/api/ingame"
                , params, new DoInGameCallback());
    }

    /**
     * Shows the shared waitDialog when it exists and is hidden, starts a timeout thread, then
     * posts a tourist login whose handler decides whether to show a popup.
     */
    private void doOtherSdkTouristLoginIsShowAlert(Context context, SdkResultCallBack sdkResultCallBack) {
        if (waitDialog != null && !waitDialog.isShowing())
            waitDialog.show();
        RequestParams params = new RequestParams();
        params.put("appId", SdkUtils.getAppId(context) + "");
        params.put("channelId", SdkUtils.getChannelId(context));
        // The server receives both identifiers: the previous device id under deviceId and the
        // current one under new_deviceId.
        params.put("deviceId", SdkUtils.getOldDeviceId(context));
        params.put("new_deviceId", SdkUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getVersion() + "");
        params.put("integrateWx", SdkUtils.getIntegrateWx(context));
        if (SdkUtils.getTrackDataSwitch(context)==1){
            params.put("track_data",TrackDataManager.getInstance().getTrackData(context));
        }
        // uniqueId is sent only when the feature is enabled and the cached channel id is
        // non-empty; otherwise the key is left out.
        if (SdkConfig.uniqueIdEnabled) {
            if (!TextUtils.isEmpty(SdkCache.getInstance().getChannelId(context))) {
                params.put("uniqueId", SdkCache.getInstance().getChannelId(context));
            }
        }
        // The timeout thread starts before the post, so it can act on the dialog and callback if
        // the response is slow.
        new WaitDialogTimeoutThread(this, sdkResultCallBack).start();
        HttpClientUtils.post(ApiConfig.baseUrl
                + "/api/v2/touristLogin"
                , params, new TouristLoginPopupHandler(this, sdkResultCallBack, context));
    }


    /**
     * The pending flag is cleared before the check, and activation runs only for a device that is
     * not yet activated.
     */
    public void doActive() {
        StatisticsUtil.getInstance().record("handmobisdk   doActive",0);
        SdkUtils.setActivePending(context, false);
        if (!SdkUtils.isActivated(context)) {
            ActivationHelper.activate(context,new DoActiveCallbackImpl(this));
        }
    }

    /**
     * Casts the context to Activity, so any other Context throws ClassCastException; the UI
     * runnable is queued before the request is built.
     */
    private void doIsWXAutoLogin(Context context, SdkResultCallBack sdkResultCallBack) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new WxLoginUiRunnable(this));
        RequestParams params = new RequestParams();
        params.put("appid", SdkUtils.getAppId(context) + "");
        params.put("wxAppId", SdkUtils.getWxAppId(context));
        params.put("wxAppSecret", SdkUtils.getWxAppSecret(context));
        params.put("channelId", SdkUtils.getChannelId(context));
        params.put("deviceId", SdkUtils.getOldDeviceId(context));
        params.put("new_deviceId", SdkUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getVersion() + "");
        // The code is sent empty, so this automatic login relies on the stored refresh token.
        params.put("code", "");
        params.put("refToken", SdkUtils.getRefToken(context));
        if (SdkUtils.getTrackDataSwitch(context)==1){
            params.put("track_data",TrackDataManager.getInstance().getTrackData(context));
        }
        // A watchdog thread runs alongside the request; both it and the callback receive the same
        // activity and result callback.
        new WxLoginThread(this, activity, sdkResultCallBack, context).start();
        LogUtil2.log(TAG,"handleIntent: ========微信自动登录=======start");
        HttpClientUtils.post(ApiConfig.baseUrl
                + "/api/wxlogin", params, new WxLoginCallback(this, context.getMainLooper(), activity, sdkResultCallBack, context));
    }

    /**
     * Posts the stored username and password to /api/login; the username is also handed to the
     * callback.
     */
    public void doIsAutoLogin(Context context, final String userName, String pwd, SdkResultCallBack sdkResultCallBack) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new AutoLoginUiRunnable(this));
        //设置autologin标识
        isAutoLoginFinish = false;
        RequestParams params = new RequestParams();
        params.put("appid", SdkUtils.getAppId(context));
        params.put("username", userName);
        params.put("password", pwd);
        params.put("channelId", SdkUtils.getChannelId(context));
        params.put("deviceId", SdkUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getVersion());
        params.put("integrateWx", SdkUtils.getIntegrateWx(context));
        if (SdkUtils.getTrackDataSwitch(context)==1){
            params.put("track_data",TrackDataManager.getInstance().getTrackData(context));
        }
        new AutoLoginThread(this, activity, sdkResultCallBack, context).start();
        HttpClientUtils.post(ApiConfig.baseUrl
                + "/api/login", params, new AutoLoginCallback(this, context.getMainLooper(), activity, sdkResultCallBack, context, userName));
    }

    /**
     * Public entry that forwards to the private tourist login, which brings its own progress
     * dialog.
     */
    public void doOtherSdkNeedTouristLogin(Context context, SdkResultCallBack sdkResultCallBack) {
        doOtherSdkTouristLogin(context, sdkResultCallBack);
    }

    private void doOtherSdkTouristLogin(Context context, SdkResultCallBack sdkResultCallBack) {
        // This local dialog hides the field; it is created on every call, and only the timeout
        // thread and the handler below hold it, so they are the only ones that can dismiss it.
        ProgressDialog waitDialog = new ProgressDialog(context,0,false,0);
        if (!waitDialog.isShowing())
            waitDialog.show();
        RequestParams params = new RequestParams();
        params.put("appId", SdkUtils.getAppId(context) + "");
        params.put("channelId", SdkUtils.getChannelId(context));
        params.put("deviceId", SdkUtils.getOldDeviceId(context));
        params.put("new_deviceId", SdkUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getVersion() + "");
        params.put("integrateWx", SdkUtils.getIntegrateWx(context));
        if (SdkUtils.getTrackDataSwitch(context)==1){
            params.put("track_data",TrackDataManager.getInstance().getTrackData(context));
        }
        if (SdkConfig.uniqueIdEnabled) {
            if (!TextUtils.isEmpty(SdkCache.getInstance().getChannelId(context))) {
                params.put("uniqueId", SdkCache.getInstance().getChannelId(context));
            }
        }
        new LoadingTimeoutThread(this, waitDialog, context, sdkResultCallBack).start();
        HttpClientUtils.post(ApiConfig.baseUrl
                + "/api/v2/touristLogin"
                , params, new TouristLoginHandler(this, waitDialog, sdkResultCallBack, context));

    }

    /**
     * Same request as the other tourist logins, but with a UI runnable and watchdog thread instead
     * of a dialog; the stored password is not sent.
     */
    private void doTouristLogin(Context context, SdkResultCallBack sdkResultCallBack) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new TouristLoginUiRunnable(this));
        RequestParams params = new RequestParams();
        params.put("appId", SdkUtils.getAppId(context) + "");
        params.put("channelId", SdkUtils.getChannelId(context));
        params.put("deviceId", SdkUtils.getOldDeviceId(context));
        params.put("new_deviceId", SdkUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getVersion() + "");
        params.put("integrateWx", SdkUtils.getIntegrateWx(context));
        if (SdkUtils.getTrackDataSwitch(context)==1){
            params.put("track_data",TrackDataManager.getInstance().getTrackData(context));
        }
        if (SdkConfig.uniqueIdEnabled) {
            if (!TextUtils.isEmpty(SdkCache.getInstance().getChannelId(context))) {
                params.put("uniqueId", SdkCache.getInstance().getChannelId(context));
            }
        }
        new TouristLoginThread(this, activity, sdkResultCallBack, context).start();
        HttpClientUtils.post(ApiConfig.baseUrl
                + "/api/v2/touristLogin"
                , params, new TouristLoginCallback(this, context.getMainLooper(), activity, sdkResultCallBack, context));
    }

    /**
     * Sends the phone number together with the password or code; a null phoneLoginExttype throws
     * NullPointerException on equals.
     */
    public void doPhoneLoginByPsw(Context context, String phoneNum, String pswOrCode, String phoneLoginExttype, SdkResultCallBack sdkResultCallBack) {
        StatisticsUtil.getInstance().record("handmobisdk  sdkinit   doPhoneLoginByPsw",0);
        Activity activity = (Activity) context;
        activity.runOnUiThread(new PhonePswLoginUiRunnable(this));
        RequestParams params = new RequestParams();
        params.put("appId", SdkUtils.getAppId(context) + "");
        params.put("channelId", SdkUtils.getChannelId(context));
        params.put("deviceId", SdkUtils.getOldDeviceId(context));
        params.put("new_deviceId", SdkUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getVersion() + "");
        params.put("integrateWx", SdkUtils.getIntegrateWx(context));
        params.put("mobile", phoneNum);
        //登录方式
        if (phoneLoginExttype.equals("0") || phoneLoginExttype.equals("1")){
            params.put("code", pswOrCode);
            //loginType
            params.put("loginType",phoneLoginExttype);
        }
        if (SdkUtils.getTrackDataSwitch(context)==1){
            params.put("track_data",TrackDataManager.getInstance().getTrackData(context));
        }
        new PhonePswLoginThread(this, activity, sdkResultCallBack, context).start();
        HttpClientUtils.post(ApiConfig.baseUrl
                + "/api/v1/mobileLogin/login", params, new PhoneAutoLoginHandler(this, context.getMainLooper(), activity, sdkResultCallBack, context));
    }

    public void doReadDat(Context _context) {

    }

    public void doReadProperties(Context context) {
    }

    /**
     * Type 1 starts a push stream, type 2 starts the shared player, and any other value does
     * nothing.
     */
    public void gameLivePlayer(Activity ctx, int pushOrPlayerType, String url, SdkResultCallBack sdkResultCallBack) {
        //推流
        if (pushOrPlayerType == 1) {
            new TXLivePusherView().startPublishRtmp(ctx, pushOrPlayerType, url, sdkResultCallBack);
        } else if (pushOrPlayerType == 2) {
            //拉流
            TXLivePlayerView.getInstance().initData(ctx, pushOrPlayerType, url, sdkResultCallBack);
        }
    }

    /**
     * Type 12 goes to WeChat login, and type 13 goes to tourist login, either through a factory
     * handler when the cache is enabled or through this class. Any other type first tries an
     * automatic login from a saved account and falls back to the login selection screen.
     */
    public void gameLogin(final Context context, int sdkLoginSelectType, SdkResultCallBack sdkResultCallBack) {
        if (SdkConfig.debugLogEnabled) {
            LogUtil2.log(SdkInit.TAG, "-sdkinit  gamelogin-");
        }
        if (SdkConfig.multiLogEnabled) {
            MultiLogUtil.i(SdkInit.TAG,"gameLogin");
        }

        if (sdkLoginSelectType == 12) {
            SdkUtils.setLoginType(context, sdkLoginSelectType);
            LoginManager.getInstance().login((Activity) context, sdkResultCallBack);
        } else if (sdkLoginSelectType == 13) {//主动游客登录
            SdkUtils.setLoginType(context, sdkLoginSelectType);
            if (SdkCache.getInstance().isEnabled()) {
                LoginFactory.getInstance().getHandler(sdkLoginSelectType).login((Activity) context, sdkResultCallBack);
            } else {
                doOtherSdkNeedTouristLogin(context, sdkResultCallBack);
            }
        } else {
            String currentAccount = null;
            Set<String> accounts = SdkUtils.getSavedAccounts(context);
            if (SdkConfig.debugLogEnabled) {
                LogUtil2.log(SdkInit.TAG, "--sdkinit gamelogin--" + TextUtils.isEmpty(SdkUtils.getLoginToken(context)) + "--" + accounts);
            }
            // Automatic login needs both a login token and at least one saved account.
            if (!TextUtils.isEmpty(SdkUtils.getLoginToken(context)) && (accounts != null && !accounts.isEmpty())) {
                for (String s : accounts) {
                    //解析登录类型和账号
                    String[] s2 = s.split("#");
                    String account = s.substring(2, s.length());
                    // The first entry of type "0" in set iteration order is used, and the rest are
                    // ignored.
                    if (s2[0].equals("0")) {
                        currentAccount = account;
                        break;
                    }
                }
                //判断是否需要弹框提示
                if (!isNotShowChangeAccountPopWhenAutoLogin && currentAccount != null) {
                    showChangeAccountPopWhenAutoLogin(context, sdkLoginSelectType,
                            currentAccount.substring(0, currentAccount.length() - 2), sdkResultCallBack);
                    return;
                }
                //自动登陆使用的账号如果不为空
                if (SdkConfig.debugLogEnabled) {
                    LogUtil2.log(SdkInit.TAG, "获取到的用户名:" + currentAccount);
                }
                if (!TextUtils.isEmpty(currentAccount)) {
                    // The suffix after & chooses the route, and split("&")[0] recovers the bare
                    // account, for example "alice".
                    if (currentAccount.endsWith("&0")) {//登陆方式1--手机号登录
                        String pwd = SdkUtils.getStoredPassword(context, currentAccount);
                        if (!TextUtils.isEmpty(pwd)) {
                            // The login type is written only while it is still 0, so an earlier
                            // choice is kept.
                            if (SdkUtils.getLoginType(context) == 0) {
                                SdkUtils.setLoginType(context, 15);
                            }
                            doPhoneLoginByPsw(context, currentAccount.split("&")[0], pwd, "1", sdkResultCallBack);
                        }
                        // Returns whether or not a password was found, so an empty stored password
                        // ends the call without starting a login or showing the selection screen.
                        return;
                    } else if (currentAccount.endsWith("&1")) {//登陆方式2--游客登录
                        if (SdkUtils.getLoginType(context) == 0) {
                            SdkUtils.setLoginType(context, 13);
                        }
                        String pwd = SdkUtils.getStoredPassword(context, currentAccount);
                        if (!TextUtils.isEmpty(pwd)) {
                            // The stored password only gates this tourist login; the request
                            // itself does not carry it.
                            doTouristLogin(context, sdkResultCallBack);
                        }
                        return;
                    } else if (currentAccount.endsWith("&2")) {//登陆方式3--微信登录
                        if (SdkUtils.getLoginType(context) == 0) {
                            SdkUtils.setLoginType(context, 12);
                        }
                        String pwd = SdkUtils.getStoredPassword(context, currentAccount);
                        if (!TextUtils.isEmpty(pwd)) {
                            doIsWXAutoLogin(context, sdkResultCallBack);
                        }
                        return;
                    } else if (currentAccount.endsWith("&3")) {//登陆方式4--账号密码登录
                        String pwd = SdkUtils.getStoredPassword(context, currentAccount);
                        if (!TextUtils.isEmpty(pwd)) {
                            doIsAutoLogin(context, currentAccount.split("&")[0], pwd, sdkResultCallBack);
                        }
                        return;
                    }
                }
            }

            // Reached when there is no token, no saved account, no type-0 entry, or no recognised
            // suffix.
            if (sdkLoginSelectType == 15) {
                SdkUtils.setLoginType(context, sdkLoginSelectType);
            }
            // The static setters run before startActivity so the new activity can read the
            // context, callback and type when it starts.
            LoginSelectActivity.setCurrentLoginContext(context);
            Intent intent = new Intent(context, LoginSelectActivity.class);
            LoginSelectActivity.setSdkResultCallBack(sdkResultCallBack);
            LoginSelectActivity.setSdkLoginSelectType(sdkLoginSelectType);
            context.startActivity(intent);
        }
    }


    /**
     * Fills the shared CPPayData singleton and opens PayWebActivity, which reads that data and
     * reports through the stored callback.
     */
    public void gamePay(final Context cxt, String gname, double gprice,
                        String extra, final String sid, final String
                                sname, int pay_type, SdkResultCallBack sdkResultCallBack) {
        // Set to 1 when no login token is stored, and passed on as the no-login flag of the order.
        int is_not_login = 0;
        //游戏不登录时 支付
        if (TextUtils.isEmpty(SdkUtils.getLoginToken(cxt))) {
            is_not_login = 1;
        }
        if (is_not_login == 0 && TextUtils.isEmpty(SdkUtils.getLoginToken(cxt))) {
            sdkResultCallBack.onFailture(0, "您还没登录哦");
        } else {
            Intent intent = new Intent(cxt, PayWebActivity.class);
            // The singleton is shared, so each call overwrites the order data of the previous one.
            CPPayData cpPayData = CPPayData.getInstance();
            cpPayData.setGoodName(gname);
            cpPayData.setMoney(gprice);
            cpPayData.setUserPayInfo(extra);
            cpPayData.setSid(sid);
            cpPayData.setSname(sname);
            cpPayData.setNoLogin(is_not_login);
            PayWebActivity.setGamePayInfoCallBack(sdkResultCallBack);
            cxt.startActivity(intent);
            // An extra PayThread is started only when the config flag is set, after the activity
            // has been launched.
            if (SdkConfig.payThreadEnabled) {
                new Thread(new PayThread(this, cxt, intent)).start();
            }
        }
    }

    /**
     * Type 1 builds the share popup and shows it centred, and type 0 builds one from a layout type
     * without showing it; any other type leaves sharePop unchanged. The reference is kept so
     * onStop can dismiss it.
     */
    public void gameShare(int shareType, int layoutShareType, int shareStyle, Activity activity, String title, String text,
                          String picPath, String shareLink, String url, final SdkResultCallBack callback) {
        if (shareType == 1) {
            sharePop = new SharePop(shareStyle, activity, title, text, picPath, shareLink, url, new HashMap<String, String>(), callback);
            sharePop.setSharePop(sharePop);
            sharePop.showAtLocation(sharePop.getMainID(), Gravity.CENTER, 0, 0);
        } else if (shareType == 0) {
            sharePop = new SharePop(layoutShareType,shareStyle, activity, title, text, picPath, shareLink, url, new HashMap<String, String>(), callback);
        }
    }

    public void gameWeixinLogin() {

    }

    public void onRestart(Activity activity) {

    }

    /**
     * Always returns true, whatever the activity.
     */
    public boolean onBackPressed(Activity activity) {
        return true;
    }

    public void onStart(Activity activity) {
        LogUtil2.log("time", SystemClock.currentThreadTimeMillis() + "onStart");
    }

    /**
     * Works on the static context, not the activity argument; resume types 1 and 2 start a
     * background thread, and afterwards the session, app and pause states are all reset to 0.
     */
    public void onResume(Activity activity) {
        LogUtil2.log("time", SystemClock.currentThreadTimeMillis() + "onResume");
        //保存当前gameActivity状态
        SdkUtils.setResumeFlag(SdkInit.getSdkInitActivtiy(), true);
        int resumeType = SdkUtils.getResumeType(context);
        LogUtil2.log(TAG,"onResume: ===="+resumeType);
        if (resumeType == 1) {
            new Thread(new ResumeThreadOne(this)).start();
        } else if (resumeType == 2) {
            new Thread(new ResumeThreadTwo(this)).start();
        }
        SdkUtils.setSessionState(context,0);
        SdkUtils.setAppState(context, 0);
        SdkUtils.setPauseState(context, 0);
        LogUtil2.log("time", SystemClock.currentThreadTimeMillis() + "onResume");
    }


    public void onNewIntent(Activity activity, Intent intent) {

    }


    /**
     * Dismisses the exit dialog so it does not stay open while the activity is paused.
     */
    public void onPause(Activity activity) {
        LogUtil2.log(TAG,"onPause: ========");
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Sets the app state to 1, which onResume sets back to 0; the share popup is dismissed only
     * when the screen is off.
     */
    public void onStop(Activity activity) {
        LogUtil2.log(TAG,"onStop: ==========");
        SdkUtils.setAppState(context, 1);
        if (sharePop != null && sharePop.isShowing()) {
            PowerManager power = (PowerManager) SdkInit.getSdkInitActivtiy().getSystemService(Context.POWER_SERVICE);
            if (power != null) {
                if (!power.isScreenOn()) {
                    sharePop.dismiss();
                }
            }
        }
    }

    public void onDestroy(Activity activity) {
        LogUtil2.log(TAG,"onDestroy: ==========");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Reports init success only when both the app id and the key are non-empty, with "gameInit" as
     * the only key in the bundle.
     */
    public void serviceStart(Context context) {
        LogUtil2.log(TAG,"serviceStart: ");
        if (!TextUtils.isEmpty(init_appid) && !TextUtils.isEmpty(init_appkey)) {
            Bundle bundle = new Bundle();
            bundle.putString("gameInit", "初始化完成");
            initSdkResultCallBack.onSuccess(bundle);
        }
    }

    /**
     * Clears the current account, sets the change-account flag and re-enables the manual-login
     * popup, then reports success at once with an empty bundle.
     */
    public void changeAcount(Context context, SdkResultCallBack loginCallBack) {
        //切换登陆账号
        SdkUtils.setCurrentAccount(context, "");
        LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = false;
        SdkUtils.setChangeAccountFlag(context, true);
        loginCallBack.onSuccess(new Bundle());
    }

    public void setLoginSelectActivity(LoginSelectActivity loginSelectActivity) {
        this.loginSelectActivity = loginSelectActivity;
    }

    /**
     * Returns the static context, which is whatever Context the last constructor received and not
     * necessarily an Activity.
     */
    public static Context getSdkInitActivtiy() {
        return context;
    }

    //对外提供设置debug方法接口
    public void setDebug(boolean isDebuggable) {
        // Overrides the debuggable-based choice made in the constructor.
        LogUtil2.enabled = isDebuggable;
    }

    public void setBackToGameLoginListener(SdkResultCallBack sdkResultCallBack) {
        SettingActivity.setBackToGameLoginCallBack(sdkResultCallBack);
    }

    /**
     * Does nothing for a non-Activity context; otherwise opens LoginActivity with the init
     * callback and a slide transition.
     */
    public void showAnim(Context mc) {
        if (mc instanceof Activity) {
            LoginActivity.setSdkResultCallBack(initSdkResultCallBack);
            ((Activity) mc).startActivity(new Intent(mc, LoginActivity.class));
            ((Activity) mc).overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        }
    }

    public void setSwitchAccountListener(SdkResultCallBack sdkResultCallBack) {

    }

    /**
     * Reads in 1024-byte chunks until read() returns -1. The stream is closed when reading ends,
     * whether normally or with an exception.
     */
    public static byte[] read(InputStream inputStream) throws IOException {
        LogUtil2.log(TAG,"read: "+inputStream.toString());
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
                // After each chunk, the whole buffer so far is logged again as a string.
                LogUtil2.log(TAG,"read: "+byteArrayOutputStream.toString());
            }
        } finally {
            inputStream.close();
        }
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Scans the entries of the app's own APK and returns, for the first entry whose name contains
     * the keyword, that name with the keyword removed. For example "META-INF/ad_abc" gives "abc";
     * when nothing matches or reading fails, "101" is returned.
     */
    public static String getMiAd(Context context) {
        String keyword = "META-INF/ad_";
        String sourceDir = context.getApplicationInfo().sourceDir;
        String ret = "101";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            for (Enumeration<?> entries = zipfile.entries();
                 entries.hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains(keyword)) {
                    // replace removes every occurrence of the keyword, and the match can sit
                    // anywhere in the name, so "x/META-INF/ad_y" gives "x/y".
                    ret = entryName.replace(keyword, "");
                    break;
                }
            }
        } catch (IOException e) {

        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                    zipfile = null;
                } catch (IOException e) {

                }
            }
        }
        return ret;
    }

    /**
     * Ignores its argument and always returns 0.
     */
    public int getPushOrPlayerType(int pushOrPlayerType) {
        return 0;
    }

    /**
     * Builds the change-account popup for automatic login; showing it is posted to the UI thread,
     * and a background runnable then handles the delayed follow-up.
     */
    public void showChangeAccountPopWhenAutoLogin(final Context ctx, final int sdkLoginSelectType, final String username,
                                                  final SdkResultCallBack sdkResultCallBack) {
        final Activity activity = (Activity) ctx;
        LayoutInflater inflater = activity.getLayoutInflater();
        View layoutView = inflater.inflate(SdkUtils.getResId("hand_layout_changeaccount_pop", "layout", ctx.getPackageName(), ctx), null);

        int maxWidth = 0;
        // Style 1 makes the popup nine tenths of the screen width, and any other style two thirds,
        // using integer division. For a 1080-pixel screen that is 1080-108=972 or 1080-360=720.
        if (SdkUtils.getPopupStyle(ctx)==1){
            maxWidth = SdkVersion.getScreenWidth(ctx) - SdkVersion.getScreenWidth(ctx) / 10;
        }else {
            maxWidth = SdkVersion.getScreenWidth(ctx) - SdkVersion.getScreenWidth(ctx) / 3;
        }
        PopupWindow popupWindow = new PopupWindow(layoutView, maxWidth,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(ctx.getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(SdkUtils.getResId("hand_changeaccount_pop_anim", "style", ctx.getPackageName(), ctx));

        int resId = SdkUtils.getResId("id_layout_changeaccount_pop_tv_username", "id",
                ctx.getPackageName(), ctx);
        final TextView tvUsername = (TextView) layoutView.findViewById(resId);
        tvUsername.setText(username);

        TextView tv = (TextView) layoutView.findViewById(SdkUtils.getResId("id_layout_changeaccount_pop_tv", "id", ctx.getPackageName(), ctx));
        tv.setOnClickListener(new ChangeAccountClickListener(this,ctx));
        // The popup is shown on the UI thread, because this method can be reached from non-UI
        // code.
        activity.runOnUiThread(new ChangeAccountUiRunnable(this,popupWindow, activity));

        new Thread(new PopupDelayRunnable(this,popupWindow, activity, ctx, sdkLoginSelectType, sdkResultCallBack)).start();
    }

    /**
     * Same popup as above for a tourist-only login, but always two thirds of the screen wide; the
     * bundle is passed on to the delayed runnable.
     */
    public void showChangeAccountPopWhenOnlyTouristLogin(final Context ctx, final String username, final Bundle bundle,
                                                         final SdkResultCallBack sdkResultCallBack) {

        final Activity activity = (Activity) ctx;
        LayoutInflater inflater = activity.getLayoutInflater();
        View layoutView = inflater.inflate(SdkUtils.getResId("hand_layout_changeaccount_pop", "layout", activity.getPackageName(), activity), null);

        int maxWidth = SdkVersion.getScreenWidth(activity) - SdkVersion.getScreenWidth(activity) / 3;
        PopupWindow popupWindow = new PopupWindow(layoutView, maxWidth,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(SdkUtils.getResId("hand_changeaccount_pop_anim", "style", activity.getPackageName(), activity));


        int resId = SdkUtils.getResId("id_layout_changeaccount_pop_tv_username", "id",
                activity.getPackageName(), activity);
        final TextView tvUsername = (TextView) layoutView.findViewById(resId);
        tvUsername.setText(username);

        TextView tv = (TextView) layoutView.findViewById(SdkUtils.getResId("id_layout_changeaccount_pop_tv", "id", activity.getPackageName(), activity));
        // The text view is made focusable and clickable explicitly so its click listener fires.
        tv.setFocusable(true);
        tv.setClickable(true);
        tv.setOnClickListener(new TouristPopClickListener(this));

        activity.runOnUiThread(new TouristPopUiRunnable(this, popupWindow, activity));
        new Thread(new PopupDelayShowRunnable(this, popupWindow, activity, ctx, sdkResultCallBack, bundle)).start();
    }

    /**
     * Stored in a field so onPause can dismiss it; each call builds a new dialog and replaces the
     * previous reference.
     */
    public void showExitDialog(Context context, SdkResultCallBack sdkResultCallBack) {
        exitDialog = new Dialog(context,
                SdkUtils.getResId("hand_WaitProgressDialog", "style", context.getPackageName(), context));

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(SdkUtils.getResId("hand_layout_gameexit", "layout", context.getPackageName(), context), null);
        Button btn_cancel = (Button) v.findViewById(SdkUtils.getResId("id_layout_gameexit_cancel", "id", context.getPackageName(), context));
        Button btn_true = (Button) v.findViewById(SdkUtils.getResId("id_layout_gameexit_true", "id", context.getPackageName(), context));
        btn_cancel.setOnClickListener(new ExitCancelClickListener(this, sdkResultCallBack));
        btn_true.setOnClickListener(new ExitConfirmClickListener(this, sdkResultCallBack));

        // Touching outside does not close it, so one of the two buttons has to be used.
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setContentView(v);
        exitDialog.show();
    }

    /**
     * Neither cancelable nor closed by an outside touch, so one of the two buttons has to be
     * pressed; the dialog is kept only in a local variable, so onPause does not dismiss it.
     */
    public void showDoPermissionDialog(Context ctx) {
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        builder = new AlertDialog.Builder(ctx);
        builder.setTitle("提示");
        builder.setMessage(
                "应用悬浮窗权限，" + "\n" + "如未开启，建议开启");
        builder.setCancelable(false);
        builder.setPositiveButton("去开启", new PermissionGotoClickListener(this,ctx));

        builder.setNegativeButton("不再显示", new PermissionIgnoreClickListener(this,ctx));
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
