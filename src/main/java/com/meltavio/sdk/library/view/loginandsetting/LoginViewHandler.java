/*
 * Drives the SDK's login dialog. A single shared handler builds one Dialog holding seven stacked
 * pages, and moves between them by switching their visibility: a login-method choice, an account
 * form, phone entry, phone registration, phone code-or-password login, and a returning-account
 * page. show() builds the dialog on first use. Each showing reloads the account history through
 * initData and then prepareBeforeShow, and each dismissal writes that history back, capped at ten
 * "index#name&type" records. onClick routes page-widget clicks by comparing view ids with ids
 * looked up by resource name. Each request method shows the wait dialog, starts a Busy helper and
 * posts form parameters to a server endpoint with a reply handler. The history list, the typed
 * phone number and the page views are shared state that the inner watchers, timers, adapter and
 * delete listener read and change directly.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import com.meltavio.sdk.library.app.HttpClientUtils;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.dengluzhuce.activity.HelpActivity;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.RegexUtil;
import com.meltavio.sdk.library.utils.ScreenUtil;
import com.meltavio.sdk.library.widget.ProgressDialog;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements View.OnClickListener so a single onClick serves every page widget registered in
 * initEvent; the tourist alert buttons and the history row delete icons use their own listeners
 * instead.
 */
public class LoginViewHandler implements View.OnClickListener {

    /**
     * Lazily created shared instance. Being volatile, together with the double check in
     * getInstance, lets another thread see a fully constructed object rather than a partly built
     * one.
     */
    private static volatile LoginViewHandler instance = null;
    private boolean isFistJump;
    public static boolean isDoNotShowChangeAccountPopWhenManualLogin = false;
    private static Context currentLoginContext;
    /**
     * Result listener from the caller, replaced on every show(). The validation failures in
     * onClick and the request methods call onFailture on it directly, so show() must have run
     * before any of those paths.
     */
    SdkResultCallBack sdkResultCallBack;
    /**
     * Created once in loginDialogOnCreate. Each request method shows it only when it is not
     * already showing, so overlapping requests share one visible wait dialog instead of stacking
     * several.
     */
    ProgressDialog waitDialog;
    /** The newest request's timeout: only it may close waitDialog. */
    Thread waitTimeout;
    /**
     * In-memory history, newest first, each entry a name followed by '&' and a type digit.
     * initData rebuilds it on every showing, and the adapter, page 7, the delete listener and the
     * WeChat flow all read or change this same list.
     */
    List<String> hisUsernameLists;
    /**
     * Persisted form of the history: each list entry prefixed with its list index and '#', e.g.
     * "0#user1&3". It is replaced with a fresh set on each dismissal, so its contents follow the
     * list as it stood then.
     */
    private Set<String> hisUsernames;
    /**
     * The activity passed to the first show(). Later show() calls keep it, because the dialog is
     * only built while loginDialog is null. Every resource lookup in this class resolves ids
     * against this activity's package name.
     */
    Activity loginViewActivity;
    private View loginView;
    /**
     * Built once and reused across showings. Its show listener loads the history and picks the
     * page; its dismiss listener saves the history and writes the login state.
     */
    private Dialog loginDialog;
    /**
     * Countdown for the register-code resend link. It is non-null only while counting, which stops
     * a second timer from being started on top of the running one.
     */
    LoginViewHandler.PhoneRegisterTimeCount phoneRegisterTimeCount;
    /**
     * Countdown for the page-6 login-code resend link. It follows the same null-while-idle rule as
     * the register timer.
     */
    LoginViewHandler.PhoneLoginTimeCount phoneLoginTimeCount;
    /**
     * Pages stacked in one layout. Navigation toggles visibility: the page being left becomes
     * INVISIBLE and the target becomes VISIBLE, so a branch that forgets one side leaves two pages
     * showing at once.
     */
    LinearLayout id_loginselect_login_page_1;
    private LinearLayout id_loginselect_login_page_2;
    private LinearLayout id_loginselect_login_page_3;
    LinearLayout id_loginselect_login_page_4;
    LinearLayout id_loginselect_login_page_5;
    LinearLayout id_loginselect_login_page_6;
    LinearLayout id_loginselect_login_page_7;
    ImageView id_loginselect_page1_iv_back;
    private ImageView id_loginselect_page2_iv_back;
    private LinearLayout id_loginselect_page2_ll_loginbyaccount;
    private ImageView id_loginselect_page3_iv_back;
    private EditText id_loginselect_page3_et_username;
    private EditText id_loginselect_page3_et_psw;
    private TextView id_loginselect_page3_tv_findpsw;
    private Button id_loginselect_page3_btn_login;
    private ImageView id_loginselect_page3_iv_eye_close;
    private ImageView id_loginselect_page3_iv_eye_open;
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
    ImageView id_loginselect_page5_iv_reset;
    private Button id_loginselect_page5_btn_registerandlogin;
    private TextView id_loginselect_page5_tv_agree;
    private ImageView id_loginselect_page6_iv_back;
    LinearLayout id_loginselect_page6_ll_phonecodelogin_part;
    private LinearLayout id_loginselect_page6_ll_phonecodelogin_part_change;
    TextView id_loginselect_page6_ll_phonecodelogin_part_phonenumshow;
    private EditText id_loginselect_page6_ll_phonecodelogin_part_input;
    TextView id_loginselect_page6_ll_phonecodelogin_part_reacquire;
    LinearLayout id_loginselect_page6_ll_pswlogin_part;
    private LinearLayout id_loginselect_page6_ll_pswlogin_part_change;
    TextView id_loginselect_page6_ll_pswlogin_part_phonenumshow;
    private EditText id_loginselect_page6_ll_pswlogin_part_input;
    private TextView id_loginselect_page6_ll_pswlogin_part_findpsw;
    private Button id_loginselect_page6_ll_pswlogin_part_login;
    ImageView id_loginselect_page7_iv_changeaccount_icon;
    TextView id_loginselect_page7_tv_changeaccount_text;
    private LinearLayout id_loginselect_page7_ll_changeaccount;
    private Button id_loginselect_page7_btn_login;
    private LinearLayout id_loginselect_page7_ll_toselectlogin;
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
    int currentLoginType;
    /**
     * Recreated on each change-account click. The delete listener dismisses it when the last
     * history entry is removed and it is showing.
     */
    Dialog hisUsernameDialog;
    LoginViewHandler.HistoricalUsernameListAdapter historicalUsernameListAdapter;
    /**
     * Dropdown of the history list, anchored under the change-account row. initPopupWindow builds
     * a new one on each change-account click.
     */
    PopupWindow hisUsernamePop;
    /**
     * Inflated once in initView and reused as the content of each new popup, so its ListView keeps
     * whichever adapter and item listener were set last.
     */
    private View historicalUsernameView;
    private ListView historicalUsernames;
    private ImageView id_loginselect_page7_iv_changeaccount_indicator;
    private ListView id_loginselect_page7_lv_changeaccount_hisusernameshow;
    /**
     * Number typed on page 4, stored when its login button is pressed. The code, register and
     * page-6 login requests read it later, so they depend on that click having happened first in
     * the same showing.
     */
    String phoneNum;
    /**
     * Decides the login state written on dismissal. True writes state 1 and marks home-finish
     * false; false writes state 0 and is then reset to true. A back press and the WeChat button
     * both set it to false.
     */
    boolean isHomeFinish = true;
    boolean isShowTouristAlert = true;
    int LOGINTYPE_INPUTACCOUNT = 1;
    int LOGINTYPE_TOURIST_SHOWALTER = 2;
    int LOGINTYPE_TOURIST_NOTSHOWALTER = 3;
    int LOGINTYPE_PHONELOGINBYPSWORCODE = 4;
    int LOGINTYPE_REGISTERANDLOGIN = 5;
    private int LOGINTYPE_CHANGEACCOUNTLOGIN_TOURIST = 6;
    private int LOGINTYPE_CHANGEACCOUNTLOGIN_PHONE = 7;
    int LOGINTYPE_CHANGEACCOUNTLOGIN_ACCOUNT = 8;
    int LOGINTYPE_CHANGEACCOUNTLOGIN_WX = 9;
    public int LOGINTYPE_OTHERLOGINSDK_WX = 10;
    private int LOGINTYPE_WX = 10;
    String TAG = LoginViewHandler.class.getSimpleName();

    /**
     * Private, so instances only come from getInstance.
     */
    private LoginViewHandler() {
    }

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static LoginViewHandler getInstance() {
        if (instance == null) {
            synchronized (LoginViewHandler.class) {
                if (instance == null) {
                    instance = new LoginViewHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds hisUsernameLists from storage. It runs from the dialog's show listener, so it runs
     * on every showing and starts each time from a new empty list.
     */
    public void initData() {
        hisUsernameLists = new ArrayList<>();
        // Records stored as "index#name&type"; they are decoded into ordered slots further down.
        hisUsernames = SdkUtils.getHisUsernames(loginViewActivity);
        // 历史登录账号采用 用户名&类型 形式标注,标注规则   0:手机登录  1:游客登录  2:微信登录 3:账号密码登录
        if (SdkUtils.isRememberAccount(loginViewActivity)) {
            // Remembered account names are stored without a type, so each one is tagged as an
            // account login by appending "&3".
            Set<String> temp = SdkUtils.getHisUsernameSet(loginViewActivity);
            if (temp != null && !temp.isEmpty()) {
                for (String realAccount : temp) {
                    hisUsernameLists.add(realAccount + "&3");
                }
            }

            // The last saved username and secret are re-saved under the tagged key and moved to
            // the front, so that account comes first. For example, [b&3, a&3] with last username a
            // becomes [a&3, b&3].
            String lastUsername = SdkUtils.getLastUsername(loginViewActivity);
            String lastOriginSecret = SdkUtils.getLastPassword(loginViewActivity);
            if (!TextUtils.isEmpty(lastUsername) && !TextUtils.isEmpty(lastOriginSecret)) {
                String finalUsername = lastUsername + "&3";
                SdkUtils.saveLoginInfo(loginViewActivity, finalUsername, lastOriginSecret);
                if (hisUsernameLists.isEmpty()) {
                    hisUsernameLists.add(finalUsername);
                } else {
                    // Removing the entry before inserting keeps a single copy of it when it is
                    // moved to index 0.
                    if (hisUsernameLists.contains(finalUsername)) {
                        hisUsernameLists.remove(finalUsername);
                    }

                    hisUsernameLists.add(0, finalUsername);
                }
            }

            // Clears the pending values and the last username once they have been merged, so a
            // later initData in this mode skips the last-username step; the last password is left
            // as it is.
            SdkUtils.setPendingFlag(loginViewActivity, false);
            SdkUtils.setPendingValue(loginViewActivity, "");
            SdkUtils.setLastUsername(loginViewActivity, "");
        }

        // Decodes the persisted records into slots by their index, so the list keeps the saved
        // order whatever order the set iterates in.
        if (hisUsernames != null && !hisUsernames.isEmpty()) {
            // 存储形式为 下标#用户名&类型
            String[] temp = new String[10];

            String record;
            int pos;
            // The for-update stores each record into its slot after the body has parsed it. The
            // index is a single digit because loginDialogOnStop saves at most ten records,
            // numbered 0 to 9, so substring(2) strips the "d#" prefix: "3#user1&0" fills slot 3
            // with "user1&0".
            for (Iterator<String> iterator = hisUsernames.iterator(); iterator.hasNext(); temp[pos] = record) {
                String username = iterator.next();
                String[] info = username.split("#");
                record = username.substring(2, username.length());
                pos = Integer.parseInt(info[0]);
            }

            // The ten slots are read in index order, from newest to oldest.
            String[] records = temp;
            int count = temp.length;

            for (int index = 0; index < count; ++index) {
                String his = records[index];
                // Reading stops at the first empty slot, and the return ends initData, so any
                // records after a gap in the numbering are not loaded.
                if (TextUtils.isEmpty(his)) {
                    return;
                }

                // Stored records are appended after the entries the remember-account branch added,
                // so those entries stay at the front.
                hisUsernameLists.add(his);
            }
        }
    }

    /**
     * Binds every page widget by resource name and shows page 1 only. It then applies the
     * configured login-method buttons, inflates the history popup view and registers the
     * listeners. It is called once from loginDialogOnCreate, after show() has inflated loginView,
     * which every lookup here needs.
     */
    public void initView() {
        // Ids are resolved by name at runtime, so the layout must define every name used here; a
        // name it lacks yields a null view, and the first call on that view then throws.
        this.id_loginselect_login_page_1 = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_login_page_1", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_login_page_2 = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_login_page_2", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_login_page_3 = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_login_page_3", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_login_page_4 = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_login_page_4", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_login_page_5 = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_login_page_5", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_login_page_6 = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_login_page_6", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_login_page_7 = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_login_page_7", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        // Page 1, the login-method choice, is the starting page; prepareBeforeShow may replace it
        // with page 7 when the dialog is shown.
        this.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
        this.id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
        this.id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
        this.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
        this.id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
        this.id_loginselect_login_page_6.setVisibility(View.INVISIBLE);
        this.id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
        this.id_loginselect_page1_iv_back = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page1_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        // The back arrow on page 1 leads to page 7. It stays hidden until page 7's switch link
        // brings the user to page 1, so it only appears when there is a page 7 to return to.
        this.id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
        // 快速登录，电话登录，微信登录，更多登录
        this.id_loginSelect_page1_quick = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_quick_ll", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginSelect_page1_phone = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_phone_ll", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginSelect_page1_wx = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_wx_ll", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginSelect_page1_more = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_more_ll", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginSelect_page1_quick_iv = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_quick_iv", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginSelect_page1_phone_iv = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_phone_iv", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginSelect_page1_wx_iv = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_wx_iv", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginSelect_page1_more_iv = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_more_iv", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginSelect_page1_quick_tv = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_quick_tv", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginSelect_page1_phone_tv = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_phone_tv", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginSelect_page1_wx_tv = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_wx_tv", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginSelect_page1_more_tv = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginSelect_page1_more_tv", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page2_ll_loginbyaccount = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page2_ll_loginbyaccount", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page2_iv_back = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page2_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page3_iv_back = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page3_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page3_et_username = (EditText) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page3_et_username", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page3_et_psw = (EditText) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page3_et_psw", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page3_tv_findpsw = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page3_tv_findpsw", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page3_tv_findpsw.setPaintFlags(this.id_loginselect_page3_tv_findpsw.getPaintFlags() | 8);
        this.id_loginselect_page3_btn_login = (Button) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page3_btn_login", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page3_iv_eye_close = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page3_iv_eye_close", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page3_iv_eye_open = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page3_iv_eye_open", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page4_iv_back = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page4_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page4_et_phonenum = (EditText) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page4_et_phonenum", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page4_iv_reset = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page4_iv_reset", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        // Reset icons start hidden; the text watchers show them when their field has text and hide
        // them again when it empties.
        this.id_loginselect_page4_iv_reset.setVisibility(View.INVISIBLE);
        this.id_loginselect_page4_btn_login = (Button) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page4_btn_login", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page4_ll_toselectlogin = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page4_ll_toselectlogin", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page5_iv_back = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page5_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page5_tv_phonenum = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page5_tv_phonenum", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page5_et_phonemsg = (EditText) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page5_et_phonemsg", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page5_tv_reacquire = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page5_tv_reacquire", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page5_et_setpsw = (EditText) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page5_et_setpsw", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page5_btn_registerandlogin = (Button) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page5_btn_registerandlogin", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page5_tv_agree = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page5_tv_agree", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page5_iv_reset = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page5_iv_reset", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);
        this.id_loginselect_page6_iv_back = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page6_ll_phonecodelogin_part = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page6_ll_phonecodelogin_part_change = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_change", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page6_ll_phonecodelogin_part_phonenumshow = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_phonenumshow", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page6_ll_phonecodelogin_part_input = (EditText) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_input", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page6_ll_phonecodelogin_part_reacquire = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_reacquire", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page6_ll_pswlogin_part = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page6_ll_pswlogin_part_change = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_change", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page6_ll_pswlogin_part_phonenumshow = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_phonenumshow", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page6_ll_pswlogin_part_input = (EditText) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_input", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page6_ll_pswlogin_part_findpsw = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_findpsw", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page6_ll_pswlogin_part_findpsw.setPaintFlags(this.id_loginselect_page6_ll_pswlogin_part_findpsw.getPaintFlags() | 8);
        this.id_loginselect_page6_ll_pswlogin_part_login = (Button) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_login", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page7_iv_changeaccount_icon = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page7_iv_changeaccount_icon", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page7_tv_changeaccount_text = (TextView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page7_tv_changeaccount_text", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page7_ll_changeaccount = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page7_ll_changeaccount", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page7_iv_changeaccount_indicator = (ImageView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page7_iv_changeaccount_indicator", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page7_btn_login = (Button) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page7_btn_login", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page7_ll_toselectlogin = (LinearLayout) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page7_ll_toselectlogin", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        this.id_loginselect_page7_lv_changeaccount_hisusernameshow = (ListView) this.loginView.findViewById(SdkUtils.getResourceId("id_loginselect_page7_lv_changeaccount_hisusernameshow", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));

        // defaultTypes is a comma list choosing the first-page buttons: "1" quick, "2" phone, "3"
        // WeChat. Unknown codes are ignored. A non-empty moreTypes shows the more button. For
        // example, defaultTypes "1,3" with an empty moreTypes shows only the quick and WeChat
        // buttons.
        String defaultTypes = SdkUtils.getLoginTypes(loginViewActivity);
        String moreTypes = SdkUtils.getMoreLoginTypes(loginViewActivity);
        // With nothing configured, all four buttons show. When only moreTypes is set, no branch
        // matches and the buttons keep the visibility the layout gives them.
        if (TextUtils.isEmpty(defaultTypes) && TextUtils.isEmpty(moreTypes)) {
            id_loginSelect_page1_more.setVisibility(View.VISIBLE);
            id_loginSelect_page1_quick.setVisibility(View.VISIBLE);
            id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
            id_loginSelect_page1_wx.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(moreTypes) && !TextUtils.isEmpty(defaultTypes)) {
            id_loginSelect_page1_more.setVisibility(View.GONE);
            String[] arry = defaultTypes.split(",");
            // All three method buttons are hidden first, so only the codes listed in defaultTypes
            // end up visible.
            id_loginSelect_page1_quick.setVisibility(View.GONE);
            id_loginSelect_page1_phone.setVisibility(View.GONE);
            id_loginSelect_page1_wx.setVisibility(View.GONE);
            if (arry.length > 0) {
                for (int i = 0; i < arry.length; i++) {
                    if (arry[i].equals("1")) {
                        id_loginSelect_page1_quick.setVisibility(View.VISIBLE);
                    } else if (arry[i].equals("2")) {
                        id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
                    } else if (arry[i].equals("3")) {
                        id_loginSelect_page1_wx.setVisibility(View.VISIBLE);
                    }
                }

            }

        } else if (!TextUtils.isEmpty(moreTypes) && !TextUtils.isEmpty(defaultTypes)) {
            // Same selection as the branch above, except that the more button stays visible.
            id_loginSelect_page1_more.setVisibility(View.VISIBLE);
            String[] arry = defaultTypes.split(",");
            id_loginSelect_page1_quick.setVisibility(View.GONE);
            id_loginSelect_page1_phone.setVisibility(View.GONE);
            id_loginSelect_page1_wx.setVisibility(View.GONE);
            if (arry.length > 0) {
                for (int i = 0; i < arry.length; i++) {
                    if (arry[i].equals("1")) {
                        id_loginSelect_page1_quick.setVisibility(View.VISIBLE);
                    } else if (arry[i].equals("2")) {
                        id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
                    } else if (arry[i].equals("3")) {
                        id_loginSelect_page1_wx.setVisibility(View.VISIBLE);
                    }
                }

            }

        }

        LogUtil2.log(TAG, defaultTypes + "=========" + moreTypes);
        // The popup content is inflated once here without a parent and reused by every
        // initPopupWindow call.
        this.historicalUsernameView = LayoutInflater.from(this.loginViewActivity).inflate(SdkUtils.getResourceId("hand_layout_listview_pop", "layout", this.loginViewActivity.getPackageName(), this.loginViewActivity), null);
        this.historicalUsernames = (ListView) this.historicalUsernameView.findViewById(SdkUtils.getResourceId("id_layoutlistviewpop_lv", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity));
        // Listeners are attached last, after every view they refer to has been found.
        this.initEvent();
    }

    /**
     * Sends clicks from the page widgets to onClick and puts text watchers on the phone and
     * set-password fields. It also sets page 6 to start on its code-login part.
     */
    public void initEvent() {
        this.id_loginselect_page1_iv_back.setOnClickListener(this);
        this.id_loginSelect_page1_quick.setOnClickListener(this);
        this.id_loginSelect_page1_phone.setOnClickListener(this);
        this.id_loginSelect_page1_wx.setOnClickListener(this);
        this.id_loginSelect_page1_more.setOnClickListener(this);
        this.id_loginselect_page2_iv_back.setOnClickListener(this);
        this.id_loginselect_page2_ll_loginbyaccount.setOnClickListener(this);
        this.id_loginselect_page3_iv_back.setOnClickListener(this);
        this.id_loginselect_page3_et_username.setOnClickListener(this);
        this.id_loginselect_page3_et_psw.setOnClickListener(this);
        this.id_loginselect_page3_tv_findpsw.setOnClickListener(this);
        this.id_loginselect_page3_btn_login.setOnClickListener(this);
        this.id_loginselect_page3_iv_eye_close.setOnClickListener(this);
        this.id_loginselect_page3_iv_eye_open.setOnClickListener(this);
        this.id_loginselect_page4_iv_back.setOnClickListener(this);
        this.id_loginselect_page4_et_phonenum.addTextChangedListener(new LoginViewHandler.PhoneNumLoginTextWatch(this, this.id_loginselect_page4_et_phonenum));
        this.id_loginselect_page4_iv_reset.setOnClickListener(this);
        this.id_loginselect_page4_btn_login.setOnClickListener(this);
        this.id_loginselect_page4_ll_toselectlogin.setOnClickListener(this);
        this.id_loginselect_page5_iv_back.setOnClickListener(this);
        this.id_loginselect_page5_et_phonemsg.setOnClickListener(this);
        this.id_loginselect_page5_tv_reacquire.setOnClickListener(this);
        this.id_loginselect_page5_et_setpsw.addTextChangedListener(new LoginViewHandler.InputRegisterPswTextWatch(this, this.id_loginselect_page5_et_setpsw));
        this.id_loginselect_page5_btn_registerandlogin.setOnClickListener(this);
        this.id_loginselect_page5_tv_agree.setOnClickListener(this);
        this.id_loginselect_page5_iv_reset.setOnClickListener(this);
        this.id_loginselect_page6_iv_back.setOnClickListener(this);
        this.id_loginselect_page6_ll_phonecodelogin_part_change.setOnClickListener(this);
        this.id_loginselect_page6_ll_phonecodelogin_part_input.setOnClickListener(this);
        this.id_loginselect_page6_ll_phonecodelogin_part_reacquire.setOnClickListener(this);
        this.id_loginselect_page6_ll_pswlogin_part_change.setOnClickListener(this);
        this.id_loginselect_page6_ll_pswlogin_part_input.setOnClickListener(this);
        this.id_loginselect_page6_ll_pswlogin_part_findpsw.setOnClickListener(this);
        this.id_loginselect_page6_ll_pswlogin_part_login.setOnClickListener(this);
        // Page 6 opens on the code-login part. The two change links swap it with the password
        // part, and the page-6 login button chooses its request type from whichever part is shown.
        this.id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.VISIBLE);
        this.id_loginselect_page6_ll_pswlogin_part.setVisibility(View.INVISIBLE);
        this.id_loginselect_page7_ll_changeaccount.setOnClickListener(this);
        this.id_loginselect_page7_btn_login.setOnClickListener(this);
        this.id_loginselect_page7_ll_toselectlogin.setOnClickListener(this);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * A back press marks the login as not completed. It writes login state 0 now, and sets
     * isHomeFinish false so the dismissal that follows also writes 0 instead of 1. It returns
     * false in every case.
     */
    public boolean onBackPressed(Activity activity) {
        SdkUtils.setLoginState(activity, 0);
        isHomeFinish = false;
        return false;
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Stores the callback, then builds the dialog only on the first call. Later calls just show
     * the same dialog, so the activity passed on those calls is not used. Showing fires the show
     * listener, which loads the history and picks the first page.
     */
    public void show(Activity context, SdkResultCallBack resultCallBack) {
        this.sdkResultCallBack = resultCallBack;
        if (this.loginDialog == null) {
            this.loginViewActivity = context;
            this.loginDialog = new Dialog(this.loginViewActivity, SdkUtils.getResourceId("hand_WaitProgressDialog", "style", this.loginViewActivity.getPackageName(), this.loginViewActivity));
            this.loginView = LayoutInflater.from(this.loginViewActivity).inflate(SdkUtils.getResourceId("hand_layout_loginviewhandler", "layout", this.loginViewActivity.getPackageName(), this.loginViewActivity), null);
            this.loginDialog.setContentView(this.loginView);
            // Each dismissal saves the history and writes the login state through
            // loginDialogOnStop.
            this.loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LoginViewHandler.this.loginDialogOnStop();
                }
            });
            // Order matters here: initData must fill hisUsernameLists before prepareBeforeShow
            // reads its first entry.
            this.loginDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg) {
                    LoginViewHandler.this.loginDialogOnStart();
                    LoginViewHandler.this.loginDialogOnResume();
                }
            });
            // Sizes the dialog to 60% of the screen in each dimension. For example, a 1920x1080
            // display gives 1152x648 pixels; the int cast drops any fraction.
            Window window = this.loginDialog.getWindow();
            window.setWindowAnimations(SdkUtils.getResourceId("hand_settingview_dialogAnimation", "style", this.loginViewActivity.getPackageName(), this.loginViewActivity));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams l = window.getAttributes();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.loginViewActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            l.width = (int) ((double) width * 0.6);
            l.height = (int) ((double) height * 0.6);
            window.setAttributes(l);
            // Creation work runs after the window setup and before the first show(), so the views
            // exist by the time the show listener uses them.
            this.loginDialogOnCreate();
        }

        this.loginDialog.show();
    }

    /**
     * Creates the wait dialog and binds the views, once. The first-jump flag is set to true here,
     * and prepareBeforeShow clears it when it switches to page 7.
     */
    private void loginDialogOnCreate() {
        this.waitDialog = new ProgressDialog(this.loginViewActivity, 0, false, 0);
        SdkUtils.setFirstJump(loginViewActivity, true);
        this.initView();
    }

    /**
     * Runs on every showing, so the history is reloaded from storage each time the dialog opens.
     */
    final void loginDialogOnStart() {
        this.initData();
    }

    /**
     * Runs on each dismissal. It trims the list to ten entries, renumbers them from 0 in list
     * order and saves them, then writes login state 1 or 0 according to isHomeFinish.
     */
    final void loginDialogOnStop() {
        if (this.isHomeFinish) {
            SdkUtils.setHomeFinish(this.loginViewActivity, false);
        }
        // A fresh set is filled, so entries removed from the list during this showing are not
        // written back.
        hisUsernames.clear();
        hisUsernames = new HashSet<>();
        // 最多保留10条历史账号
        if (this.hisUsernameLists.size() > 10) {
            // i stays at 1; each pass removes the last entry and shrinks the size, so the loop
            // ends at exactly ten entries. For example, 13 entries lose the three at the end of
            // the list. Each removed entry is also dropped from storage.
            int i = 1;
            while (i <= this.hisUsernameLists.size() - 10) {
                SdkUtils.removeHisUsername(this.loginViewActivity, this.hisUsernameLists.get(this.hisUsernameLists.size() - 1));
                this.hisUsernameLists.remove(this.hisUsernameLists.size() - 1);
            }
        }

        // Indices restart at 0 in list order, so the next initData places each entry into its
        // slot; "0#user1&1" is the newest entry.
        for (int i = 0; i < hisUsernameLists.size(); i++) {
            hisUsernames.add(i + "#" + hisUsernameLists.get(i));
            LogUtil2.log(TAG, i + "#" + hisUsernameLists.get(i));
        }
        SdkUtils.saveHisUsernames(loginViewActivity, hisUsernames);

        // After a false value, isHomeFinish is put back to true so the next showing starts from
        // the default.
        if (this.isHomeFinish) {
            SdkUtils.setLoginState(this.loginViewActivity, 1);
        } else {
            SdkUtils.setLoginState(this.loginViewActivity, 0);
            isHomeFinish = true;
        }

    }

    /**
     * Runs after initData in the show listener, on every showing.
     */
    final void loginDialogOnResume() {
        prepareBeforeShow();
    }

    final void loginDialogOnPause() {
    }

    /**
     * Shows page 7 with the newest history entry when an account change is needed, no temporary
     * token is stored and the history is not empty. Otherwise the page that is already visible
     * stays as it is.
     */
    public void prepareBeforeShow() {
        if (SdkUtils.isNeedChangeAccount(this.loginViewActivity) && TextUtils.isEmpty(SdkUtils.getTempToken(this.loginViewActivity))) {
            if (!hisUsernameLists.isEmpty()) {
                this.id_loginselect_login_page_7.setVisibility(View.VISIBLE);
                this.id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
                this.id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
                this.id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
                this.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
                this.id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
                this.id_loginselect_login_page_6.setVisibility(View.INVISIBLE);
                if (hisUsernameLists != null && hisUsernameLists.size() > 0) {
                    String username = this.hisUsernameLists.get(0);
                    LogUtil2.log(TAG, username);
                    // The name is everything before the last '&', and the suffix picks the icon;
                    // for example, "user1&0" shows "user1" with the phone icon. An unknown suffix
                    // leaves the icon unchanged.
                    String realUsername = username.substring(0, username.lastIndexOf("&"));
                    id_loginselect_page7_tv_changeaccount_text.setText(realUsername);
                    if (username.endsWith("&0")) {
                        id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_phone", "mipmap", this.loginViewActivity.getPackageName(), loginViewActivity));
                    } else if (username.endsWith("&1")) {
                        id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", this.loginViewActivity.getPackageName(), loginViewActivity));
                    } else if (username.endsWith("&2")) {
                        id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_wx", "mipmap", this.loginViewActivity.getPackageName(), loginViewActivity));
                    } else if (username.endsWith("&3")) {
                        id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_account", "mipmap", this.loginViewActivity.getPackageName(), loginViewActivity));
                    }
                }
                // The first-jump flag set in loginDialogOnCreate is cleared once page 7 has been
                // chosen.
                SdkUtils.setFirstJump(loginViewActivity, false);

            }
        }
    }

    /**
     * Every branch is a separate if that compares the clicked id with an id looked up by resource
     * name. Each click therefore checks the names in turn, and a return inside a branch ends the
     * click early.
     */
    @Override
    public void onClick(View v) {
        // Quick (tourist) login goes straight to the request, or first shows a confirmation
        // dialog. That dialog's cancel button only closes it, and its confirm button gets a
        // TouristAlertConfirmListener.
        if (v.getId() == SdkUtils.getResourceId("id_loginSelect_page1_quick_ll", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            if (!SdkUtils.shouldShowTouristAlert(this.loginViewActivity)) {
                doTouristLogin();
            } else {
                //走alert弹框
                final Dialog dialog = new Dialog(loginViewActivity, SdkUtils.getResourceId("hand_WaitProgressDialog", "style", loginViewActivity.getPackageName(), loginViewActivity));
                View touristDialogView = LayoutInflater.from(loginViewActivity).inflate(SdkUtils.getResourceId("hand_layout_touristalert", "layout", loginViewActivity.getPackageName(), loginViewActivity), null);
                Button b_touristalert_false = (Button) touristDialogView.findViewById(SdkUtils.getResourceId("id_layout_touristalert_quick_false", "id", loginViewActivity.getPackageName(), loginViewActivity));
                b_touristalert_false.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button b_touristalert_true = (Button) touristDialogView.findViewById(SdkUtils.getResourceId("id_layout_touristalert_quick_true", "id", loginViewActivity.getPackageName(), loginViewActivity));
                b_touristalert_true.setOnClickListener(new TouristAlertConfirmListener(this, dialog));
                // Touching outside does not close the alert, so a tap outside leaves it open.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(touristDialogView);
                dialog.show();

            }
        }
        // Phone login: switches from page 1 to page 4, where the number is entered.
        if (v.getId() == SdkUtils.getResourceId("id_loginSelect_page1_phone_ll", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            this.id_loginselect_login_page_4.setVisibility(View.VISIBLE);

        }
        // WeChat login: the WeChat app delivers the authorization reply to WXEntryActivity, so the
        // callback and the history list are handed to it before the request is sent. The login
        // mode is set to 1 for the same flow.
        if (v.getId() == SdkUtils.getResourceId("id_loginSelect_page1_wx_ll", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            if (sdkResultCallBack != null) {
                WXEntryActivity.setSdkResultCallBack(sdkResultCallBack);
            }
            WXEntryActivity.setHisUsernameLists(hisUsernameLists);
            SdkUtils.setLoginMode(loginViewActivity, 1);
            IWXAPI wxapi = WXAPIFactory.createWXAPI(loginViewActivity, SdkUtils.getWxAppId(loginViewActivity), false);
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for user-info authorization; the state string goes out
            // with the request and is returned in the reply.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxapi.sendReq(req);
            // Marks the dialog as not finished, so if it is dismissed before the login completes,
            // login state 0 is written.
            isHomeFinish = false;
        }
        // More: switches to page 2, which holds the account-login entry.
        if (v.getId() == SdkUtils.getResourceId("id_loginSelect_page1_more_ll", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            this.id_loginselect_login_page_2.setVisibility(View.VISIBLE);
        }
        // Page 1's back arrow is visible only after arriving from page 7, and it returns there.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page1_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            this.id_loginselect_login_page_7.setVisibility(View.VISIBLE);

        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page2_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
            this.id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
        }
        // Opens the account form, prefilled with the last saved username and secret when both
        // exist. Otherwise it uses the newest history entry if that entry is account-type; if it
        // is not, the fields get whatever was read, possibly empty.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page2_ll_loginbyaccount", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_login_page_3.setVisibility(View.VISIBLE);
            this.id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
            String lastUsername = SdkUtils.getLastUsername(loginViewActivity);
            String lastSecret = SdkUtils.getLastPassword(loginViewActivity);
            if (TextUtils.isEmpty(lastUsername) || TextUtils.isEmpty(lastSecret)) {
                // 若最近没有保存登录信息，去最新登录记录中找
                if (hisUsernameLists != null && !hisUsernameLists.isEmpty()) {
                    // Only an "&3" entry has an account password to fill in. For example,
                    // "user1&3" fills in "user1" and the secret stored under "user1&3".
                    String newLoginUnWxname = hisUsernameLists.get(0);
                    String newLoginUsername = newLoginUnWxname.substring(0, newLoginUnWxname.lastIndexOf("&"));
                    String newLoginType = newLoginUnWxname.endsWith("&3") ? "&3" : "";
                    if (!TextUtils.isEmpty(newLoginType)) {
                        lastSecret = SdkUtils.getLoginSecret(loginViewActivity, newLoginUnWxname);
                        lastUsername = newLoginUsername;
                    }
                }
            }
            // Both fields are overwritten every time the page opens, replacing anything typed
            // there before.
            id_loginselect_page3_et_username.setText(lastUsername);
            id_loginselect_page3_et_psw.setText(lastSecret);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
            this.id_loginselect_login_page_2.setVisibility(View.VISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_et_username", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {

        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_et_psw", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {

        }
        // Forgot-password opens HelpActivity with the "forgetpassword" extra; the login dialog
        // stays open behind it.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_tv_findpsw", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            Intent it = new Intent(loginViewActivity, HelpActivity.class);
            it.putExtra("intent", "forgetpassword");
            loginViewActivity.startActivity(it);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_btn_login", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            doLoginByInputAccount();
        }
        // Eye toggle: each icon hides itself and shows the other, switching the field between
        // masked and visible input. The cursor is then put back at the end of the text after the
        // input type change.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_iv_eye_close", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            id_loginselect_page3_iv_eye_open.setVisibility(View.VISIBLE);
            id_loginselect_page3_iv_eye_close.setVisibility(View.GONE);
            id_loginselect_page3_et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = id_loginselect_page3_et_psw.getText();
            Selection.setSelection(etable, etable.length());
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page3_iv_eye_open", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            id_loginselect_page3_iv_eye_close.setVisibility(View.VISIBLE);
            id_loginselect_page3_iv_eye_open.setVisibility(View.GONE);
            id_loginselect_page3_et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = id_loginselect_page3_et_psw.getText();
            Selection.setSelection(etable, etable.length());
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page4_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
            this.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page4_et_phonenum", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {

        }
        // Clearing the text makes the phone watcher hide this icon again.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page4_iv_reset", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            id_loginselect_page4_et_phonenum.setText("");
        }
        // Keeps the number in phoneNum, which the later code, register and page-6 login requests
        // read. An empty number only shows a toast and sends nothing.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page4_btn_login", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            phoneNum = id_loginselect_page4_et_phonenum.getText().toString();
            // 判断手机号是否注册过
            if (TextUtils.isEmpty(phoneNum)) {
                Toast.makeText(loginViewActivity, "手机号码不能为空哦", Toast.LENGTH_SHORT).show();
                return;
            } else {
                doPhoneIsExists(phoneNum);
            }
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page4_ll_toselectlogin", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
            this.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
            this.id_loginselect_login_page_4.setVisibility(View.VISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_et_phonemsg", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {

        }
        // Resend register code (type "0"). It starts a 60-second countdown ticking every second,
        // unless one is already running, then requests the code. While counting, the link is
        // unclickable, so repeated clicks have to wait for onFinish.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_tv_reacquire", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            LogUtil2.log(TAG, "重新请求注册验证码");
            if (phoneRegisterTimeCount == null) {
                phoneRegisterTimeCount = new LoginViewHandler.PhoneRegisterTimeCount(this, 60000L, 1000L);
                phoneRegisterTimeCount.start();
            }
            doAcquirePhoneCode(phoneNum, "0");
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_et_setpsw", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {

        }
        // Clearing the field lets the set-password watcher hide this icon again.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_iv_reset", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            id_loginselect_page5_et_setpsw.setText("");
        }
        // Register-and-login sends phoneNum from page 4 together with the code and password typed
        // on page 5.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_btn_registerandlogin", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            doPhoneRegisterAndLogin();
        }
        // Opens the service terms page.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page5_tv_agree", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            doAgreeServiceItem();
        }
        // Back from page 6 returns to page 4, where the number was entered, not to page 1.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_iv_back", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_login_page_6.setVisibility(View.INVISIBLE);
            this.id_loginselect_login_page_4.setVisibility(View.VISIBLE);
        }
        // Switches page 6 from code entry to password entry. The part that is shown decides the
        // login type used by the page-6 login button.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_change", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.INVISIBLE);
            this.id_loginselect_page6_ll_pswlogin_part.setVisibility(View.VISIBLE);

        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_input", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {

        }
        // The login-code request uses type "1". Unlike the register link, it sends the request
        // before starting the countdown, and the countdown starts only when none is running.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_phonecodelogin_part_reacquire", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            // 请求验证码
            doAcquirePhoneCode(phoneNum, "1");
            if (phoneLoginTimeCount == null) {
                phoneLoginTimeCount = new LoginViewHandler.PhoneLoginTimeCount(this, 60000L, 1000L);
                phoneLoginTimeCount.start();
            }

        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_change", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.VISIBLE);
            this.id_loginselect_page6_ll_pswlogin_part.setVisibility(View.INVISIBLE);
        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_input", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {

        }
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_findpsw", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            Intent it = new Intent(loginViewActivity, HelpActivity.class);
            it.putExtra("intent", "forgetpassword");
            loginViewActivity.startActivity(it);
        }
        // isShown is true only when the part and all of its parents are visible, so the visible
        // part decides the request: the password part sends loginType "1", the code part "0". An
        // empty field reports a failure through the callback and sends no request.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page6_ll_pswlogin_part_login", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            if (this.id_loginselect_page6_ll_pswlogin_part.isShown()) {
                String pswcode = this.id_loginselect_page6_ll_pswlogin_part_input.getText().toString();
                if (TextUtils.isEmpty(pswcode)) {
                    sdkResultCallBack.onFailture(0, "密码不能为空");
                    LogUtil2.log(TAG, "密码为空");
                    return;
                }

                doPhoneLoginByPsw(phoneNum, pswcode, "1");
            } else if (this.id_loginselect_page6_ll_phonecodelogin_part.isShown()) {
                String phonecode = this.id_loginselect_page6_ll_phonecodelogin_part_input.getText().toString();
                if (TextUtils.isEmpty(phonecode)) {
                    sdkResultCallBack.onFailture(0, "验证码不能为空");
                    LogUtil2.log(TAG, "验证码为空");
                    return;
                }
                doPhoneLoginByPsw(phoneNum, phonecode, "0");
                // The code field is cleared right after the request is sent, so a retry needs the
                // code typed again.
                this.id_loginselect_page6_ll_phonecodelogin_part_input.setText("");

            }
        }

        // Opens the history dropdown; an empty list only shows a toast. A new adapter and item
        // listener are attached to the shared ListView on each click.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page7_ll_changeaccount", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            // 切换账号
            if (hisUsernameLists != null && hisUsernameLists.isEmpty()) {
                Toast.makeText(loginViewActivity, "没有更多登录过的账号哦", Toast.LENGTH_SHORT).show();
                return;
            } else {
                hisUsernameDialog = new Dialog(loginViewActivity, SdkUtils.getResourceId("hand_WaitProgressDialog", "style", loginViewActivity.getPackageName(), loginViewActivity));
                historicalUsernameListAdapter = new LoginViewHandler.HistoricalUsernameListAdapter(this);
                // setAdapter replaces whatever adapter the shared ListView held, so the list shows
                // this click's adapter.
                this.historicalUsernames.setAdapter(historicalUsernameListAdapter);
                historicalUsernames.setOnItemClickListener(new HisUsernameItemClickListener(this));
                initPopupWindow();
            }
        }
        // Logs in as the account shown on page 7. The name is matched against the history with
        // each type suffix, in the order &1, &0, &2, &3; the first match wins and needs a stored
        // secret, otherwise a toast asks for a fresh login. A name with no matching entry does
        // nothing.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page7_btn_login", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            if (id_loginselect_page7_tv_changeaccount_text == null) {
                return;
            }

            String tempUsername = id_loginselect_page7_tv_changeaccount_text.getText().toString();
            if (!TextUtils.isEmpty(tempUsername)) {
                //  历史登录中如果有该用户名 需要校验其来自哪种方式的登录

                if (hisUsernameLists.contains(tempUsername + "&1")) {
                    // 游客登录
                    String secret = SdkUtils.getLoginSecret(loginViewActivity, tempUsername + "&1");
                    if (TextUtils.isEmpty(secret)) {
                        Toast.makeText(loginViewActivity, tempUsername + ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // A tourist entry sends no stored secret; the check above only requires
                        // that one exists.
                        doTouristLogin();
                    }
                } else if (hisUsernameLists.contains(tempUsername + "&0")) {
                    // 手机号登录
                    String secret = SdkUtils.getLoginSecret(loginViewActivity, tempUsername + "&0");
                    if (TextUtils.isEmpty(secret)) {
                        Toast.makeText(loginViewActivity, tempUsername + ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // A phone entry replays its stored secret as a password login, type "1".
                        doPhoneLoginByPsw(tempUsername, secret, "1");
                    }
                } else if (hisUsernameLists.contains(tempUsername + "&2")) {
                    // 微信登录
                    String secret = SdkUtils.getLoginSecret(loginViewActivity, tempUsername + "&2");
                    if (TextUtils.isEmpty(secret)) {
                        Toast.makeText(loginViewActivity, tempUsername + ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // A WeChat entry logs in through doWxLogin, which uses the stored
                        // SdkUtils.getRefToken value rather than this secret.
                        doWxLogin(tempUsername);
                    }
                } else if (hisUsernameLists.contains(tempUsername + "&3")) {
                    // 账号登录
                    String secret = SdkUtils.getLoginSecret(loginViewActivity, tempUsername + "&3");
                    if (TextUtils.isEmpty(secret)) {
                        Toast.makeText(loginViewActivity, tempUsername + ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // An account entry replays the stored name and secret through
                        // doAccountLogin.
                        doAccountLogin(tempUsername, secret);
                    }
                }
            } else {
                // An empty shown name reports a failure through the callback and sends no request.
                sdkResultCallBack.onFailture(0, "登录账号不能为空");
            }

        }
        // Goes to page 1 with its back arrow shown, so the user can return to page 7.
        if (v.getId() == SdkUtils.getResourceId("id_loginselect_page7_ll_toselectlogin", "id", this.loginViewActivity.getPackageName(), this.loginViewActivity)) {
            this.id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
            this.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
            this.id_loginselect_page1_iv_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens HelpActivity with the "serviceItem" extra; nothing about agreement is recorded here.
     */
    public void doAgreeServiceItem() {
        Intent it = new Intent(loginViewActivity, HelpActivity.class);
        it.putExtra("intent", "serviceItem");
        loginViewActivity.startActivity(it);
    }

    /**
     * Registers phoneNum with the typed code and password. The checks run in order and the first
     * failure is reported through onFailture: empty code, empty password, then a password under 6
     * characters. For example, "abc12" fails the length check. The set-password watcher separately
     * limits the upper length.
     */
    public void doPhoneRegisterAndLogin() {
        String codes = this.id_loginselect_page5_et_phonemsg.getText().toString();
        String passWord = this.id_loginselect_page5_et_setpsw.getText().toString();
        if (TextUtils.isEmpty(codes)) {
            sdkResultCallBack.onFailture(0, "验证码不能为空");
        } else if (TextUtils.isEmpty(passWord)) {
            sdkResultCallBack.onFailture(0, "密码不能为空");
        } else if (passWord.length() < 6) {
            sdkResultCallBack.onFailture(0, "密码不能少于6位");
        } else {
            // The wait dialog is shown only when it is not already showing, so back-to-back
            // requests do not stack dialogs.
            if (this.waitDialog != null && !this.waitDialog.isShowing()) {
                this.waitDialog.show();
            }

            RequestParams params = new RequestParams();
            params.put("appId", SdkUtils.getAppId(this.loginViewActivity) + "");
            params.put("channelId", SdkUtils.getChannelId(this.loginViewActivity));
            params.put("deviceId", SdkUtils.getDeviceId(this.loginViewActivity));
            params.put("new_deviceId", SdkUtils.getNewDeviceId(this.loginViewActivity));
            params.put("sversion", SdkVersion.getVersion() + "");
            params.put("mobile", phoneNum);
            params.put("code", codes);
            params.put("passWord", passWord);
            params.put("integrateWx", SdkUtils.getIntegrateWx(loginViewActivity));
            // The Busy helper is started just before the request is issued.
            new BusyPhoneRegisterHandler(this).start();
            // Posts to the mobileReg endpoint; the reply handler also receives the typed password.
            HttpClientUtils.request(ApiConfig.baseUrl + "/api/v1/mobileLogin/mobileReg", params, new PhoneRegisterHandler(this, passWord));
        }
    }

    /**
     * Requests a verification code for phonenum. The type is sent as "code": "0" from the register
     * page and "1" from the page-6 login.
     */
    public void doAcquirePhoneCode(String phonenum, String type) {
        if (this.waitDialog != null && !this.waitDialog.isShowing()) {
            this.waitDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("appId", SdkUtils.getAppId(this.loginViewActivity) + "");
        params.put("channelId", SdkUtils.getChannelId(this.loginViewActivity));
        params.put("mobile", phonenum);
        params.put("code", type);
        new BusyPhoneCodeHandler(this).start();
        HttpClientUtils.request(ApiConfig.baseUrl + "/api/v1/mobileLogin/getCode", params, new PhoneCodeHandler(this));
    }

    /**
     * Account login with the page-3 fields. An empty username or password reports a failure and
     * sends no request.
     */
    public void doLoginByInputAccount() {
        String username = this.id_loginselect_page3_et_username.getText().toString();
        String usersecret = this.id_loginselect_page3_et_psw.getText().toString();
        if (TextUtils.isEmpty(username)) {
            sdkResultCallBack.onFailture(0, "用户名不能为空");
        } else if (TextUtils.isEmpty(usersecret)) {
            sdkResultCallBack.onFailture(0, "密码不能为空");
        } else {
            if (this.waitDialog != null && !this.waitDialog.isShowing()) {
                this.waitDialog.show();
            }

            RequestParams params = new RequestParams();
            // The /api/login endpoint takes the key "appid", not the "appId" that the mobile
            // endpoints use; each spelling must stay with its endpoint.
            params.put("appid", SdkUtils.getAppId(this.loginViewActivity) + "");
            params.put("channelId", SdkUtils.getChannelId(this.loginViewActivity));
            params.put("deviceId", SdkUtils.getDeviceId(this.loginViewActivity));
            params.put("sversion", SdkVersion.getVersion() + "");
            params.put("username", username);
            params.put("password", usersecret);
            params.put("integrateWx", SdkUtils.getIntegrateWx(loginViewActivity));
            LogUtil2.log(TAG, "onClick: " + SdkUtils.getChannelId(loginViewActivity));
            new BusyUsernameLoginHandler(this).start();
            // The reply handler receives both the username and the password that were typed.
            HttpClientUtils.request(ApiConfig.baseUrl + "/api/login", params, new UsernameLoginHandler(this, username, usersecret));
        }
    }

    /**
     * Asks the isExists endpoint whether phonenum is registered; the reply handler receives the
     * number.
     */
    public void doPhoneIsExists(String phonenum) {
        if (this.waitDialog != null && !this.waitDialog.isShowing()) {
            this.waitDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("appId", SdkUtils.getAppId(this.loginViewActivity) + "");
        params.put("channelId", SdkUtils.getChannelId(this.loginViewActivity));
        params.put("deviceId", SdkUtils.getDeviceId(this.loginViewActivity));
        params.put("mobile", phonenum);
        new BusyPhoneCheckHandler(this).start();
        HttpClientUtils.request(ApiConfig.baseUrl + "/api/v1/mobileLogin/isExists", params, new PhoneCheckHandler(this, phonenum));
    }

    /**
     * Phone login by code or password. Type "0" sends secret as a code and "1" as a password, both
     * in the "code" field with loginType set to the type; any other type sends neither, leaving
     * only the mobile number and the common keys.
     */
    public void doPhoneLoginByPsw(String phonenum, String secret, final String type) {
        if (this.waitDialog != null && !this.waitDialog.isShowing()) {
            this.waitDialog.show();
        }

        RequestParams param = new RequestParams();
        param.put("appId", SdkUtils.getAppId(this.loginViewActivity) + "");
        param.put("channelId", SdkUtils.getChannelId(this.loginViewActivity));
        param.put("deviceId", SdkUtils.getDeviceId(this.loginViewActivity));
        param.put("sversion", SdkVersion.getVersion() + "");
        param.put("integrateWx", SdkUtils.getIntegrateWx(loginViewActivity));
        param.put("mobile", phonenum);
        // 0:验证码登录  1:密码登录
        if (type.equals("0") || type.equals("1")) {
            param.put("code", secret);
            param.put("loginType", type);
        }
        new BusyPhoneLoginHandler(this).start();
        HttpClientUtils.request(ApiConfig.baseUrl + "/api/v1/mobileLogin/login", param, new PhoneLoginHandler(this, type, phonenum, secret));
    }

    /**
     * Sends the same tourist request as doTouristLogin, to /api/v2/touristLogin, but the reply
     * goes to TouristLoginAlertHandler instead of TouristLoginHandler.
     */
    final void doTouristLoginIsShowAlert() {
        if (this.waitDialog != null && !this.waitDialog.isShowing()) {
            this.waitDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("appId", SdkUtils.getAppId(this.loginViewActivity) + "");
        params.put("channelId", SdkUtils.getChannelId(this.loginViewActivity));
        params.put("deviceId", SdkUtils.getDeviceId(this.loginViewActivity));
        params.put("new_deviceId", SdkUtils.getNewDeviceId(this.loginViewActivity));
        params.put("sversion", SdkVersion.getVersion() + "");
        params.put("integrateWx", SdkUtils.getIntegrateWx(this.loginViewActivity));
        // uniqueId is sent only when the config flag is on and SdkCache holds a non-empty channel
        // id; that channel id is sent as the uniqueId value.
        if (SdkConfig.isUniqueIdEnabled && !TextUtils.isEmpty(SdkCache.getInstance().getChannelId(this.loginViewActivity))) {
            params.put("uniqueId", SdkCache.getInstance().getChannelId(this.loginViewActivity));
        }

        new BusyGuestHandler(this).start();
        HttpClientUtils.request(ApiConfig.baseUrl + "/api/v2/touristLogin", params, new TouristLoginAlertHandler(this));
    }

    /**
     * Sizes the dropdown from the change-account row: the row's width, and twice its height minus
     * 40 px. For example, a 300x60 row gives a 300x80 popup, opened under the row and raised 13
     * px. The row must already be laid out, since getWidth and getHeight return 0 before layout.
     */
    private void initPopupWindow() {
        this.hisUsernamePop = new PopupWindow(this.historicalUsernameView, this.id_loginselect_page7_ll_changeaccount.getWidth(), this.id_loginselect_page7_ll_changeaccount.getHeight() * 2 - 40);
        // Focusable and outside-touchable, with a background drawable set, so a tap outside or the
        // back key closes the popup.
        this.hisUsernamePop.setFocusable(true);
        this.hisUsernamePop.setOutsideTouchable(true);
        this.hisUsernamePop.setBackgroundDrawable(new BitmapDrawable());
        this.hisUsernamePop.showAsDropDown(this.id_loginselect_page7_ll_changeaccount, 0, -13);
    }

    /**
     * Tourist login without a prompt. The quick button uses it when no alert is needed, and page 7
     * uses it for tourist entries.
     */
    private void doTouristLogin() {
        if (this.waitDialog != null && !this.waitDialog.isShowing()) {
            this.waitDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("appId", SdkUtils.getAppId(this.loginViewActivity) + "");
        params.put("channelId", SdkUtils.getChannelId(loginViewActivity));
        params.put("deviceId", SdkUtils.getDeviceId(this.loginViewActivity));
        params.put("new_deviceId", SdkUtils.getNewDeviceId(this.loginViewActivity));
        params.put("sversion", SdkVersion.getVersion() + "");
        params.put("integrateWx", SdkUtils.getIntegrateWx(this.loginViewActivity));
        if (SdkConfig.isUniqueIdEnabled && !TextUtils.isEmpty(SdkCache.getInstance().getChannelId(this.loginViewActivity))) {
            params.put("uniqueId", SdkCache.getInstance().getChannelId(this.loginViewActivity));
        }

        new BusyTouristHandler(this).start();
        HttpClientUtils.request(ApiConfig.baseUrl + "/api/v2/touristLogin", params, new TouristLoginHandler(this));
    }

    /**
     * Replays a stored account login from page 7. It uses the same endpoint and keys as
     * doLoginByInputAccount, but the reply goes to AccountLoginHandler.
     */
    private void doAccountLogin(final String username, final String password) {
        if (this.waitDialog != null && !this.waitDialog.isShowing()) {
            this.waitDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("appid", SdkUtils.getAppId(this.loginViewActivity) + "");
        params.put("username", username);
        params.put("password", password);

        params.put("channelId", SdkUtils.getChannelId(this.loginViewActivity));
        params.put("deviceId", SdkUtils.getDeviceId(this.loginViewActivity));
        params.put("sversion", SdkVersion.getVersion() + "");
        params.put("integrateWx", SdkUtils.getIntegrateWx(this.loginViewActivity));
        new BusyAccountHandler(this).start();
        HttpClientUtils.request(ApiConfig.baseUrl + "/api/login", params, new AccountLoginHandler(this, username, password));
    }

    /**
     * Logs a WeChat history entry in again without opening WeChat. It sends an empty code, the
     * stored SdkUtils.getRefToken value and the WeChat app id and secret. The reply handler is
     * bound to the main looper.
     */
    private void doWxLogin(String newLoginUsername) {
        if (this.waitDialog != null && !this.waitDialog.isShowing()) {
            this.waitDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("appid", SdkUtils.getAppId(this.loginViewActivity) + "");
        params.put("wxAppId", SdkUtils.getWxAppId(this.loginViewActivity));
        params.put("wxAppSecret", SdkUtils.getWxAppSecret(this.loginViewActivity));
        params.put("channelId", SdkUtils.getChannelId(this.loginViewActivity));
        params.put("deviceId", SdkUtils.getDeviceId(this.loginViewActivity));
        params.put("new_deviceId", SdkUtils.getNewDeviceId(this.loginViewActivity));
        params.put("sversion", SdkVersion.getVersion() + "");
        params.put("code", "");
        params.put("refToken", SdkUtils.getRefToken(this.loginViewActivity));
        new BusyLoginHandler(this).start();
        HttpClientUtils.request(ApiConfig.baseUrl + "/api/wxlogin", params, new WeChatLoginHandler(this, loginViewActivity.getMainLooper()));
    }

    /**
     * After a manual login, closes the login dialog and shows a popup naming the account, with a
     * change-account link. The popup is shown through a UI-thread task, while a separate thread
     * receives the same window, the callback and the bundle.
     */
    public void showChangeAccountPopWhenManualLogin(int type, String username, String uid, String sessionId, Bundle bundle, SdkResultCallBack back) {
        // the login succeeded: the login dialog closes before the account popup shows over the game
        if (loginDialog != null && loginDialog.isShowing()) {
            // Dismissing runs loginDialogOnStop, so the history and login state are saved before
            // the popup appears.
            loginDialog.dismiss();
        }
        View view = loginViewActivity.getLayoutInflater().inflate(SdkUtils.getResourceId("hand_layout_changeaccount_pop", "layout", loginViewActivity.getPackageName(), loginViewActivity), null);
        // 宽度为屏幕宽度的三分之二
        PopupWindow window = new PopupWindow(view, SdkVersion.getScreenWidth(loginViewActivity) - SdkVersion.getScreenWidth(loginViewActivity) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        // A drawable built from a null bitmap gives the popup a background with no image.
        window.setBackgroundDrawable(new BitmapDrawable(loginViewActivity.getResources(), (Bitmap) null));
        window.setAnimationStyle(SdkUtils.getResourceId("hand_changeaccount_pop_anim", "style", loginViewActivity.getPackageName(), loginViewActivity));
        ((TextView) view.findViewById(SdkUtils.getResourceId("id_layout_changeaccount_pop_tv_username", "id", loginViewActivity.getPackageName(), loginViewActivity))).setText(username);
        TextView changeAccountView = (TextView) view.findViewById(SdkUtils.getResourceId("id_layout_changeaccount_pop_tv", "id", loginViewActivity.getPackageName(), loginViewActivity));
        changeAccountView.setFocusable(true);
        changeAccountView.setClickable(true);
        // The change-account click listener receives the callback passed to this method.
        changeAccountView.setOnClickListener(new ChangeAccountClickListener(this, back));
        // runOnUiThread runs the show task at once when already on the UI thread, and posts it
        // there otherwise.
        loginViewActivity.runOnUiThread(new ChangeAccountPopShowTask(this, window));
        // The thread receives the same window that the UI task shows, plus the caller's callback
        // and bundle.
        new Thread(new ChangeAccountPopHandler(this, window, back, bundle)).start();
    }

    /**
     * Limits the register password field to 16 characters and to the characters the pattern allows.
     */
    class InputRegisterPswTextWatch implements TextWatcher {
        /**
         * Selection bounds read in afterTextChanged; a deletion removes the range from one before
         * the start up to the end.
         */
        private int editEnd;
        private int editStart;
        final LoginViewHandler loginViewHandler;
        /**
         * Text as passed to onTextChanged; the character check runs on it.
         */
        private CharSequence onChangeTemp;
        /**
         * Text as passed to beforeTextChanged; its length is tested against 16.
         */
        private CharSequence temp;
        /**
         * Field this watcher is attached to; afterTextChanged compares its id to pick the
         * set-password field.
         */
        private View view;

        /**
         * The handler gives access to the page-5 field, its reset icon and the activity.
         */
        public InputRegisterPswTextWatch(LoginViewHandler handler, View view) {
            this.loginViewHandler = handler;
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher only acts for the set-password field.
            if (this.view.getId() == SdkUtils.getResourceId("id_loginselect_page5_et_setpsw", "id", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity)) {
                // The selection is read after the change, so the cursor sits just after the
                // inserted text.
                this.editStart = this.loginViewHandler.id_loginselect_page5_et_setpsw.getSelectionStart();
                this.editEnd = this.loginViewHandler.id_loginselect_page5_et_setpsw.getSelectionEnd();
                // A length of 17 trips the check, while 16 passes. Editing the Editable here calls
                // this watcher again with the shortened text, so the checks then run on that text.
                if (this.temp.length() > 16) {
                    Toast.makeText(this.loginViewHandler.loginViewActivity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    // Deletes the character just before the cursor, which is the one just typed.
                    editable.delete(this.editStart - 1, this.editEnd);
                    int selection = this.editStart;
                    this.loginViewHandler.id_loginselect_page5_et_setpsw.setSelection(selection);
                }

                // The reset button is shown while there is text and hidden when the text becomes empty.
                this.loginViewHandler.id_loginselect_page5_iv_reset.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(this.onChangeTemp)) {
                    // The whole text must be made of letters, digits and the listed ASCII and full-width
                    // punctuation. Otherwise the last typed character is removed.
                    if (!RegexUtil.matches(this.onChangeTemp.toString(), "^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]+")) {
                        ScreenUtil.showToast(this.loginViewHandler.loginViewActivity, "不能包含非法字符");
                        editable.delete(this.editStart - 1, this.editEnd);
                        int selection = this.editStart;
                        this.loginViewHandler.id_loginselect_page5_et_setpsw.setSelection(selection);
                    }
                } else {
                    this.loginViewHandler.id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            // Kept for the length check in afterTextChanged.
            this.temp = text;
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Kept for the character check in afterTextChanged.
            this.onChangeTemp = text;
        }
    }

    /**
     * Shows the phone field's reset icon while the field holds text and hides it when the field is
     * empty.
     */
    class PhoneNumLoginTextWatch implements TextWatcher {

        private EditText edSearch;

        public PhoneNumLoginTextWatch(LoginViewHandler paramEditText, EditText argedittext) {
            edSearch = argedittext;
        }

        public void afterTextChanged(Editable s) {
            // Reads the page-4 field itself instead of the Editable passed in; the two are the
            // same here because the watcher is attached only to that field.
            String content = id_loginselect_page4_et_phonenum.getText().toString();
            if (TextUtils.isEmpty(content)) {
                id_loginselect_page4_iv_reset.setVisibility(View.INVISIBLE);
            } else {
                id_loginselect_page4_iv_reset.setVisibility(View.VISIBLE);
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

    /**
     * Countdown for the register-code resend link; the outer field holds it while it runs.
     */
    class PhoneRegisterTimeCount extends CountDownTimer {

        public PhoneRegisterTimeCount(LoginViewHandler paramTextView, long argint, long argintArray) {
            super(argint, argintArray);
        }

        /**
         * Restores the link and clears the field, so the next click can start a new timer.
         */
        public void onFinish() {
            id_loginselect_page5_tv_reacquire.setText("重新请求验证码");
            id_loginselect_page5_tv_reacquire.setClickable(true);
            phoneRegisterTimeCount = null;
        }

        /**
         * Shows whole seconds left, rounded down: 42500 ms shows "42". Setting the link
         * unclickable on every tick blocks resend clicks while counting.
         */
        public void onTick(long millisUntilFinished) {
            id_loginselect_page5_tv_reacquire.setClickable(false);
            id_loginselect_page5_tv_reacquire.setText(millisUntilFinished / 1000L + "");
        }
    }

    /**
     * Countdown for the page-6 login-code resend link, working the same way as the register timer.
     */
    class PhoneLoginTimeCount extends CountDownTimer {

        public PhoneLoginTimeCount(LoginViewHandler paramTextView, long argint, long argintArray) {
            super(argint, argintArray);
        }

        /**
         * Restores the link and clears the field, so the next click can start a new timer.
         */
        public void onFinish() {
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setText("重新请求验证码");
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setClickable(true);
            phoneLoginTimeCount = null;
        }

        /**
         * Shows whole seconds left and keeps the link unclickable until onFinish.
         */
        public void onTick(long millisUntilFinished) {
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setClickable(false);
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setText(millisUntilFinished / 1000L + "");
        }
    }

    /**
     * Lists history entries stored as "name&type", newest first, with the type's icon and a delete
     * button.
     */
    class HistoricalUsernameListAdapter extends BaseAdapter {
        /**
         * Outer handler whose history list, views and activity this adapter uses.
         */
        final LoginViewHandler loginViewHandler;

        HistoricalUsernameListAdapter(LoginViewHandler handler) {
            this.loginViewHandler = handler;
        }

        @Override
        public int getCount() {
            int count;
            // A null or empty list reports zero rows, so getView is never asked for a row.
            if (this.loginViewHandler.hisUsernameLists != null && !this.loginViewHandler.hisUsernameLists.isEmpty()) {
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

        /**
         * Ids equal positions, so they shift when an entry is deleted.
         */
        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Reuses convertView and its ViewHolder when one is given; otherwise it inflates a row and
         * caches the row's three views in its tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                itemView = View.inflate(this.loginViewHandler.loginViewActivity, SdkUtils.getResourceId("hand_layout_changeaccount_name_list", "layout", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity), null);
                holder.icon = (ImageView) itemView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_icon", "id", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
                holder.textView = (TextView) itemView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_text", "id", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
                holder.imageView = (ImageView) itemView.findViewById(SdkUtils.getResourceId("id_layoutnamelist_delete", "id", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                itemView = convertView;
            }
            // recycled rows must delete the item they currently show
            holder.imageView.setOnClickListener(new DeleteItemListener(this, position));

            // Rows follow the order of hisUsernameLists, newest first.
            String entry = (String) this.loginViewHandler.hisUsernameLists.get(position);
            // Uses the last '&', so "a&b&2" shows "a&b" with the type-2 icon.
            String name = entry.substring(0, entry.lastIndexOf("&"));
            LogUtil2.log(this.loginViewHandler.TAG, position + "--" + name);
            // An empty name leaves the recycled row's previous text and icon.
            if (!TextUtils.isEmpty(name)) {
                holder.textView.setText(name);
                // the suffix after '&' tells the account type
                if (entry.endsWith("&0")) {
                    holder.icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_phone", "mipmap", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
                } else if (entry.endsWith("&1")) {
                    holder.icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
                } else if (entry.endsWith("&2")) {
                    holder.icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_wx", "mipmap", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
                } else if (entry.endsWith("&3")) {
                    holder.icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_account", "mipmap", this.loginViewHandler.loginViewActivity.getPackageName(), this.loginViewHandler.loginViewActivity));
                }
            }

            return itemView;
        }

        /**
         * Row views cached in the row's tag, so a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            ImageView icon;
            TextView textView;
            ImageView imageView;
        }

        /**
         * Deletes one history entry from storage and from the list when a row's delete icon is
         * tapped. deletePosition is the row position at the moment getView bound this listener.
         */
        class DeleteItemListener implements View.OnClickListener {
            final HistoricalUsernameListAdapter adapter;
            private int deletePosition;

            public DeleteItemListener(HistoricalUsernameListAdapter adapter, int deletePosition) {
                this.adapter = adapter;
                this.deletePosition = deletePosition;
            }

            @Override
            public void onClick(View view) {
                // This only reacts to clicks on the row's delete icon.
                if (view.getId() == SdkUtils.getResourceId("id_layoutnamelist_delete", "id", this.adapter.loginViewHandler.loginViewActivity.getPackageName(), this.adapter.loginViewHandler.loginViewActivity)) {
                    String deletedEntry;
                    int separatorIndex;
                    // With an empty list neither branch runs and the click does nothing.
                    if (this.adapter.loginViewHandler.hisUsernameLists.size() > 1) {
                        // The stored history must be removed while the entry is still at deletePosition,
                        // because the list removal below shifts the indices.
                        SdkUtils.removeUsernameHistory(this.adapter.loginViewHandler.loginViewActivity, (String) this.adapter.loginViewHandler.hisUsernameLists.get(this.deletePosition));
                        // The entry is read before removal, so its name can be compared with the
                        // one page 7 shows.
                        deletedEntry = (String) this.adapter.loginViewHandler.hisUsernameLists.get(this.deletePosition);
                        // Uses the last '&', so a name containing '&' keeps it, e.g. "a&b&3" gives "a&b".
                        String deletedName = deletedEntry.substring(0, deletedEntry.lastIndexOf("&"));
                        this.adapter.loginViewHandler.hisUsernameLists.remove(this.deletePosition);
                        // notifyDataSetChanged redraws the rows, and getView binds new delete
                        // listeners with the shifted positions.
                        this.adapter.loginViewHandler.historicalUsernameListAdapter.notifyDataSetChanged();
                        // Page 7's shown name is compared with the deleted name to decide whether
                        // it has to be replaced.
                        String shownName = this.adapter.loginViewHandler.id_loginselect_page7_tv_changeaccount_text.getText().toString();
                        // the shown account was deleted: switch to the first remaining one
                        if (!TextUtils.isEmpty(shownName) && shownName.equals(deletedName)) {
                            // The list had more than one entry before the removal, so index 0 still exists.
                            String firstEntry = (String) this.adapter.loginViewHandler.hisUsernameLists.get(0);
                            separatorIndex = firstEntry.lastIndexOf("&");
                            String firstName = firstEntry.substring(0, separatorIndex);
                            this.adapter.loginViewHandler.id_loginselect_page7_tv_changeaccount_text.setText(firstName);
                            // An unknown suffix leaves the previous icon in place.
                            if (firstEntry.endsWith("&0")) {
                                this.adapter.loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_phone", "mipmap", this.adapter.loginViewHandler.loginViewActivity.getPackageName(), this.adapter.loginViewHandler.loginViewActivity));
                            } else if (firstEntry.endsWith("&1")) {
                                this.adapter.loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", this.adapter.loginViewHandler.loginViewActivity.getPackageName(), this.adapter.loginViewHandler.loginViewActivity));
                            } else if (firstEntry.endsWith("&2")) {
                                this.adapter.loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_wx", "mipmap", this.adapter.loginViewHandler.loginViewActivity.getPackageName(), this.adapter.loginViewHandler.loginViewActivity));
                            } else if (firstEntry.endsWith("&3")) {
                                this.adapter.loginViewHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkUtils.getResourceId("hand_login_account_icon_account", "mipmap", this.adapter.loginViewHandler.loginViewActivity.getPackageName(), this.adapter.loginViewHandler.loginViewActivity));
                            }
                        }
                    } else if (this.adapter.loginViewHandler.hisUsernameLists.size() == 1) {
                        // Last entry: after it is removed, the history dialog and the popup close
                        // if showing, page 7's name is cleared, and the view returns to page 1.
                        SdkUtils.removeUsernameHistory(this.adapter.loginViewHandler.loginViewActivity, (String) this.adapter.loginViewHandler.hisUsernameLists.get(this.deletePosition));
                        this.adapter.loginViewHandler.hisUsernameLists.remove(this.deletePosition);
                        this.adapter.loginViewHandler.historicalUsernameListAdapter.notifyDataSetChanged();
                        if (this.adapter.loginViewHandler.hisUsernameDialog != null && this.adapter.loginViewHandler.hisUsernameDialog.isShowing()) {
                            this.adapter.loginViewHandler.hisUsernameDialog.dismiss();
                        }

                        this.adapter.loginViewHandler.id_loginselect_page7_tv_changeaccount_text.setText("");
                        if (this.adapter.loginViewHandler.hisUsernamePop != null && this.adapter.loginViewHandler.hisUsernamePop.isShowing()) {
                            this.adapter.loginViewHandler.hisUsernamePop.dismiss();
                        }

                        // Page 1's back arrow is hidden because it would lead back to page 7,
                        // which now has no account.
                        this.adapter.loginViewHandler.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
                        this.adapter.loginViewHandler.id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                        this.adapter.loginViewHandler.id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }
    }
}
