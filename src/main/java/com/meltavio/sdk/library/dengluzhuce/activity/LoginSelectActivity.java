/*
 * Runs an SDK login window built from seven stacked pages that are only shown or hidden, with one
 * onClick dispatcher that matches view ids looked up by resource name. Each login path posts a
 * form through HttpClientUtils. A reply with code 200 goes to reportLoginSuccess, which reorders
 * the history list and shows a popup on the currentLoginContext activity; that popup later calls
 * sdkResultCallBack.onSuccess. Failures and input errors go to sdkResultCallBack.onFailture. The
 * static setters must run before the window opens. onStart rebuilds the history list from storage,
 * and onStop writes it back trimmed to ten entries.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.library.app.HttpClientUtils;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.JsonHttpResponseHandler;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.track.TrackDataManager;
import com.meltavio.sdk.library.track.event.EventReporter;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.RegexUtil;
import com.meltavio.sdk.library.utils.ScreenUtil;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.StatisticsUtil;
import com.meltavio.sdk.library.utils.WindowSizeUtil;
import com.meltavio.sdk.library.widget.ProgressDialog;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cz.msebera.android.httpclient.Header;

/**
 * Because finish only moves the task to the back, one instance survives between showings, so
 * onStart and onResume, not onCreate, are where the history is reloaded and the visible page is
 * chosen again.
 */
public class LoginSelectActivity extends Activity implements View.OnClickListener {
    /**
     * Read once per second by the popup timer thread in showChangeAccountPopWhenManualLogin; when
     * it is true, the popup closes and the success bundle is delivered. Tapping the popup's text
     * sets it, and so does the timer itself when its count reaches 10.
     */
    public static boolean isDoNotShowChangeAccountPopWhenManualLogin;
    /**
     * Set through setSdkLoginSelectType before the window opens. The value 0x0F makes page 4 the
     * first page, hides its back arrow in initView, relabels the page 7 switch link, and redirects
     * the back and switch targets in onClick; any other value starts on page 1. DeleteItemListener
     * tests the same value written as 15.
     */
    static int selectLoginType;
    /**
     * Shared by every instance and by the popup thread. Most paths call it without a null check,
     * so it must be set before any button can be tapped; reportLoginSuccess is the one place that
     * checks for null, and it then delivers nothing.
     */
    static SdkResultCallBack sdkResultCallBack;
    /**
     * Cast to Activity wherever it is read: it hosts the success popup and is passed to
     * SdkUtils.handleAccountSafe on login failures. When it is null,
     * showChangeAccountPopWhenManualLogin skips the popup and calls onSuccess at once.
     */
    private static Context currentLoginContext;
    /**
     * Inflated in initView from the list-popup layout; it holds historicalUsernames and becomes
     * the content of hisUsernamePop.
     */
    private View historicalUsernameView;
    /**
     * Created each time the page 7 change-account row is tapped; DeleteItemListener dismisses it
     * if it is showing when the last history entry is deleted.
     */
    Dialog hisUsernameDialog;
    LoginSelectActivity.HistoricalUsernameListAdapter historicalUsernameListAdapter;
    /**
     * Dropdown anchored under the page 7 account row, built by initPopupWindow; DeleteItemListener
     * closes it when the last entry is deleted.
     */
    PopupWindow hisUsernamePop;
    /**
     * Created when doPhoneIsExists opens page 5 for an unknown number, restarted by the page 5
     * reacquire link, and cancelled in onDestroy.
     */
    LoginSelectActivity.PhoneRegisterTimeCount phoneRegisterTimeCount;
    /**
     * Created lazily by the page 6 reacquire link on its first tap and cancelled in onDestroy.
     */
    LoginSelectActivity.PhoneLoginTimeCount phoneLoginTimeCount;
    String TAG = "LoginSelectActivity";
    /**
     * True unless a successful login, the back key or the WeChat hand-off is about to call finish.
     * onStop reads it: true means the window was left some other way, so the login-in-progress
     * flag is cleared and select state 1 is stored; false stores state 0 and resets the flag to
     * true for the next showing.
     */
    boolean isHomeFinish = true;
    /**
     * Updated by reportLoginSuccess from a tourist reply's hasBindMobile and saved alongside; a
     * value of 0 there makes it true.
     */
    boolean isShowTouristAlert = true;
    int currentLoginType;
    /**
     * The number typed on page 4, captured when that page's login button is tapped. Pages 5 and 6
     * send it for SMS codes, registration and phone login; those pages are only opened by
     * doPhoneIsExists, which runs after the capture.
     */
    String phoneNum;
    /**
     * Created in onCreate before initView. Each request shows it if it is not already showing, and
     * each reply path dismisses it.
     */
    ProgressDialog waitDialog;
    private boolean isFistJump;
    LinearLayout id_loginselect_login_page_1;
    private LinearLayout id_loginselect_login_page_2;
    private LinearLayout id_loginselect_login_page_3;
    LinearLayout id_loginselect_login_page_4;
    LinearLayout id_loginselect_login_page_5;
    LinearLayout id_loginselect_login_page_6;
    LinearLayout id_loginselect_login_page_7;
    ImageView id_loginselect_page1_iv_back;
    private LinearLayout id_loginSelect_page1_quick;
    private LinearLayout id_loginSelect_page1_phone;
    private LinearLayout id_loginSelect_page1_wx;
    private LinearLayout id_loginSelect_page1_more;

    private ImageView id_loginSelect_page1_quick_iv;
    private ImageView id_loginSelect_page1_phone_iv;
    private ImageView id_loginSelect_page1_wx_iv;
    private ImageView id_loginSelect_page1_more_iv;

    private TextView id_loginSelect_page1_quick_tv;
    private TextView id_loginSelect_page1_phone_tv;
    private TextView id_loginSelect_page1_wx_tv;
    private TextView id_loginSelect_page1_more_tv;
    private ImageView id_loginselect_page2_iv_back;
    private LinearLayout id_loginselect_page2_ll_loginbyaccount;
    private ImageView id_loginselect_page3_iv_back;
    private EditText id_loginselect_page3_et_username;
    private EditText id_loginselect_page3_et_psw;
    private TextView id_loginselect_page3_tv_findpsw;
    private Button id_loginselect_page3_btn_login;
    private ImageView id_loginselect_page3_iv_eye_open;
    private ImageView id_loginselect_page3_iv_eye_close;
    private ImageView id_loginselect_page4_iv_back;
    EditText id_loginselect_page4_et_phonenum;
    ImageView id_loginselect_page4_iv_reset;
    private Button id_loginselect_page4_btn_login;
    private LinearLayout id_loginselect_page4_ll_toselectlogin;
    private ImageView id_loginselect_page5_iv_back;
    TextView id_loginselect_page5_tv_phonenum;
    private EditText id_loginselect_page5_et_phonemsg;
    TextView id_loginselect_page5_tv_reacquire;
    EditText id_loginselect_page5_et_setpsw;
    private Button id_loginselect_page5_btn_registerandlogin;
    private TextView id_loginselect_page5_tv_agree;
    ImageView id_loginselect_page5_iv_reset;
    private ImageView id_loginselect_page6_iv_back;
    LinearLayout id_loginselect_page6_ll_phonecodelogin_part;
    private LinearLayout id_loginselect_page6_ll_phonecodelogin_part_change;
    TextView id_loginselect_page6_ll_phonecodelogin_part_phonenumshow;
    private EditText id_loginselect_page6_ll_phonecodelogin_part_input;
    TextView id_loginselect_page6_ll_phonecodelogin_part_reacquire;
    LinearLayout id_loginselect_page6_ll_pswlogin_part;
    private LinearLayout id_loginselect_page6_ll_pswlogin_part_change;
    TextView id_loginselect_page6_ll_pswlogin_part_phonenumshow;
    EditText id_loginselect_page6_ll_pswlogin_part_input;
    Button id_loginselect_page6_ll_pswlogin_part_login;
    private TextView id_loginselect_page6_ll_pswlogin_part_findpsw;
    TextView id_loginselect_page7_tv_changeaccount_text;
    ImageView id_loginselect_page7_iv_changeaccount_icon;
    private Button id_loginselect_page7_btn_login;
    private LinearLayout id_loginselect_page7_ll_toselectlogin;
    private TextView id_loginselect_page7_ll_toselectlogin_text;
    private ListView id_loginselect_page7_lv_changeaccount_hisusernameshow;
    private LinearLayout id_loginselect_page7_ll_changeaccount;
    /**
     * Newest-first list of history entries in the form name&type, where the suffix 0 is phone, 1
     * tourist, 2 WeChat and 3 account, matching the icon choices. Rebuilt by initData in onStart,
     * reordered by reportLoginSuccess, edited by DeleteItemListener and written back in onStop.
     */
    List<String> hisUsernameLists;
    private ImageView id_loginselect_page7_iv_changeaccount_indicator;
    /**
     * Type codes passed as the first argument of reportLoginSuccess; each call site picks the one
     * that names its own route, and the value is forwarded on to
     * showChangeAccountPopWhenManualLogin.
     */
    int LOGINTYPE_INPUTACCOUNT = 0x01;
    int LOGINTYPE_TOURIST_SHOWALTER = 0x02;
    int LOGINTYPE_TOURIST_NOTSHOWALTER = 0x03;
    int LOGINTYPE_PHONELOGINBYPSWORCODE = 0x04;
    int LOGINTYPE_REGISTERANDLOGIN = 0x05;
    private int LOGINTYPE_CHANGEACCOUNTLOGIN_TOURIST = 0x06;
    private int LOGINTYPE_CHANGEACCOUNTLOGIN_PHONE = 0x07;
    int LOGINTYPE_CHANGEACCOUNTLOGIN_ACCOUNT = 0x08;
    int LOGINTYPE_CHANGEACCOUNTLOGIN_WX = 0x09;
    /**
     * Shares the value 0x0A with LOGINTYPE_WX, so the two cannot be told apart by value.
     */
    public int LOGINTYPE_OTHERLOGINSDK_WX = 0x0A;
    /**
     * The ListView inside historicalUsernameView; a fresh adapter and item listener are attached
     * to it each time the change-account row is tapped.
     */
    private ListView historicalUsernames;
    /**
     * Stored form of the history: strings such as "0#abc&3", made of the list index, '#', then the
     * list entry. Loaded in initData and rebuilt from hisUsernameLists in onStop.
     */
    private Set<String> hisUsernames;
    private int LOGINTYPE_WX = 0x0A;

    /**
     * Re-logs in a saved account from page 7, taking the name and the password stored under name&3
     * instead of the page 3 fields. The request and reply handling match doLoginByInputAccount;
     * only the type passed to reportLoginSuccess differs.
     */
    private void doAccountLogin(final String id_loginselect_page3_et_username1, final String id_loginselect_page3_et_psw1) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams requestParams = new RequestParams();

        requestParams.put("appid", SdkUtils.getAppId(this) + "");
        requestParams.put("username", id_loginselect_page3_et_username1);
        requestParams.put("password", id_loginselect_page3_et_psw1);
        requestParams.put("channelId", SdkUtils.getChannelId(this));
        requestParams.put("deviceId", SdkUtils.getDeviceId(this));
        requestParams.put("new_deviceId", SdkUtils.getNewDeviceId(this));
        requestParams.put("sversion", SdkVersion.getVersion() + "");
        requestParams.put("integrateWx", SdkUtils.getIntegrateWx(this));
        // track_data is attached only when the stored flag equals exactly 1; any other value sends
        // the request without it.
        if (SdkUtils.getTrackDataFlag(this) == 1) {
            requestParams.put("track_data", TrackDataManager.getInstance().getTrackData(this));
        }
        String url = ApiConfig.BASE_URL + "/api/login";
        new Thread() {
            @Override
            public void run() {
                try {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        HttpClientUtils.post(url, requestParams, new JsonHttpResponseHandler() {

            // Status 0 is treated as a network failure and gets a fixed message. Any other status
            // hands the error body's m, code and data to SdkUtils.handleAccountSafe together with
            // the password stored for name&3; a missing key throws JSONException and a generic
            // message is sent instead.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                LogUtil2.debug(TAG, "onFailure: post到服务器时：statusCode:" + statusCode + ";throwable:" + throwable);
                StatisticsUtil.getInstance().record("LoginSelectActivity doAccountLogin onFailure", 1);
                if (statusCode == 0) {
                    sdkResultCallBack.onFailture(0, "网络好像开小差了~");
                } else {
                    try {
                        SdkUtils.handleAccountSafe(((Activity) LoginSelectActivity.currentLoginContext), errorResponse.getString("m"), errorResponse.getString("code"), errorResponse.getString("data"),
                                SdkUtils.getHistoryPassword(((Activity) LoginSelectActivity.currentLoginContext), id_loginselect_page3_et_username1 + "&3"), sdkResultCallBack);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sdkResultCallBack.onFailture(0, "登录失败请检查输入");
                    }
                }
                // The wait dialog is closed at the end of every failure path, after the message
                // has been sent.
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Only code 200 counts as success; any other code is reported through the
                    // reply's m. The cipher is cached and the history saved before
                    // reportLoginSuccess, which then moves name&3 to the head of the list.
                    if (200 == response.getInt("code")) {
                        SdkCache.getInstance().setFourTriadCipher(response.optString("fourTriadCipher"));
                        SdkUtils.saveLoginHistory(LoginSelectActivity.this, id_loginselect_page3_et_username1, id_loginselect_page3_et_psw1, "3");
                        reportLoginSuccess(LOGINTYPE_CHANGEACCOUNTLOGIN_ACCOUNT, response, id_loginselect_page3_et_username1 + "&3");
                        // Cleared before finish so the onStop that follows moving the task back
                        // stores select state 0 instead of treating the exit as the window being
                        // left open.
                        isHomeFinish = false;
                        finish();
                    } else {
                        StatisticsUtil.getInstance().record("LoginSelectActivity doAccountLogin onSuccess Else", 1);
                        if (waitDialog != null && waitDialog.isShowing())
                            waitDialog.dismiss();

                        sdkResultCallBack.onFailture(0, response.getString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (waitDialog != null && waitDialog.isShowing())
                        waitDialog.dismiss();
                    StatisticsUtil.getInstance().record("LoginSelectActivity doAccountLogin JSONException", 1);
                }
            }

        });
    }

    /**
     * Posts a tourist login. uniqueId is sent only when SdkConfig.useUniqueId is on and a
     * non-empty one is cached; without it the request goes out without that field, and with the
     * option on, the reply's uniqueId is cached for later calls.
     */
    private void doTouristLogin() {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("appId", SdkUtils.getAppId(LoginSelectActivity.this) + "");
        requestParams.put("channelId", SdkUtils.getChannelId(this));
        requestParams.put("deviceId", SdkUtils.getDeviceId(this));
        requestParams.put("new_deviceId", SdkUtils.getNewDeviceId(this));
        requestParams.put("sversion", SdkVersion.getVersion() + "");
        requestParams.put("integrateWx", SdkUtils.getIntegrateWx(this));
        if (SdkUtils.getTrackDataFlag(this) == 1) {
            requestParams.put("track_data", TrackDataManager.getInstance().getTrackData(this));
        }
        if (SdkConfig.useUniqueId && !TextUtils.isEmpty(SdkCache.getInstance().getUniqueId(LoginSelectActivity.this))) {
            requestParams.put("uniqueId", SdkCache.getInstance().getUniqueId(LoginSelectActivity.this));
        }
        new Thread() {

            @Override
            public void run() {
                try {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
        String url = ApiConfig.BASE_URL + "/api/v2/touristLogin";
        HttpClientUtils.post(url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                // Same handling as the account failure path, except that the stored password is
                // looked up under the cached uniqueId followed by &1.
                LogUtil2.debug(TAG, "onFailure: post到服务器时：statusCode:" + statusCode + ";throwable:" + throwable);
                StatisticsUtil.getInstance().record("LoginSelectActivity doTouristLogin onFailure", 1);
                if (statusCode == 0) {
                    sdkResultCallBack.onFailture(0, "网络好像开小差了");
                } else {
                    try {
                        SdkUtils.handleAccountSafe(((Activity) LoginSelectActivity.currentLoginContext), errorResponse.getString("m"), errorResponse.getString("code"), errorResponse.getString("data"),
                                SdkUtils.getHistoryPassword(((Activity) LoginSelectActivity.currentLoginContext), SdkCache.getInstance().getUniqueId(LoginSelectActivity.currentLoginContext) + "&1"), sdkResultCallBack);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sdkResultCallBack.onFailture(0, "游客登录失败请检查输入");
                    }
                }
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (200 == response.getInt("code")) {
                        SdkCache.getInstance().setFourTriadCipher(response.optString("fourTriadCipher"));
                        if (SdkConfig.useUniqueId) {
                            SdkCache.getInstance().setUniqueId(LoginSelectActivity.this, response.optString("uniqueId"));
                        }
                        // the tourist is kept in the history under its uniqueId, or under its user name when none is cached
                        String touristName = SdkCache.getInstance().getUniqueId(LoginSelectActivity.this);
                        if (TextUtils.isEmpty(touristName)) {
                            touristName = loginData(response).optString("username");
                        }
                        // The reply's data value, taken as a string, is stored as this tourist's
                        // saved secret; page 7 only checks that it is non-empty before allowing a
                        // tourist re-login.
                        SdkUtils.saveLoginHistory(LoginSelectActivity.this, touristName, response.optString("data"), "1");
                        reportLoginSuccess(LOGINTYPE_TOURIST_NOTSHOWALTER, response, touristName + "&1");
                        isHomeFinish = false;
                        finish();
                    } else {
                        StatisticsUtil.getInstance().record("LoginSelectActivity doTouristLogin onSuccess Else", 1);
                        if (waitDialog != null && waitDialog.isShowing())
                            waitDialog.dismiss();
                        sdkResultCallBack.onFailture(0, response.getString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (waitDialog != null && waitDialog.isShowing())
                        waitDialog.dismiss();
                    StatisticsUtil.getInstance().record("LoginSelectActivity doTouristLogin JSONException", 1);
                }
            }

        });
    }

    /**
     * Same request and handling as doTouristLogin, plus the reply's buffer value is cached through
     * setIsShowAlert and the success is reported as LOGINTYPE_TOURIST_SHOWALTER. Its failure and
     * statistics labels match doTouristLogin, so counts from the two methods are merged.
     */
    @SuppressLint("HandlerLeak")
    final void doTouristLoginIsShowAlert() {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("appId", SdkUtils.getAppId(LoginSelectActivity.this) + "");
        requestParams.put("channelId", SdkUtils.getChannelId(LoginSelectActivity.this));
        requestParams.put("deviceId", SdkUtils.getDeviceId(LoginSelectActivity.this));
        requestParams.put("new_deviceId", SdkUtils.getNewDeviceId(this));
        requestParams.put("sversion", SdkVersion.getVersion() + "");
        requestParams.put("integrateWx", SdkUtils.getIntegrateWx(this));
        if (SdkUtils.getTrackDataFlag(this) == 1) {
            requestParams.put("track_data", TrackDataManager.getInstance().getTrackData(this));
        }
        if (SdkConfig.useUniqueId && !TextUtils.isEmpty(SdkCache.getInstance().getUniqueId(LoginSelectActivity.this))) {
            requestParams.put("uniqueId", SdkCache.getInstance().getUniqueId(LoginSelectActivity.this));
        }
        new Thread() {

            @Override
            public void run() {
                try {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

        }.start();
        String url = ApiConfig.BASE_URL + "/api/v2/touristLogin";
        HttpClientUtils.post(url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                LogUtil2.debug(TAG, "onFailure: post到服务器时：statusCode:" + statusCode + ";throwable:" + throwable);
                StatisticsUtil.getInstance().record("LoginSelectActivity doTouristLogin onFailure", 1);
                if (statusCode == 0) {
                    sdkResultCallBack.onFailture(0, "网络好像开小差了");
                } else {
                    try {
                        SdkUtils.handleAccountSafe(((Activity) LoginSelectActivity.currentLoginContext), errorResponse.getString("m"), errorResponse.getString("code"), errorResponse.getString("data"),
                                SdkUtils.getHistoryPassword(((Activity) LoginSelectActivity.currentLoginContext), SdkCache.getInstance().getUniqueId(LoginSelectActivity.currentLoginContext) + "&1"), sdkResultCallBack);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sdkResultCallBack.onFailture(0, "游客登录失败请检查输入");
                    }
                }
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (200 == response.getInt("code")) {
                        // optInt yields 0 when buffer is absent or not a number, so such replies
                        // cache 0.
                        SdkCache.getInstance().setIsShowAlert(response.optInt("buffer"));
                        SdkCache.getInstance().setFourTriadCipher(response.optString("fourTriadCipher"));
                        if (SdkConfig.useUniqueId) {
                            SdkCache.getInstance().setUniqueId(LoginSelectActivity.this, response.optString("uniqueId"));
                        }
                        // the tourist is kept in the history under its uniqueId, or under its user name when none is cached
                        String touristName = SdkCache.getInstance().getUniqueId(LoginSelectActivity.this);
                        if (TextUtils.isEmpty(touristName)) {
                            touristName = loginData(response).optString("username");
                        }
                        SdkUtils.saveLoginHistory(LoginSelectActivity.this, touristName, response.optString("data"), "1");
                        reportLoginSuccess(LOGINTYPE_TOURIST_SHOWALTER, response, touristName + "&1");
                        isHomeFinish = false;
                        finish();
                    } else {
                        StatisticsUtil.getInstance().record("LoginSelectActivity doTouristLogin onSuccess Else", 1);
                        if (waitDialog != null && waitDialog.isShowing())
                            waitDialog.dismiss();
                        sdkResultCallBack.onFailture(0, response.getString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (waitDialog != null && waitDialog.isShowing())
                        waitDialog.dismiss();
                    StatisticsUtil.getInstance().record("LoginSelectActivity doTouristLogin JSONException", 1);
                }
            }

        });
    }

    /**
     * Re-logs in a WeChat history entry without a new authorization: code is sent empty and
     * refToken carries the saved refresh token. usernameAfterTransfer is only used to build the
     * history key name&2. The handler is bound to the main looper, so its callbacks run on the UI
     * thread.
     */
    private void doWxLogin(String usernameAfterTransfer) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams requestParams = new RequestParams();

        requestParams.put("appid", SdkUtils.getAppId(this) + "");
        requestParams.put("wxAppId", SdkUtils.getWxAppId(LoginSelectActivity.this));
        requestParams.put("wxAppSecret", SdkUtils.getWxAppSecret(LoginSelectActivity.this));
        requestParams.put("channelId", SdkUtils.getChannelId(this));
        requestParams.put("deviceId", SdkUtils.getDeviceId(this));
        requestParams.put("new_deviceId", SdkUtils.getNewDeviceId(this));
        requestParams.put("sversion", SdkVersion.getVersion() + "");
        requestParams.put("code", "");
        requestParams.put("refToken", SdkUtils.getWxRefreshToken(this));
        if (SdkUtils.getTrackDataFlag(this) == 1) {
            requestParams.put("track_data", TrackDataManager.getInstance().getTrackData(this));
        }
        String url = ApiConfig.BASE_URL + "/api/wxlogin";
        new Thread() {

            @Override
            public void run() {
                try {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
        HttpClientUtils.post(url, requestParams, new JsonHttpResponseHandler(getMainLooper()) {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                // There is no handleAccountSafe step on this path: a non-zero status shows the
                // error body's m, or a WeChat-specific message when m is missing.
                LogUtil2.debug(TAG, "onFailure: post到服务器时：statusCode:" + statusCode + ";throwable:" + throwable);
                StatisticsUtil.getInstance().record("LoginSelectActivity doWxLogin onFailure", 1);
                if (statusCode == 0) {
                    sdkResultCallBack.onFailture(0, "网络好像开小差了");
                } else {
                    try {
                        sdkResultCallBack.onFailture(0, errorResponse.getString("m"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sdkResultCallBack.onFailture(0, "微信登录失败请检查输入");
                    }
                }
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (200 == response.getInt("code")) {
                        SdkCache.getInstance().setFourTriadCipher(response.optString("fourTriadCipher"));
                        // A new refresh token is saved only when the reply carries a non-empty
                        // one, so an absent value keeps the old token. Unlike the other paths,
                        // nothing is written through saveLoginHistory here; reportLoginSuccess
                        // only moves name&2 to the front of the list.
                        String refToken = loginData(response).optString("refToken");
                        if (!TextUtils.isEmpty(refToken)) {
                            SdkUtils.saveRefreshToken(LoginSelectActivity.this, refToken);
                        }
                        reportLoginSuccess(LOGINTYPE_CHANGEACCOUNTLOGIN_WX, response, usernameAfterTransfer + "&2");
                        isHomeFinish = false;
                        finish();
                    } else {
                        StatisticsUtil.getInstance().record("LoginSelectActivity doWxLogin onSuccess Else", 1);
                        if (waitDialog != null && waitDialog.isShowing())
                            waitDialog.dismiss();
                        sdkResultCallBack.onFailture(0, response.getString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (waitDialog != null && waitDialog.isShowing())
                        waitDialog.dismiss();
                    StatisticsUtil.getInstance().record("LoginSelectActivity doWxLogin JSONException", 1);
                }
            }

        });
    }

    /**
     * Sizes the dropdown from the page 7 account row, which must already be laid out: the width
     * equals the row's, and the height is twice the row minus 40 px, so a 60 px row gives an 80 px
     * list. Focusable plus outside-touchable with a background drawable lets a tap outside close
     * it on older platform versions; the -13 px y offset pulls it up over the row's lower edge.
     */
    private void initPopupWindow() {
        hisUsernamePop = new PopupWindow(
                historicalUsernameView, id_loginselect_page7_ll_changeaccount.getWidth(),
                id_loginselect_page7_ll_changeaccount.getHeight() * 2 - 40);
        hisUsernamePop.setFocusable(true);
        hisUsernamePop.setOutsideTouchable(true);
        hisUsernamePop.setBackgroundDrawable(new BitmapDrawable());
        hisUsernamePop.showAsDropDown(id_loginselect_page7_ll_changeaccount, 0, -13);
    }

    /**
     * The window reads these three static values after it opens, so the caller must set all of
     * them before launching it; the values stay shared by every later instance until replaced.
     */
    public static void setCurrentLoginContext(Context context2) {
        currentLoginContext = context2;
    }

    public static void setSdkLoginSelectType(int type) {
        selectLoginType = type;
    }

    public static void setSdkResultCallBack(SdkResultCallBack sdkResultCallBack) {
        LoginSelectActivity.sdkResultCallBack = sdkResultCallBack;
    }

    /**
     * Asks the server to send an SMS code to mobile. A reply with code 200 changes nothing here,
     * because the caller starts the countdown itself; any other code reports the reply's m, and a
     * reply whose code cannot be read only closes the wait dialog and records a statistic.
     */
    public void doAcquirePhoneCode(String mobile, String type) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("appId", SdkUtils.getAppId(LoginSelectActivity.this) + "");
        requestParams.put("channelId", SdkUtils.getChannelId(this));
        requestParams.put("mobile", mobile);
        requestParams.put("code", type);// 验证码类型：0-注册，1-登录
        new Thread() {

            @Override
            public void run() {
                try {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
        String url = ApiConfig.BASE_URL + "/api/v1/mobileLogin/getCode";
        HttpClientUtils.post(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                LogUtil2.debug(TAG, "onFailure: post到服务器时：statusCode:" + statusCode + ";throwable:" + throwable);
                StatisticsUtil.getInstance().record("LoginSelectActivity doAcquirePhoneCode onFailure", 1);
                if (statusCode == 0) {
                    sdkResultCallBack.onFailture(0, "网络好像开小差了");
                } else {
                    try {
                        sdkResultCallBack.onFailture(0, errorResponse.getString("m"));
                    } catch (JSONException e) {
                        sdkResultCallBack.onFailture(0, "获取失败，请检查网络或账号信息");
                        e.printStackTrace();
                    }
                }
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (200 != response.getInt("code")) {
                        StatisticsUtil.getInstance().record("LoginSelectActivity doAcquirePhoneCode onSuccess Else", 1);
                        if (waitDialog != null && waitDialog.isShowing())
                            waitDialog.dismiss();
                        sdkResultCallBack.onFailture(0, response.getString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (waitDialog != null && waitDialog.isShowing())
                        waitDialog.dismiss();
                    StatisticsUtil.getInstance().record("LoginSelectActivity doAcquirePhoneCode JSONException", 1);
                }
            }
        });
    }

    /**
     * Opens HelpActivity with the extra intent=serviceItem; the two forgot-password links open the
     * same screen with forgetpassword.
     */
    public void doAgreeServiceItem() {
        Intent intent = new Intent(LoginSelectActivity.this, HelpActivity.class);
        intent.putExtra("intent", "serviceItem");
        startActivity(intent);
    }

    /**
     * Validates the page 3 fields, stopping at the first empty one, then posts to the login
     * endpoint. Its statistics labels say doAccountLogin, so counts from both account paths are
     * merged. On success the typed password is saved under name&3, which page 3 prefill and the
     * page 7 re-login read later.
     */
    public void doLoginByInputAccount() {
        final String id_loginselect_page3_et_username1 = id_loginselect_page3_et_username.getText().toString();
        final String id_loginselect_page3_et_psw1 = id_loginselect_page3_et_psw.getText().toString();
        if (TextUtils.isEmpty(id_loginselect_page3_et_username1)) {
            sdkResultCallBack.onFailture(0, "用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(id_loginselect_page3_et_psw1)) {
            sdkResultCallBack.onFailture(0, "密码不能为空");
            return;
        }
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams requestParams = new RequestParams();

        requestParams.put("appid", SdkUtils.getAppId(this) + "");
        requestParams.put("channelId", SdkUtils.getChannelId(this));

        requestParams.put("deviceId", SdkUtils.getDeviceId(this));
        requestParams.put("new_deviceId", SdkUtils.getNewDeviceId(this));
        requestParams.put("sversion", SdkVersion.getVersion() + "");
        requestParams.put("username", id_loginselect_page3_et_username1);
        requestParams.put("password", id_loginselect_page3_et_psw1);
        requestParams.put("integrateWx", SdkUtils.getIntegrateWx(this));
        if (SdkUtils.getTrackDataFlag(this) == 1) {
            requestParams.put("track_data", TrackDataManager.getInstance().getTrackData(this));
        }
        LogUtil2.debug(TAG, "onClick: " + SdkUtils.getChannelId(this));
        String url = ApiConfig.BASE_URL + "/api/login";

        new Thread() {

            @Override
            public void run() {
                try {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
        HttpClientUtils.post(url, requestParams, new
                JsonHttpResponseHandler() {

                    // Same failure rules as doAccountLogin: status 0 is reported as a network
                    // problem, and anything else goes through handleAccountSafe with the password
                    // saved for name&3.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        LogUtil2.debug(TAG, "onFailure: post到服务器时：statusCode:" + statusCode + ";throwable:" + throwable);
                        StatisticsUtil.getInstance().record("LoginSelectActivity doAccountLogin onFailure", 1);
                        if (statusCode == 0) {
                            sdkResultCallBack.onFailture(0, "网络好像开小差了~");
                        } else {
                            try {
                                SdkUtils.handleAccountSafe(((Activity) currentLoginContext), errorResponse.getString("m"), errorResponse.getString("code"), errorResponse.getString("data"),
                                        SdkUtils.getHistoryPassword(((Activity) currentLoginContext), id_loginselect_page3_et_username1 + "&3"), sdkResultCallBack);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sdkResultCallBack.onFailture(0, "登录失败请检查输入");
                            }
                        }
                        if (waitDialog != null && waitDialog.isShowing())
                            waitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            if (200 == response.getInt("code")) {
                                SdkCache.getInstance().setFourTriadCipher(response.optString("fourTriadCipher"));
                                SdkUtils.saveLoginHistory(LoginSelectActivity.this, id_loginselect_page3_et_username1, id_loginselect_page3_et_psw1, "3");
                                reportLoginSuccess(LOGINTYPE_INPUTACCOUNT, response, id_loginselect_page3_et_username1 + "&3");
                                isHomeFinish = false;
                                LoginSelectActivity.this.finish();
                            } else {
                                StatisticsUtil.getInstance().record("LoginSelectActivity doAccountLogin onSuccess Else", 1);
                                if (waitDialog != null && waitDialog.isShowing())
                                    waitDialog.dismiss();
                                sdkResultCallBack.onFailture(0, response.getString("m"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (waitDialog != null && waitDialog.isShowing())
                                waitDialog.dismiss();
                            StatisticsUtil.getInstance().record("LoginSelectActivity doAccountLogin JSONException", 1);
                        }
                    }

                });
    }

    /**
     * Decides which page follows page 4. Code 200 means the number already has an account and
     * opens page 6; 501 means it has none, so page 5 opens and a registration code is requested;
     * any other code stays on page 4 and shows the reply's m.
     */
    public void doPhoneIsExists(final String mobile) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("appId", SdkUtils.getAppId(LoginSelectActivity.this) + "");
        requestParams.put("channelId", SdkUtils.getChannelId(this));
        requestParams.put("deviceId", SdkUtils.getDeviceId(this));
        requestParams.put("new_deviceId", SdkUtils.getNewDeviceId(this));
        requestParams.put("mobile", mobile);
        new Thread() {

            @Override
            public void run() {
                try {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
        String strUrl = ApiConfig.BASE_URL + "/api/v1/mobileLogin/isExists";
        HttpClientUtils.post(strUrl, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                LogUtil2.debug(TAG, "onFailure: post到服务器时：statusCode:" + statusCode + ";throwable:" + throwable);
                StatisticsUtil.getInstance().record("LoginSelectActivity doPhoneIsExists onFailure", 1);
                if (statusCode == 0) {
                    sdkResultCallBack.onFailture(0, "网络好像开小差了");
                } else {
                    try {
                        sdkResultCallBack.onFailture(0, errorResponse.getString("m"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sdkResultCallBack.onFailture(0, "获取失败，请检查网络或账号信息");
                    }
                }
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int code = response.getInt("code");
                    if (200 == code) {// 手机号已存在
                        id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
                        id_loginselect_login_page_6.setVisibility(View.VISIBLE);
                        try {
                            // Masks the middle digits of phoneNum: 12345678901 becomes
                            // 123****8901. subSequence(7, 11) throws on a number shorter than 11
                            // characters; the catch leaves the labels as they were, and the page
                            // still opens.
                            id_loginselect_page6_ll_phonecodelogin_part_phonenumshow.setText(phoneNum.subSequence(0, 3) + "****" + phoneNum.subSequence(7, 11));
                            id_loginselect_page6_ll_pswlogin_part_phonenumshow.setText(phoneNum.subSequence(0, 3) + "****" + phoneNum.subSequence(7, 11));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (501 == code) {// 手机号不存在
                        id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
                        id_loginselect_login_page_5.setVisibility(View.VISIBLE);
                        try {
                            // The countdown is created inside the same try as the masking, so a
                            // short number skips the countdown, but doAcquirePhoneCode below still
                            // runs.
                            id_loginselect_page5_tv_phonenum.setText(phoneNum.subSequence(0, 3) + "****" + phoneNum.subSequence(7, 11));
                            // 60000 ms in 1000 ms steps, so the page 5 reacquire link stays locked
                            // for 60 seconds.
                            phoneRegisterTimeCount = new LoginSelectActivity.PhoneRegisterTimeCount(LoginSelectActivity.this, 60000, 1000);
                            phoneRegisterTimeCount.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        doAcquirePhoneCode(mobile, "0");
                    } else {
                        StatisticsUtil.getInstance().record("LoginSelectActivity doPhoneIsExists onSuccess Else", 1);
                        if (waitDialog != null && waitDialog.isShowing())
                            waitDialog.dismiss();
                        sdkResultCallBack.onFailture(0, response.getString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (waitDialog != null && waitDialog.isShowing())
                        waitDialog.dismiss();
                    StatisticsUtil.getInstance().record("LoginSelectActivity doPhoneIsExists JSONException", 1);
                }
            }
        });
    }

    /**
     * Phone login with either a password (loginType "1") or an SMS code ("0"); code carries
     * whichever secret applies. For any other loginType, code and loginType are left out of the
     * request. With SdkConfig.lockPhoneLoginButton on, the page 6 login button stays unclickable
     * until a reply arrives, so it cannot be tapped again while a request is pending.
     */
    public void doPhoneLoginByPsw(final String mobile, final String code, final String loginType) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        if (SdkConfig.lockPhoneLoginButton) {
            id_loginselect_page6_ll_pswlogin_part_login.setClickable(false);
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("appId", SdkUtils.getAppId(LoginSelectActivity.this) + "");
        requestParams.put("channelId", SdkUtils.getChannelId(LoginSelectActivity.this));
        requestParams.put("deviceId", SdkUtils.getDeviceId(LoginSelectActivity.this));
        requestParams.put("new_deviceId", SdkUtils.getNewDeviceId(this));
        requestParams.put("sversion", SdkVersion.getVersion() + "");
        requestParams.put("integrateWx", SdkUtils.getIntegrateWx(this));
        requestParams.put("mobile", mobile);
        if (loginType.equals("0") || loginType.equals("1")) {
            requestParams.put("code", code);
            requestParams.put("loginType", loginType);
        }
        if (SdkUtils.getTrackDataFlag(this) == 1) {
            requestParams.put("track_data", TrackDataManager.getInstance().getTrackData(this));
        }
        new Thread() {

            @Override
            public void run() {
                try {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
        String url = ApiConfig.BASE_URL + "/api/v1/mobileLogin/login";
        HttpClientUtils.post(url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                LogUtil2.debug(TAG, "onFailure: post到服务器时：statusCode:" + statusCode + ";throwable:" + throwable);
                StatisticsUtil.getInstance().record("LoginSelectActivity doPhoneLoginByPsw onFailure", 1);
                if (SdkConfig.lockPhoneLoginButton) {
                    id_loginselect_page6_ll_pswlogin_part_login.setClickable(true);
                }
                if (statusCode == 0) {
                    sdkResultCallBack.onFailture(0, "网络好像开小差了");
                } else {
                    try {
                        sdkResultCallBack.onFailture(0, errorResponse.getString("m"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sdkResultCallBack.onFailture(0, "登录失败请检查输入");
                    }
                }
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Re-enabled on every successful HTTP reply, whether or not the lock option is on.
                id_loginselect_page6_ll_pswlogin_part_login.setClickable(true);
                try {
                    if (200 == response.getInt("code")) {
                        SdkCache.getInstance().setFourTriadCipher(response.optString("fourTriadCipher"));
                        // Only a password login is remembered, under mobile&0; a code login saves
                        // nothing, so the page 7 re-login, which calls this method with loginType
                        // "1", only ever finds passwords.
                        if ("1".equals(loginType)) {
                            SdkUtils.saveLoginHistory(LoginSelectActivity.this, mobile, code, "0");
                        }
                        reportLoginSuccess(LOGINTYPE_PHONELOGINBYPSWORCODE, response, mobile + "&0");
                        isHomeFinish = false;
                        finish();
                    } else {
                        StatisticsUtil.getInstance().record("LoginSelectActivity doPhoneLoginByPsw onSuccess Else", 1);
                        if (waitDialog != null && waitDialog.isShowing())
                            waitDialog.dismiss();
                        sdkResultCallBack.onFailture(0, response.getString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (waitDialog != null && waitDialog.isShowing())
                        waitDialog.dismiss();
                    StatisticsUtil.getInstance().record("LoginSelectActivity doPhoneLoginByPsw JSONException", 1);
                }
            }

        });
    }

    /**
     * Registers phoneNum with the SMS code and the chosen password from page 5, and the same reply
     * logs the user in. Checks run in order: empty code, empty password, then fewer than 6
     * characters, so "abc12" is rejected; the page 5 watcher enforces the upper limit of 16.
     */
    public void doPhoneRegisterAndLogin() {
        String phoneMsg = id_loginselect_page5_et_phonemsg.getText().toString();
        final String setPsw = id_loginselect_page5_et_setpsw.getText().toString();
        if (TextUtils.isEmpty(phoneMsg)) {
            sdkResultCallBack.onFailture(0, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(setPsw)) {
            sdkResultCallBack.onFailture(0, "密码不能为空");
            return;
        }
        if (setPsw.length() < 6) {
            sdkResultCallBack.onFailture(0, "密码不能少于6位");
            return;
        }
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("appId", SdkUtils.getAppId(LoginSelectActivity.this) + "");
        requestParams.put("channelId", SdkUtils.getChannelId(this));
        requestParams.put("deviceId", SdkUtils.getDeviceId(this));
        requestParams.put("new_deviceId", SdkUtils.getNewDeviceId(this));
        requestParams.put("sversion", SdkVersion.getVersion() + "");
        // mobile comes from phoneNum, the number captured on page 4, not from any page 5 field.
        requestParams.put("mobile", phoneNum);
        requestParams.put("code", phoneMsg);
        requestParams.put("passWord", setPsw);
        requestParams.put("integrateWx", SdkUtils.getIntegrateWx(this));
        if (SdkUtils.getTrackDataFlag(this) == 1) {
            requestParams.put("track_data", TrackDataManager.getInstance().getTrackData(this));
        }
        new Thread() {

            @Override
            public void run() {
                try {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
        String url = ApiConfig.BASE_URL + "/api/v1/mobileLogin/mobileReg";
        HttpClientUtils.post(url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                // A non-zero status whose error body lacks m only prints the exception, so in that
                // case the callback gets no message at all.
                LogUtil2.debug(TAG, "onFailure: post到服务器时：statusCode:" + statusCode + ";throwable:" + throwable);
                StatisticsUtil.getInstance().record("LoginSelectActivity doPhoneRegisterAndLogin onFailure", 1);
                if (statusCode == 0) {
                    sdkResultCallBack.onFailture(0, "网络好像开小差了");
                } else {
                    try {
                        sdkResultCallBack.onFailture(0, errorResponse.getString("m"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (200 == response.getInt("code")) {
                        SdkCache.getInstance().setFourTriadCipher(response.optString("fourTriadCipher"));
                        // The chosen password is stored under phoneNum&0, so page 7 can later
                        // re-login this number by password.
                        SdkUtils.saveLoginHistory(LoginSelectActivity.this, phoneNum, setPsw, "0");
                        reportLoginSuccess(LOGINTYPE_REGISTERANDLOGIN, response, phoneNum + "&0");
                        isHomeFinish = false;
                        finish();
                    } else {
                        StatisticsUtil.getInstance().record("LoginSelectActivity doPhoneRegisterAndLogin onSuccess Else", 1);
                        if (waitDialog != null && waitDialog.isShowing())
                            waitDialog.dismiss();
                        sdkResultCallBack.onFailture(0, response.getString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (waitDialog != null && waitDialog.isShowing())
                        waitDialog.dismiss();
                    StatisticsUtil.getInstance().record("LoginSelectActivity doPhoneRegisterAndLogin JSONException", 1);
                }
            }

        });
    }

    /**
     * Does not call super.finish: the task is only moved to the back, so the activity and its
     * fields survive, onStop runs, and the next showing starts again from onStart. Every finish
     * call in this class, including LoginSelectActivity.this.finish(), lands here.
     */
    @Override
    public void finish() {
        LogUtil2.debug(TAG, "finish");
        moveTaskToBack(true);
        StatisticsUtil.getInstance().record("LoginSelectActivity  finish", 1);
    }

    /**
     * Rebuilds hisUsernameLists from storage on each onStart. When an account migration is
     * pending, the old account names come first with &3 appended; then the saved username and
     * password are stored under name&3 and that name is moved to the front. The pending flag and
     * the saved pair are cleared afterwards, so the migration runs only once.
     */
    public void initData() {
        hisUsernameLists = new ArrayList<String>();
        hisUsernames = SdkUtils.getHistoricalUsernames(LoginSelectActivity.this);
        boolean flag = true;
        if (SdkUtils.isAccountMigrationPending(LoginSelectActivity.this)) {
            Set<String> secHisUsernames = SdkUtils.getOldAccountUsernames(LoginSelectActivity.this);
            if (null != secHisUsernames && !secHisUsernames.isEmpty()) {

                // 遍历添加到历史账号集合中
                for (String hisUsername : secHisUsernames) {
                    hisUsernameLists.add(hisUsername + "&3");
                }
            }
            // 再从sp获取用户名密码，加入历史账号集合中
            String id_loginselect_page3_et_username = SdkUtils.getSavedUsername(this);
            String id_loginselect_page3_et_usernameAfterTrasfer = SdkUtils.getSavedPassword(this);
            if (!TextUtils.isEmpty(id_loginselect_page3_et_username) && !TextUtils.isEmpty(id_loginselect_page3_et_usernameAfterTrasfer)) {
                // The migrated password is stored under name&3, the key that page 3 prefill and
                // the page 7 re-login look up.
                SdkUtils.saveHistoryPassword(this, id_loginselect_page3_et_username + "&3", id_loginselect_page3_et_usernameAfterTrasfer);
                if (hisUsernameLists.isEmpty()) {
                    hisUsernameLists.add(id_loginselect_page3_et_username + "&3");
                } else {
                    if (hisUsernameLists.contains(id_loginselect_page3_et_username + "&3")) {
                        hisUsernameLists.remove(id_loginselect_page3_et_username + "&3");
                    }
                    hisUsernameLists.add(0, id_loginselect_page3_et_username + "&3");
                }
            }
            SdkUtils.setAccountMigrationPending(this, false);
            SdkUtils.setSavedUsername(LoginSelectActivity.this, "");
            SdkUtils.setSavedPassword(LoginSelectActivity.this, "");

        }

        // Stored entries look like "index#name&type". The index picks the array slot, and
        // substring(2) drops the two-character "d#" prefix, which only fits one-digit indexes;
        // onStop keeps at most ten entries, numbered 0 to 9. For {"1#b&0", "0#a&3"}, slot 0 holds
        // a&3 and slot 1 holds b&0.
        if (hisUsernames != null && !hisUsernames.isEmpty()) {
            String[] data = new String[10];
            String name = null;
            for (String hisUsername : hisUsernames) {
                String[] split = hisUsername.split("#");
                name = hisUsername.substring(2, hisUsername.length());
                data[Integer.parseInt(split[0])] = name;
                LogUtil2.debug(TAG, "initdata:遍历取到的用户名：" + hisUsername);
            }
            // Copies slots in order until the first empty one, so a gap ends the list: with slots
            // 0 and 2 filled, only slot 0 is added. These entries are appended after any migrated
            // ones.
            int i = 0;
            while (flag) {
                if (TextUtils.isEmpty(data[i])) {
                    flag = false;
                } else {
                    hisUsernameLists.add(data[i]);
                }
                i++;
                if (i >= data.length) {
                    flag = false;
                }
            }
        }
    }

    /**
     * Attaches this activity as click listener for every interactive view, plus the two text
     * watchers; it is called at the end of initView, after all views are found. Page 6 starts in
     * code mode with the password part hidden, which the page 6 login branch in onClick relies on
     * when it checks isShown.
     */
    public void initEvent() {
        // 第一页
        id_loginselect_page1_iv_back.setOnClickListener(this);
        id_loginSelect_page1_quick.setOnClickListener(this);
        id_loginSelect_page1_phone.setOnClickListener(this);
        id_loginSelect_page1_wx.setOnClickListener(this);
        id_loginSelect_page1_more.setOnClickListener(this);
        // 第二页
        id_loginselect_page2_iv_back.setOnClickListener(this);
        id_loginselect_page2_ll_loginbyaccount.setOnClickListener(this);
        // 第三页
        id_loginselect_page3_iv_back.setOnClickListener(this);
        id_loginselect_page3_et_username.setOnClickListener(this);
        id_loginselect_page3_et_psw.setOnClickListener(this);
        id_loginselect_page3_tv_findpsw.setOnClickListener(this);
        id_loginselect_page3_btn_login.setOnClickListener(this);
        id_loginselect_page3_iv_eye_close.setOnClickListener(this);
        id_loginselect_page3_iv_eye_open.setOnClickListener(this);
        // 第四页
        id_loginselect_page4_iv_back.setOnClickListener(this);
        id_loginselect_page4_et_phonenum.addTextChangedListener(new LoginSelectActivity.PhoneNumLoginTextWatch(this, id_loginselect_page4_et_phonenum));
        id_loginselect_page4_iv_reset.setOnClickListener(this);
        id_loginselect_page4_btn_login.setOnClickListener(this);
        id_loginselect_page4_ll_toselectlogin.setOnClickListener(this);
        // 第五页
        id_loginselect_page5_iv_back.setOnClickListener(this);
        id_loginselect_page5_et_phonemsg.setOnClickListener(this);
        id_loginselect_page5_tv_reacquire.setOnClickListener(this);
        id_loginselect_page5_et_setpsw.addTextChangedListener(new LoginSelectActivity.InputRegisterPswTextWatch(this, id_loginselect_page5_et_setpsw));
        id_loginselect_page5_btn_registerandlogin.setOnClickListener(this);
        id_loginselect_page5_tv_agree.setOnClickListener(this);
        id_loginselect_page5_iv_reset.setOnClickListener(this);
        // 第六页
        id_loginselect_page6_iv_back.setOnClickListener(this);
        // 验证码登录默认显示，支持切换密码登录
        id_loginselect_page6_ll_phonecodelogin_part_change.setOnClickListener(this);
        id_loginselect_page6_ll_phonecodelogin_part_input.setOnClickListener(this);
        id_loginselect_page6_ll_phonecodelogin_part_reacquire.setOnClickListener(this);
        // 密码登录默认隐藏，支持切换验证码登录
        id_loginselect_page6_ll_pswlogin_part_change.setOnClickListener(this);
        id_loginselect_page6_ll_pswlogin_part_input.setOnClickListener(this);
        id_loginselect_page6_ll_pswlogin_part_findpsw.setOnClickListener(this);
        id_loginselect_page6_ll_pswlogin_part_login.setOnClickListener(this);
        id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.VISIBLE);
        id_loginselect_page6_ll_pswlogin_part.setVisibility(View.INVISIBLE);
        // 第七页
        id_loginselect_page7_ll_changeaccount.setOnClickListener(this);
        id_loginselect_page7_btn_login.setOnClickListener(this);
        id_loginselect_page7_ll_toselectlogin.setOnClickListener(this);
    }

    /**
     * Finds every view by resource name through SdkUtils.getResourceId in the package of
     * SdkInit.getSdkInitActivtiy(), so that activity must already be set. It then picks the first
     * page, hides pages 5 to 7, shows or hides the page 1 buttons from the stored lists, and
     * inflates the history popup view.
     */
    public void initView() {
        id_loginselect_login_page_1 = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_login_page_1", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_login_page_2 = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_login_page_2", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_login_page_3 = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_login_page_3", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_login_page_4 = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_login_page_4", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_login_page_5 = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_login_page_5", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_login_page_6 = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_login_page_6", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_login_page_7 = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_login_page_7", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        // 0x0F opens straight on page 4; any other value opens on page 1.
        if (selectLoginType == 0x0F) {
            id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_4.setVisibility(View.VISIBLE);
        } else {
            id_loginselect_login_page_1.setVisibility(View.VISIBLE);
            id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
        }
        id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
        id_loginselect_login_page_6.setVisibility(View.INVISIBLE);
        id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
        id_loginselect_page1_iv_back = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page1_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // The page 1 back arrow starts hidden; it is only made visible when page 1 is reached from
        // page 7, so it always leads back there.
        id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
        id_loginSelect_page1_quick = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_quick_ll", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_phone = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_phone_ll", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_wx = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_wx_ll", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_more = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_more_ll", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_loginSelect_page1_quick_iv = (ImageView) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_quick_iv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_phone_iv = (ImageView) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_phone_iv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_wx_iv = (ImageView) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_wx_iv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_more_iv = (ImageView) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_more_iv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_loginSelect_page1_quick_tv = (TextView) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_quick_tv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_phone_tv = (TextView) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_phone_tv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_wx_tv = (TextView) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_wx_tv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_more_tv = (TextView) findViewById(SdkUtils.getResourceId("id_loginSelect_page1_more_tv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));


        id_loginselect_page2_ll_loginbyaccount = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_page2_ll_loginbyaccount", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page2_iv_back = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page2_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_iv_back = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page3_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_et_username = (EditText) findViewById(SdkUtils.getResourceId("id_loginselect_page3_et_username", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_et_psw = (EditText) findViewById(SdkUtils.getResourceId("id_loginselect_page3_et_psw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_tv_findpsw = (TextView) findViewById(SdkUtils.getResourceId("id_loginselect_page3_tv_findpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_tv_findpsw.setPaintFlags(id_loginselect_page3_tv_findpsw.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        id_loginselect_page3_btn_login = (Button) findViewById(SdkUtils.getResourceId("id_loginselect_page3_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_iv_eye_close = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page3_iv_eye_close", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_iv_eye_open = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page3_iv_eye_open", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_loginselect_page4_iv_back = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page4_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // In 0x0F mode page 4 is the first page, so its back arrow is removed from the layout; the
        // page 7 switch link makes it visible again.
        if (selectLoginType == 0x0F) {
            id_loginselect_page4_iv_back.setVisibility(View.GONE);
        }
        id_loginselect_page4_et_phonenum = (EditText) findViewById(SdkUtils.getResourceId("id_loginselect_page4_et_phonenum", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page4_iv_reset = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page4_iv_reset", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page4_iv_reset.setVisibility(View.INVISIBLE);
        id_loginselect_page4_btn_login = (Button) findViewById(SdkUtils.getResourceId("id_loginselect_page4_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page4_ll_toselectlogin = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_page4_ll_toselectlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_loginselect_page5_iv_back = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page5_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_tv_phonenum = (TextView) findViewById(SdkUtils.getResourceId("id_loginselect_page5_tv_phonenum", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_et_phonemsg = (EditText) findViewById(SdkUtils.getResourceId("id_loginselect_page5_et_phonemsg", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_tv_reacquire = (TextView) findViewById(SdkUtils.getResourceId("id_loginselect_page5_tv_reacquire", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_et_setpsw = (EditText) findViewById(SdkUtils.getResourceId("id_loginselect_page5_et_setpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_btn_registerandlogin = (Button) findViewById(SdkUtils.getResourceId("id_loginselect_page5_btn_registerandlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_tv_agree = (TextView) findViewById(SdkUtils.getResourceId("id_loginselect_page5_tv_agree", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_iv_reset = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page5_iv_reset", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);

        id_loginselect_page6_iv_back = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page6_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_loginselect_page6_ll_phonecodelogin_part = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_phonecodelogin_part_change = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_change", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_phonecodelogin_part_phonenumshow = (TextView) findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_phonenumshow", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_phonecodelogin_part_input = (EditText) findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_input", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_phonecodelogin_part_reacquire = (TextView) findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_reacquire", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_loginselect_page6_ll_pswlogin_part = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_pswlogin_part_change = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_change", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_pswlogin_part_phonenumshow = (TextView) findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_phonenumshow", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_pswlogin_part_input = (EditText) findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_input", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_pswlogin_part_findpsw = (TextView) findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_findpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_pswlogin_part_findpsw.setPaintFlags(id_loginselect_page6_ll_pswlogin_part_findpsw.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        id_loginselect_page6_ll_pswlogin_part_login = (Button) findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_loginselect_page7_iv_changeaccount_icon = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page7_iv_changeaccount_icon", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_tv_changeaccount_text = (TextView) findViewById(SdkUtils.getResourceId("id_loginselect_page7_tv_changeaccount_text", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_ll_changeaccount = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_page7_ll_changeaccount", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_iv_changeaccount_indicator = (ImageView) findViewById(SdkUtils.getResourceId("id_loginselect_page7_iv_changeaccount_indicator", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_btn_login = (Button) findViewById(SdkUtils.getResourceId("id_loginselect_page7_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_ll_toselectlogin = (LinearLayout) findViewById(SdkUtils.getResourceId("id_loginselect_page7_ll_toselectlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_ll_toselectlogin_text = (TextView) findViewById(SdkUtils.getResourceId("id_loginselect_page7_ll_toselectlogin_text", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // In 0x0F mode the page 7 link leads to phone entry instead of page 1, so its label is
        // replaced with a switch-phone-number text.
        if (selectLoginType == 0x0F) {
            id_loginselect_page7_ll_toselectlogin_text.setText("切换手机号码");
        }
        id_loginselect_page7_lv_changeaccount_hisusernameshow = (ListView) findViewById(SdkUtils.getResourceId("id_loginselect_page7_lv_changeaccount_hisusernameshow", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        // buttonList holds comma-separated codes: 1 tourist, 2 phone, 3 WeChat; unknown codes are
        // ignored. Both lists empty shows only phone; only buttonList set shows its codes without
        // the more button; both set show its codes plus more. With only moreButtonList set, no
        // branch matches and the layout's own visibility stays. For "1,3", tourist and WeChat
        // appear.
        String buttonList = SdkUtils.getLoginButtonList(LoginSelectActivity.this);
        String moreButtonList = SdkUtils.getMoreLoginButtonList(LoginSelectActivity.this);
        if (TextUtils.isEmpty(buttonList) && TextUtils.isEmpty(moreButtonList)) {
            id_loginSelect_page1_more.setVisibility(View.GONE);
            id_loginSelect_page1_quick.setVisibility(View.GONE);
            id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
            id_loginSelect_page1_wx.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(moreButtonList) && !TextUtils.isEmpty(buttonList)) {
            id_loginSelect_page1_more.setVisibility(View.GONE);
            String[] split = buttonList.split(",");
            id_loginSelect_page1_quick.setVisibility(View.GONE);
            id_loginSelect_page1_phone.setVisibility(View.GONE);
            id_loginSelect_page1_wx.setVisibility(View.GONE);
            if (split.length > 0) {

                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("1")) {
                        // 游客
                        id_loginSelect_page1_quick.setVisibility(View.VISIBLE);
                    } else if (split[i].equals("2")) {
                        // 手机号登录
                        id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
                    } else if (split[i].equals("3")) {
                        // 微信
                        id_loginSelect_page1_wx.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else if (!TextUtils.isEmpty(moreButtonList) && !TextUtils.isEmpty(buttonList)) {


            id_loginSelect_page1_more.setVisibility(View.VISIBLE);
            String[] split = buttonList.split(",");
            id_loginSelect_page1_quick.setVisibility(View.GONE);
            id_loginSelect_page1_phone.setVisibility(View.GONE);
            id_loginSelect_page1_wx.setVisibility(View.GONE);
            if (split.length > 0) {

                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("1")) {
                        // 游客
                        id_loginSelect_page1_quick.setVisibility(View.VISIBLE);
                    } else if (split[i].equals("2")) {
                        // 手机号登录
                        id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
                    } else if (split[i].equals("3")) {
                        // 微信
                        id_loginSelect_page1_wx.setVisibility(View.VISIBLE);
                    }
                }
            }


        }


        LogUtil2.debug(TAG, buttonList + "=========" + moreButtonList);
        // Inflated with no parent; initPopupWindow gives it its size when the dropdown opens.
        historicalUsernameView = LayoutInflater.from(SdkInit.getSdkInitActivtiy()).inflate(
                SdkUtils.getResourceId("hand_layout_listview_pop", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
        historicalUsernames = (ListView) historicalUsernameView.findViewById(SdkUtils.getResourceId("id_layoutlistviewpop_lv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        // Must come last, after every field above has been assigned, because initEvent attaches
        // listeners to all of them.
        initEvent();
    }

    /**
     * Reports whether a running process named after the host package has foreground importance; a
     * null process list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) SdkInit.getSdkInitActivtiy().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = SdkInit.getSdkInitActivtiy().getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Back closes the window as a cancelled login: select state 0, isHomeFinish false so onStop
     * keeps state 0, then onFailture with code 0 tells the game.
     */
    @Override
    public void onBackPressed() {
        SdkUtils.setLoginSelectState(this, 0);
        isHomeFinish = false;
        finish();
        sdkResultCallBack.onFailture(0, "退出登录");
        StatisticsUtil.getInstance().record("LoginSelectActivity  onBackPressed", 1);
    }

    /**
     * One dispatcher for every click. Each branch compares v.getId() with an id looked up by name;
     * the branches are separate ifs, so every lookup runs on each click, and a return ends the
     * chain early. Empty branches belong to text fields whose clicks need no handling here.
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == SdkUtils.getResourceId("id_loginSelect_page1_quick_ll", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // When the stored preference asks for it, the tourist login waits behind a confirm
            // dialog: cancel only closes the dialog, confirm closes it and starts doTouristLogin.
            if (!SdkUtils.shouldShowTouristAlert(this))
                doTouristLogin();
            else {
                final Dialog touristAlertDialog = new Dialog(LoginSelectActivity.this,
                        SdkUtils.getResourceId("hand_WaitProgressDialog", "style", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                View touristAlertView = LayoutInflater.from(SdkInit.getSdkInitActivtiy()).inflate(
                        SdkUtils.getResourceId("hand_layout_touristalert", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
                Button touristAlertFalse = (Button) touristAlertView.findViewById(SdkUtils
                        .getResourceId("id_layout_touristalert_quick_false", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                Button touristAlertTrue = (Button) touristAlertView.findViewById(SdkUtils.getResourceId("id_layout_touristalert_quick_true", "id", SdkInit
                        .getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                touristAlertFalse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touristAlertDialog.dismiss();
                    }

                });
                touristAlertTrue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touristAlertDialog.dismiss();
                        doTouristLogin();
                    }
                });
                touristAlertDialog.setCanceledOnTouchOutside(false);
                touristAlertDialog.setContentView(touristAlertView);
                touristAlertDialog.show();
            }

        }
        if (v.getId() == SdkUtils.getResourceId("id_loginSelect_page1_phone_ll", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_4.setVisibility(View.VISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginSelect_page1_wx_ll", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // The WeChat reply arrives in WXEntryActivity, so it receives the callback, the
            // history list and this activity before the request leaves. setWxLoginSource 1 records
            // that this window started the request. Without the WeChat app the failure is reported
            // and the window stays open; otherwise the window goes to the back at once while
            // WeChat handles the authorization.
            if (null != sdkResultCallBack) {
                WXEntryActivity.setSdkResultCallBack(sdkResultCallBack);
            }
            WXEntryActivity.setHisUsernameLists(hisUsernameLists);
            WXEntryActivity.setLoginSelectActivity(LoginSelectActivity.this);
            SdkUtils.setWxLoginSource(SdkInit.getSdkInitActivtiy(), 1);
            IWXAPI api = WXAPIFactory.createWXAPI(SdkInit.getSdkInitActivtiy(), SdkUtils.getWxAppId(SdkInit.getSdkInitActivtiy()), false);
            boolean result = api.isWXAppInstalled();
            if (!result) {
                sdkResultCallBack.onFailture(0, "请安装微信或者升级新版微信");
                return;
            }
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for an authorization that covers the user's profile; the
            // state value is returned unchanged with the reply.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);

            isHomeFinish = false;
            finish();
        }
        // More opens page 2, whose only action leads to account login on page 3.
        if (v.getId() == SdkUtils.getResourceId("id_loginSelect_page1_more_ll", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_2.setVisibility(View.VISIBLE);
        }

        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page1_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_7.setVisibility(View.VISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page2_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_login_page_1.setVisibility(View.VISIBLE);
            id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page2_ll_loginbyaccount", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_login_page_3.setVisibility(View.VISIBLE);
            id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
            // Prefills page 3 from the saved username and password. If either is empty and the
            // newest history entry ends in &3, that entry's name and stored password are used
            // instead; for "abc&3" the name is "abc". Otherwise the fields receive the saved
            // values, which may be empty.
            String username = SdkUtils.getSavedUsername(this);
            String password = SdkUtils.getSavedPassword(this);
            if (TextUtils.isEmpty(username) ||
                    TextUtils.isEmpty(password)) {
                if (null != hisUsernameLists && !hisUsernameLists.isEmpty()) {
                    String usernameBeforeTransfer = hisUsernameLists.get(0);
                    String usernameAfterTransfer = usernameBeforeTransfer.substring(0, usernameBeforeTransfer.lastIndexOf("&"));
                    if (usernameBeforeTransfer.endsWith("&3")) {
                        password = SdkUtils.getHistoryPassword(this, usernameBeforeTransfer);
                        username = usernameAfterTransfer;
                    }

                }
            }
            id_loginselect_page3_et_username.setText(username);
            id_loginselect_page3_et_psw.setText(password);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_2.setVisibility(View.VISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_et_username", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_et_psw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
        }
        // Both forgot-password links open HelpActivity with intent=forgetpassword.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_tv_findpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            Intent intent = new Intent(LoginSelectActivity.this, HelpActivity.class);
            intent.putExtra("intent", "forgetpassword");
            startActivity(intent);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            doLoginByInputAccount();
        }
        // The eye icons swap with each other and switch the password field between hidden and
        // visible input types; the cursor is then placed at the end so typing continues after the
        // existing text.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_iv_eye_close", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_page3_iv_eye_open.setVisibility(View.VISIBLE);
            id_loginselect_page3_iv_eye_close.setVisibility(View.GONE);
            id_loginselect_page3_et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable editable = id_loginselect_page3_et_psw.getText();
            Selection.setSelection(editable, editable.length());
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_iv_eye_open", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_page3_iv_eye_close.setVisibility(View.VISIBLE);
            id_loginselect_page3_iv_eye_open.setVisibility(View.GONE);
            id_loginselect_page3_et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable editable = id_loginselect_page3_et_psw.getText();
            Selection.setSelection(editable, editable.length());
        }

        // Back from page 4 returns to whichever page led there: page 7 in 0x0F mode, page 1
        // otherwise.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page4_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            if (selectLoginType == 0x0F) {
                id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
                id_loginselect_login_page_7.setVisibility(View.VISIBLE);
            } else {
                id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
                id_loginselect_login_page_1.setVisibility(View.VISIBLE);
            }
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page4_et_phonenum", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {

        }
        // The reset icon clears the phone field; the page 4 watcher then removes the icon from the
        // layout.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page4_iv_reset", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_page4_et_phonenum.setText("");
        }
        // Only emptiness is checked here; whether the number exists is left to the isExists reply.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page4_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            phoneNum = id_loginselect_page4_et_phonenum.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                Toast.makeText(this, "手机号码不能为空哦", Toast.LENGTH_SHORT).show();
                return;
            }
            doPhoneIsExists(phoneNum);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page4_ll_toselectlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_1.setVisibility(View.VISIBLE);
        }

        // Back from page 5 returns to page 4 with phoneNum and the typed number kept, so the user
        // can edit and retry.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_4.setVisibility(View.VISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_et_phonemsg", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
        }
        // Restarting means cancel and then start, so each tap gives a fresh 60 seconds even
        // mid-count; the code request goes out as type 0, registration.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_tv_reacquire", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            LogUtil2.debug(TAG, "重新请求注册验证码");
            if (null == phoneRegisterTimeCount) {
                phoneRegisterTimeCount = new LoginSelectActivity.PhoneRegisterTimeCount(LoginSelectActivity.this, 60 * 1000, 1000);// 构造CountDownTimer对象
            }
            phoneRegisterTimeCount.cancel();
            phoneRegisterTimeCount.start();
            doAcquirePhoneCode(phoneNum, "0");
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_et_setpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_iv_reset", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_page5_et_setpsw.setText("");
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_btn_registerandlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            doPhoneRegisterAndLogin();
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_tv_agree", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            doAgreeServiceItem();
        }

        // Back from page 6 also returns to page 4 with the typed number kept.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_login_page_6.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_4.setVisibility(View.VISIBLE);
        }
        // The two halves of page 6 swap visibility; the login button further down reads which half
        // is shown to choose the mode.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_change", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.INVISIBLE);
            id_loginselect_page6_ll_pswlogin_part.setVisibility(View.VISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_input", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
        }
        // Requests a login code (type 1) and restarts the page 6 countdown the same way as page 5
        // does.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_reacquire", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            doAcquirePhoneCode(phoneNum, "1");
            if (null == phoneLoginTimeCount) {
                phoneLoginTimeCount = new LoginSelectActivity.PhoneLoginTimeCount(LoginSelectActivity.this, 60 * 1000, 1000);// 构造CountDownTimer对象
            }
            phoneLoginTimeCount.cancel();
            phoneLoginTimeCount.start();
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_change", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.VISIBLE);
            id_loginselect_page6_ll_pswlogin_part.setVisibility(View.INVISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_input", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_findpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            Intent intent = new Intent(LoginSelectActivity.this, HelpActivity.class);
            intent.putExtra("intent", "forgetpassword");
            startActivity(intent);
        }
        // The visible half decides the mode: the password half sends loginType 1; the code half
        // sends 0 and then clears the code field. Empty input reports a message and sends nothing.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            if (id_loginselect_page6_ll_pswlogin_part.isShown()) {
                String phonePsw = id_loginselect_page6_ll_pswlogin_part_input.getText().toString();
                if (TextUtils.isEmpty(phonePsw)) {
                    sdkResultCallBack.onFailture(0, "密码不能为空");
                    LogUtil2.debug(TAG, "密码为空");
                    return;
                }
                doPhoneLoginByPsw(phoneNum, phonePsw, "1");
            } else if (id_loginselect_page6_ll_phonecodelogin_part.isShown()) {
                String phonePsw = id_loginselect_page6_ll_phonecodelogin_part_input.getText().toString();
                if (TextUtils.isEmpty(phonePsw)) {
                    sdkResultCallBack.onFailture(0, "验证码不能为空");
                    LogUtil2.debug(TAG, "验证码为空");
                    return;
                }
                doPhoneLoginByPsw(phoneNum, phonePsw, "0");
                id_loginselect_page6_ll_phonecodelogin_part_input.setText("");
            }
        }
        // An empty list shows a toast and stops, while a null list falls through. A new adapter
        // and item listener are attached on every tap, then the dropdown opens under the row.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page7_ll_changeaccount", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            if (null != hisUsernameLists && hisUsernameLists.isEmpty()) {
                Toast.makeText(LoginSelectActivity.this, "没有更多登录过的账号哦", Toast.LENGTH_SHORT).show();
                return;
            }

            hisUsernameDialog = new Dialog(LoginSelectActivity.this, SdkUtils.getResourceId("hand_WaitProgressDialog", "style", SdkInit.getSdkInitActivtiy()
                    .getPackageName(), SdkInit.getSdkInitActivtiy()));
            historicalUsernameListAdapter = new LoginSelectActivity.HistoricalUsernameListAdapter(this);
            historicalUsernames.setAdapter(historicalUsernameListAdapter);

            historicalUsernames.setOnItemClickListener(new HisUsernameItemClickListener(this));

            initPopupWindow();
        }
        // Re-logs in the name shown on page 7, found by suffix in the history list. Each suffix is
        // tested in turn, so a name kept under two types matches both. A suffix whose stored
        // secret is empty shows a toast and returns, which also skips the later suffixes. A
        // tourist re-login sends the cached uniqueId, not the shown name.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page7_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            if (null == id_loginselect_page7_tv_changeaccount_text) {
                return;
            }
            String username = id_loginselect_page7_tv_changeaccount_text.getText().toString();
            if (!TextUtils.isEmpty(username)) {
                if (hisUsernameLists.contains(username + "&1")) {
                    // 游客登录直接切换
                    if (TextUtils.isEmpty(SdkUtils.getHistoryPassword(LoginSelectActivity.this, username + "&1"))) {
                        Toast.makeText(LoginSelectActivity.this, (username + ":登录信息失效，请重新登录"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    doTouristLogin();
                }
                if (hisUsernameLists.contains(username + "&0")) {
                    String id_loginselect_page3_et_psw = SdkUtils.getHistoryPassword(LoginSelectActivity.this, username + "&0");
                    if (TextUtils.isEmpty(id_loginselect_page3_et_psw)) {
                        Toast.makeText(LoginSelectActivity.this, (username + ":登录信息失效，请重新登录"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    doPhoneLoginByPsw(username, id_loginselect_page3_et_psw, "1");
                }
                if (hisUsernameLists.contains(username + "&2")) {
                    if (TextUtils.isEmpty(SdkUtils.getHistoryPassword(LoginSelectActivity.this, username + "&2"))) {
                        Toast.makeText(LoginSelectActivity.this, (username + ":登录信息失效，请重新登录"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    doWxLogin(username);
                }
                if (hisUsernameLists.contains(username + "&3")) {
                    String id_loginselect_page3_et_psw = SdkUtils.getHistoryPassword(LoginSelectActivity.this, username + "&3");
                    if (TextUtils.isEmpty(id_loginselect_page3_et_psw)) {
                        Toast.makeText(LoginSelectActivity.this, (username + ":登录信息失效，请重新登录"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    doAccountLogin(username, id_loginselect_page3_et_psw);
                }
            } else {
                sdkResultCallBack.onFailture(0, "登录账号不能为空");
            }

        }
        // Leaves page 7 for the normal start page and shows that page's back arrow, so the user
        // can come back to page 7.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page7_ll_toselectlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {

            if (selectLoginType == 0x0F) {
                id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                id_loginselect_login_page_4.setVisibility(View.VISIBLE);
                id_loginselect_page4_iv_back.setVisibility(View.VISIBLE);
            } else {
                id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                id_loginselect_login_page_1.setVisibility(View.VISIBLE);
                id_loginselect_page1_iv_back.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil2.debug(TAG, "============onConfigurationChanged: ");
    }

    /**
     * Picks one of three layouts from the SdkCache flags, sizes the window, creates waitDialog,
     * records that the window was created, and finds the views. requestWindowFeature has to run
     * before setContentView, and initView has to follow it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil2.debug(TAG, "onCreate");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        if (SdkCache.getInstance().isCustomStyleLayout()) {
            setContentView(SdkUtils.getResourceId("hand_activity_login_select_mqyy", "layout", SdkInit.getSdkInitActivtiy()
                    .getPackageName(), SdkInit.getSdkInitActivtiy()));
        } else if (SdkCache.getInstance().isAltStyleLayout()) {
            setContentView(SdkUtils.getResourceId("hand_activity_login_select_wodebuyu", "layout", SdkInit.getSdkInitActivtiy()
                    .getPackageName(), SdkInit.getSdkInitActivtiy()));
        } else {
            // 默认布局
            setContentView(SdkUtils.getResourceId("hand_activity_login_select", "layout", SdkInit.getSdkInitActivtiy()
                    .getPackageName(), SdkInit.getSdkInitActivtiy()));
        }
        this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Screen mode 1 takes width and height from WindowSizeUtil. Otherwise the first tier whose
        // minimum height and width the screen meets sets fractions of it, so the order of the
        // tiers matters: 1920 x 1080 misses the 2400 x 1440 tier and gets 1056 x 648; 1280 x 720
        // gets 768 x 446.
        if (SdkUtils.getScreenMode(this) == 1) {
            List<Integer> params = WindowSizeUtil.getInstance().getWindowSize(this, true);
            lp.width = (params.get(0));
            lp.height = (params.get(1));
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);

            int screenWidth = dm.widthPixels;        //屏幕宽度
            int screenHeight = dm.heightPixels;      //屏幕高度
            LogUtil2.debug(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
            if (screenHeight >= 1440 && screenWidth >= 2400) {
                LogUtil2.debug(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
                lp.height = (int) (screenHeight * 0.55);
                lp.width = (int) (screenWidth * 0.55);


            } else if (screenHeight >= 1080 && screenWidth >= 1920) {
                LogUtil2.debug(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
                lp.height = (int) (screenHeight * 0.6);
                lp.width = (int) (screenWidth * 0.55);
            } else if (screenHeight >= 1080 && screenWidth >= 1770) {
                lp.height = (int) (screenHeight * 0.62);
                lp.width = (int) (screenWidth * 0.55);
            } else if (screenHeight >= 1080 && screenWidth >= 1670) {
                LogUtil2.debug(TAG, "onCreate: ================");
                lp.height = (int) (screenHeight * 0.6);
                lp.width = (int) (screenWidth * 0.55);
            } else if (screenHeight >= 1080 && screenWidth >= 1600) {
                lp.height = (int) (screenHeight * 0.6);
                lp.width = (int) (screenWidth * 0.55);
            } else if (screenHeight >= 720 && screenWidth >= 1200) {
                LogUtil2.debug(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
                lp.height = (int) (screenHeight * 0.62);
                lp.width = (int) (screenWidth * 0.6);
            } else if (screenHeight >= 720 && screenWidth >= 1100) {
                lp.height = (int) (screenHeight * 0.5);
                lp.width = (int) (screenWidth * 0.6);
            } else if (screenHeight >= 720 && screenWidth >= 1000) {
                lp.height = (int) (screenHeight * 0.54);
                lp.width = (int) (screenWidth * 0.6);
            } else if (screenHeight >= 700 && screenWidth >= 900) {
                LogUtil2.debug(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
                lp.height = (int) (screenHeight * 0.58);
                lp.width = (int) (screenWidth * 0.6);
            } else if (screenHeight >= 500 && screenWidth >= 900) {
                lp.height = (int) (screenHeight * 0.55);
                lp.width = (int) (screenWidth * 0.5);
            } else if (screenHeight >= 470 && screenWidth >= 790) {
                lp.height = (int) (screenHeight * 0.7);
                lp.width = (int) (screenWidth * 0.6);
            } else if (screenHeight >= 160 && screenWidth >= 140) {
                LogUtil2.debug(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
                lp.height = (int) (screenHeight * 0.7);
                lp.width = (int) (screenWidth * 0.7);
            } else {
                LogUtil2.debug(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
                lp.height = (int) (screenHeight * 0.62);
                lp.width = (int) (screenWidth * 0.6);
            }
        }
        // Full opacity and no dimming of whatever lies behind the window.
        lp.alpha = 1.0f; // 透明度
        lp.dimAmount = 0.0f; // 黑暗度
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);

        // ProgressDialog here is the SDK's own widget class, not the platform one.
        waitDialog = new ProgressDialog(this, 0, false, 0);

        // onResume clears this flag again when it switches to page 7.
        SdkUtils.setLoginSelectCreated(SdkInit.getSdkInitActivtiy(), true);


        initView();

    }

    @Override
    protected void onDestroy() {
        // Cancels both countdowns so no tick writes to views after destruction, and stores select
        // state 0.
        super.onDestroy();
        SdkHandler.getInstance().gameLogger("Hand", getClass().getName().toString() + ":onDestroy");
        LogUtil2.debug(TAG, "onDestroy");
        if (phoneRegisterTimeCount != null) {
            phoneRegisterTimeCount.cancel();
        }
        if (phoneLoginTimeCount != null) {
            phoneLoginTimeCount.cancel();
        }
        SdkUtils.setLoginSelectState(this, 0);
        StatisticsUtil.getInstance().record("LoginSelectActivity onDestroy", 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventReporter.getInstance().report(this, 112, null);
        LogUtil2.debug(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventReporter.getInstance().report(this, 111, null);
        LogUtil2.debug(TAG, "onResume");
        // Opens page 7 when the SDK is in change-account mode, no manual login is recorded and the
        // history has entries. hisUsernameLists is set by initData in onStart, which runs before
        // onResume.
        if (SdkUtils.isChangeAccountLogin(this) && TextUtils.isEmpty(SdkUtils.getManualLoginRecord(this))
                && !hisUsernameLists.isEmpty()) {
            // 隐藏其他页面，展示第七页切换账号界面
            id_loginselect_login_page_7.setVisibility(View.VISIBLE);
            id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_6.setVisibility(View.INVISIBLE);

            // 显示历史用户名集合中最近登录的用户
            List<String> hisUsernameLists1 = LoginSelectActivity.this.hisUsernameLists;
            if (null != hisUsernameLists1 && hisUsernameLists1.size() > 0) {
                String usernameBeforeTransfer = hisUsernameLists1.get(0);
                LogUtil2.debug(TAG, usernameBeforeTransfer);
                // The name is everything before the last &: "12345678901&0" shows 12345678901 with
                // the phone icon.
                String usernameAfterTransfer = usernameBeforeTransfer.substring(0, usernameBeforeTransfer.lastIndexOf("&"));
                id_loginselect_page7_tv_changeaccount_text.setText(usernameAfterTransfer);
                // 修改图标icon
                if (usernameBeforeTransfer.endsWith("&0")) {
                    id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                } else if (usernameBeforeTransfer.endsWith("&1")) {
                    id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                } else if (usernameBeforeTransfer.endsWith("&2")) {
                    id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                } else if (usernameBeforeTransfer.endsWith("&3")) {
                    id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                }
            }
            SdkUtils.setLoginSelectCreated(this, false);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkHandler.getInstance().gameLogger("Hand", getClass().getName().toString() + ":onStart");
        LogUtil2.debug(TAG, "onStart");

        // initData runs on every start, so changes that other screens make to the stored history
        // appear when the window returns. BlankActivity is started only while its started flag is
        // unset.
        initData();

        if (!SdkUtils.isBlankActivityStarted(this)) {
            Intent intent = new Intent(this, BlankActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHandler.getInstance().gameLogger("Hand", getClass().getName().toString() + ":onStop");
        LogUtil2.debug(TAG, "onStop");
        // If the window was left without a login or back press, the login-in-progress flag is
        // cleared.
        if (isHomeFinish) {
            SdkUtils.setLoginInProgress(this, false);
        }

        hisUsernames.clear();

        hisUsernames = new HashSet<String>();

        // Trims the list to ten entries by removing from the end and deleting each removed
        // account's stored data too: with 12 entries the loop runs twice and drops the two oldest.
        int requestParams;
        int size = hisUsernameLists.size();
        if (size > 10) {
            requestParams = 1;
            while (requestParams <= size - 10) {
                SdkUtils.removeHistoryAccount(this, hisUsernameLists.get(hisUsernameLists.size() - 1));
                hisUsernameLists.remove(hisUsernameLists.size() - 1);
                requestParams++;
            }
        }
        // Writes each entry as index#entry, so ["abc&3", "d&0"] becomes {"0#abc&3", "1#d&0"}, the
        // form initData parses.
        for (int i = 0; i < hisUsernameLists.size(); i++) {
            hisUsernames.add(i + "#" + hisUsernameLists.get(i) + "");
            LogUtil2.debug(TAG, i + "#" + hisUsernameLists.get(i) + "");
        }
        SdkUtils.saveHistoricalUsernames(this, hisUsernames);
        // Select state 1 marks a window left open in the background, and state 0 a finished one;
        // the flag is reset so the next showing starts from true.
        if (isHomeFinish) {
            SdkUtils.setLoginSelectState(this, 1);
        } else {
            SdkUtils.setLoginSelectState(this, 0);
            isHomeFinish = true;
        }

    }

    /**
     * The user fields of a login reply: its data object, or the reply itself when data is not an
     * object (the tourist reply may carry data as a string).
     */
    static JSONObject loginData(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // For {"code":200,"data":{"userid":"7"}} the inner object is returned; for
        // {"code":200,"data":"x"} the reply itself is returned.
        return data != null ? data : response;
    }

    /**
     * A login reply with code 200: keeps the user id and token, puts historyName ("name&T") first
     * in the history list, then tells the game through the change-account popup, with the Bundle
     * userid/appid/token/username.
     */
    void reportLoginSuccess(int type, JSONObject response, String historyName) {
        JSONObject data = loginData(response);
        String userId = data.optString("userid");
        String token = data.optString("token");
        // When the reply has no username, the history name without its suffix is used: "abc&3"
        // gives "abc".
        String username = data.optString("username", historyName.substring(0, historyName.lastIndexOf("&")));
        SdkUtils.saveUserId(this, userId);
        SdkUtils.saveToken(this, token);
        // Only tourist replies that carry hasBindMobile change the alert setting: 0 turns it on,
        // any other value turns it off.
        if (historyName.endsWith("&1") && data.has("hasBindMobile")) {
            // a tourist with no bound phone is warned before its next tourist login
            isShowTouristAlert = data.optInt("hasBindMobile") == 0;
            SdkUtils.saveShowTouristAlert(this, isShowTouristAlert);
        }
        // saveLoginHistory has stored it; the list is what onStop writes back
        if (hisUsernameLists != null) {
            // Removing and then inserting at 0 moves an existing entry to the front without a
            // duplicate: [a&3, b&0] with b&0 becomes [b&0, a&3].
            hisUsernameLists.remove(historyName);
            hisUsernameLists.add(0, historyName);
        }
        // "Y" marks a WeChat login, as the other WeChat logins do
        SdkUtils.saveLoginFlag(this, historyName.endsWith("&2") ? "Y" : "F");
        // With no callback set, nothing is delivered and no popup appears.
        if (sdkResultCallBack != null) {
            Bundle bundle = new Bundle();
            bundle.putString("userid", userId);
            bundle.putString("appid", SdkUtils.getAppId(this) + "");
            bundle.putString("token", token);
            bundle.putString("username", username);
            showChangeAccountPopWhenManualLogin(type, username, "", "", bundle, sdkResultCallBack);
        }
    }

    public void showPop(View v, final View contentView, int xoff, int yoff) {
    }

    /**
     * 切账号登录成功后弹框显示
     */
    public void showChangeAccountPopWhenManualLogin(final int type,
                                                    final String identy, final String password,
                                                    final String hisUsername, final Bundle result, final SdkResultCallBack sdkResultCallBack) {
        // Shows a welcome popup on the currentLoginContext activity, since this window has gone to
        // the back, and delivers result to the callback when the popup closes. With no context the
        // result is delivered at once. Only identy, result and the callback parameter are read;
        // the parameter shadows the static field of the same name.
        Context currentLoginContext1 = LoginSelectActivity.currentLoginContext;
        if (currentLoginContext1 == null) {
            sdkResultCallBack.onSuccess(result);
            return;
        }
        Activity currentLoginActivity = ((Activity) currentLoginContext1);
        final LayoutInflater inflater = currentLoginActivity.getLayoutInflater();
        final View popupWindow_view = inflater.inflate(SdkUtils.getResourceId("hand_layout_changeaccount_pop", "layout", currentLoginActivity.getPackageName(), currentLoginActivity), null);
        final PopupWindow mPopWindow;
        int width, height;
        // The value named height is only subtracted from the screen width: at 1080 px, mode 1
        // gives a 972 px popup and other modes 720 px.
        if (SdkUtils.getScreenMode(this) == 1) {
            width = SdkVersion.getScreenWidth(currentLoginActivity);
            height = SdkVersion.getScreenWidth(currentLoginActivity) / 10;
        } else {
            width = SdkVersion.getScreenWidth(currentLoginActivity);
            height = SdkVersion.getScreenWidth(currentLoginActivity) / 3;
        }
        mPopWindow = new PopupWindow(popupWindow_view, width - height, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setTouchable(true); //设置PopupWindow可触摸
        mPopWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(currentLoginActivity.getResources(), (Bitmap) null));
        mPopWindow.setAnimationStyle(SdkUtils.getResourceId("hand_changeaccount_pop_anim",
                "style", currentLoginActivity.getPackageName(), currentLoginActivity)); // 设置动画
        TextView changeaccount_pop_tv_username = (TextView) popupWindow_view.findViewById(SdkUtils.getResourceId("id_layout_changeaccount_pop_tv_username", "id",
                currentLoginActivity.getPackageName(), currentLoginActivity));
        changeaccount_pop_tv_username.setText(identy);
        // 设置按钮监听
        TextView handLayoutChangeaccountPopSure = (TextView) popupWindow_view
                .findViewById(SdkUtils.getResourceId("id_layout_changeaccount_pop_tv", "id", currentLoginActivity.getPackageName(), currentLoginActivity));
        handLayoutChangeaccountPopSure.setFocusable(true);
        handLayoutChangeaccountPopSure.setClickable(true);
        handLayoutChangeaccountPopSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text makes the timer thread close the popup at its next one-second
                // check.
                isDoNotShowChangeAccountPopWhenManualLogin = true;
            }
        });
        final Activity finalCurrentLoginActivity = currentLoginActivity;
        // The popup is shown on the host activity's UI thread, as PopupWindow requires.
        currentLoginActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPopWindow.showAtLocation(finalCurrentLoginActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });

        // 弹框显示一段时间后自动关闭并回调登录成功
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls once per second: i starts at 1 and the popup closes when i reaches 10,
                // after nine sleeps, or at the first check after the flag is set. Dismissal and
                // onSuccess run together on the host's UI thread, so the game hears of the login
                // only as the popup goes.
                boolean isShow = true;
                int i = 1;
                while (isShow) {
                    try {
                        Thread.sleep(1000);
                        i++;
                        if (i >= 10 || isDoNotShowChangeAccountPopWhenManualLogin || !isShow) {
                            isShow = false;
                            if (i >= 10) {
                                isDoNotShowChangeAccountPopWhenManualLogin = true;
                            }
                            finalCurrentLoginActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPopWindow.dismiss();
                                    sdkResultCallBack.onSuccess(result);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Shows the history entries, each stored as name&type, newest first, each row with a delete
     * button.
     */
    class HistoricalUsernameListAdapter extends BaseAdapter {
        final LoginSelectActivity activity;

        /**
         * The context argument is not used; the adapter reads the enclosing activity's
         * hisUsernameLists, so edits to that list appear after notifyDataSetChanged.
         */
        public HistoricalUsernameListAdapter(Context context) {
            this.activity = LoginSelectActivity.this;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as 0 rows, so getView is never called for it.
            return this.activity.hisUsernameLists != null && !this.activity.hisUsernameLists.isEmpty() ? this.activity.hisUsernameLists.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Reads the same list that getView renders, so positions line up.
            return hisUsernameLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. The holder stored as the tag avoids repeating the view lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SdkInit.getSdkInitActivtiy(), SdkUtils.getResourceId("hand_layout_changeaccount_name_list", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
                holder.iconView = (ImageView) convertView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_icon", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                holder.nameText = (TextView) convertView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_text", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                holder.deleteView = (ImageView) convertView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 删除按钮对应当前显示的位置
            holder.deleteView.setOnClickListener(new DeleteItemListener(position));

            String entry = this.activity.hisUsernameLists.get(position);

            // Every entry must contain "&". Otherwise lastIndexOf returns -1 and substring throws.
            // Using the last "&" keeps names that contain "&" intact.
            String name = entry.substring(0, entry.lastIndexOf("&"));
            LogUtil2.log(this.activity.TAG, position + "--" + name);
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
                }
            }
            return convertView;
        }

        class ViewHolder {
            ImageView iconView;
            TextView nameText;
            ImageView deleteView;
        }

        /**
         * Deletes one history entry. position is the row index captured at bind time. It stays
         * valid because every removal calls notifyDataSetChanged, which rebinds rows with fresh
         * listeners.
         */
        class DeleteItemListener implements View.OnClickListener {
            private int position;
            final HistoricalUsernameListAdapter adapter = HistoricalUsernameListAdapter.this;

            DeleteItemListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // The id check keeps the listener inert on any view other than the delete icon.
                if (view.getId() == SdkUtils.getResourceId("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
                    // 判断此时列表的个数
                    if (this.adapter.activity.hisUsernameLists.size() <= 1) {
                        // 若只剩1个, 则删除缓存中的账户信息, 并且删除列表
                        if (this.adapter.activity.hisUsernameLists.size() == 1) {
                            // 在删除之前将缓存中相应的账号名清除
                            SdkUtils.removeHistoryAccount(this.adapter.activity, this.adapter.activity.hisUsernameLists.get(this.position));
                            // 从历史账户名列表中删除相应的位置的账号名
                            this.adapter.activity.hisUsernameLists.remove(this.position);
                            // 刷新账号名列表
                            this.adapter.activity.historicalUsernameListAdapter.notifyDataSetChanged();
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
                                // 15 is the same value as 0x0F used elsewhere: in that mode the
                                // window returns to page 4, otherwise to page 1.
                                this.adapter.activity.id_loginselect_login_page_4.setVisibility(View.VISIBLE);
                            } else {
                                this.adapter.activity.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
                            }
                            // 关闭页面7
                            this.adapter.activity.id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                            // The page 1 back arrow is hidden because page 7 no longer has any
                            // entry to return to.
                            this.adapter.activity.id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // 若不止1个, 则删除列表中点击的账号名
                        SdkUtils.removeHistoryAccount(this.adapter.activity, this.adapter.activity.hisUsernameLists.get(this.position));
                        // Entries are name&type, but the shown text holds only the name. For
                        // example, "abc&3" is compared as "abc".
                        String removedName = this.adapter.activity.hisUsernameLists.get(this.position);
                        removedName = removedName.substring(0, removedName.lastIndexOf("&"));
                        this.adapter.activity.hisUsernameLists.remove(this.position);
                        this.adapter.activity.historicalUsernameListAdapter.notifyDataSetChanged();
                        // 界面上显示的也是被删除的账号名，也要更新
                        String shownName = this.adapter.activity.id_loginselect_page7_tv_changeaccount_text.getText().toString();
                        // The comparison is by name only, so an entry with the same name and a
                        // different type also matches.
                        if (!TextUtils.isEmpty(shownName) && shownName.equals(removedName)) {
                            // 则设置成历史行表中的第一个账号名
                            String firstEntry = this.adapter.activity.hisUsernameLists.get(0);
                            // This branch needs two or more entries before the removal, so at
                            // least one remains and get(0) exists.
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

    /**
     * Watches the page 5 password field. It caps the length, shows the clear button, and rejects
     * characters outside the allowed set.
     */
    class InputRegisterPswTextWatch implements TextWatcher {
        /**
         * changedText and beforeText keep the sequences last passed to onTextChanged and
         * beforeTextChanged; afterTextChanged reads both.
         */
        private CharSequence changedText;
        private CharSequence beforeText;
        private int selectionStart;
        private int selectionEnd;
        final LoginSelectActivity activity;
        private View view;

        public InputRegisterPswTextWatch(LoginSelectActivity activity, EditText view) {
            super();
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (this.view.getId() == SdkUtils.getResourceId("id_loginselect_page5_et_setpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
                // The selection is read after the edit, so when the cursor follows the typed
                // character, selectionStart - 1 is that character.
                this.selectionStart = this.activity.id_loginselect_page5_et_setpsw.getSelectionStart();
                this.selectionEnd = this.activity.id_loginselect_page5_et_setpsw.getSelectionEnd();
                // Above 16 characters, the character just before the cursor is deleted. s.delete
                // triggers this watcher again with the shorter text.
                if (this.beforeText.length() > 16) {
                    Toast.makeText(this.activity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(this.selectionStart - 1, this.selectionEnd);
                    int cursor = this.selectionStart;
                    this.activity.id_loginselect_page5_et_setpsw.setSelection(cursor);
                }
                // The clear button is shown on every change and hidden again below when the text
                // is empty.
                this.activity.id_loginselect_page5_iv_reset.setVisibility(View.VISIBLE);
                // 限制密码中不能包含非法字符
                if (!TextUtils.isEmpty(this.changedText)) {
                    // The whole text must consist only of letters, digits and the listed ASCII and
                    // full-width punctuation. On failure, only the character before the cursor is
                    // removed.
                    if (!RegexUtil.matches(this.changedText.toString(), "^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]+")) {
                        ScreenUtil.showToast(this.activity, "不能包含非法字符");
                        s.delete(this.selectionStart - 1, this.selectionEnd);
                        int cursor = this.selectionStart;
                        this.activity.id_loginselect_page5_et_setpsw.setSelection(cursor);
                    }
                } else {
                    this.activity.id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.beforeText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.changedText = s;
        }
    }

    /**
     * Shows the page 4 clear button while the phone field holds text, and removes it from the
     * layout when the field is empty.
     */
    class PhoneNumLoginTextWatch implements TextWatcher {
        private CharSequence changedText;
        final LoginSelectActivity activity;
        private View view;

        public PhoneNumLoginTextWatch(LoginSelectActivity activity, EditText view) {
            super();
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The id check ties this watcher to the page 4 phone field; attached to any other view
            // it does nothing.
            if (this.view.getId() == SdkUtils.getResourceId("id_loginselect_page4_et_phonenum", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
                // The button is shown first and then hidden in the same pass if the text is
                // empty, so the last call wins.
                this.activity.id_loginselect_page4_iv_reset.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(this.changedText)) {
                    this.activity.id_loginselect_page4_iv_reset.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.changedText = s;
        }
    }


    /**
     * 验证码倒计时
     */
    public class PhoneLoginTimeCount extends CountDownTimer {

        public PhoneLoginTimeCount(LoginSelectActivity loginSelectActivity, long millisInFuture, long countDownInterval) {
            // The activity argument is not used; as an inner class the timer writes to the
            // enclosing activity's page 6 views directly.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs when the 60 seconds run out; a cancel first, as on a restart or in onDestroy,
            // stops it from running.
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setClickable(true);//重新获得点击
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setClickable(false);//设置不可点击
            // Whole seconds by integer division: 59990 ms left shows 59s.
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setText(millisUntilFinished / 1000 + "s后重试");  //设置倒计时时间
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setBackgroundColor(0xfff53668);
        }
    }

    /**
     * 验证码倒计时
     */
    public class PhoneRegisterTimeCount extends CountDownTimer {

        public PhoneRegisterTimeCount(LoginSelectActivity loginSelectActivity, long millisInFuture, long countDownInterval) {
            // The activity argument is not used; the timer writes to the enclosing activity's page
            // 5 views directly.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs when the 60 seconds run out; a cancel first, as on a restart or in onDestroy,
            // stops it from running.
            id_loginselect_page5_tv_reacquire.setClickable(true);//重新获得点击
            id_loginselect_page5_tv_reacquire.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            id_loginselect_page5_tv_reacquire.setClickable(false);//设置不可点击
            // Whole seconds by integer division: 30500 ms left shows 30s.
            id_loginselect_page5_tv_reacquire.setText(millisUntilFinished / 1000 + "s后重试");  //设置倒计时时间
            id_loginselect_page5_tv_reacquire.setBackgroundColor(0xfff53668);
        }
    }
}
