/*
 * Shows the SDK's account login screen as a sized, centered window over the host app and reports
 * outcomes to a static SdkResultCallBack set before launch. onCreate sizes the window from the
 * display, loads remembered user names into userNameList and userNameSet, and calls initView to
 * bind views. onClick then routes each tap by resource id: it posts a login request, starts WeChat
 * authorization, toggles password visibility, opens the name-history popup, or moves to the
 * register or help screens. The text watchers and the list adapter read and change the same name
 * list and set, which onDestroy writes back through SdkUtils. onPause always calls finish, so the
 * screen closes whenever it leaves the foreground.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.sdk.library.app.HttpClientUtils;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ScreenUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginActivity extends Activity implements
		View.OnClickListener {

    private final static String TAG = "LoginActivity";
    /**
     * Set to the running screen in onCreate and cleared in onDestroy.
     */
    private static Activity instance;
	public EditText mEdtName;
	public EditText mEdtPass;
	public Button mBtnLogin;
	public Button mBtnRegister;
	ProgressDialog waitDialog;
	/**
	 * Static so it can be set before the activity starts; handed on to the register and WeChat
	 * screens when the user switches to them.
	 */
	static SdkResultCallBack sdkResultCallBack;
	ImageView id_login_iv_help;
	ImageView id_login_iv_indicator;
	ImageView id_login_iv_indicator_up;
	private View popView;
	private View lineView;
	private ListView id_login_lv_historyinfo;
	PopupWindow popupWindow;
	LoginActivity$MyListAdapter myListAdapter;
	private LinearLayout id_login_ll_nametext;
	private ImageView id_login_iv_psw_open;
	private ImageView id_login_iv_psw_close;
	private TextView id_login_forgetPassword;
	private PowerManager powerManager;
	/**
	 * Ordered names for the history popup, kept alongside userNameSet, which is the copy that gets
	 * persisted.
	 */
	List<String> userNameList = new ArrayList<String>();
	HashSet<String> userNameSet = new HashSet<String>();

	/**
	 * Set only when leaving for registration so the next onUserLeaveHint skips recording a home
	 * exit; cleared again there.
	 */
	private boolean isNotSetHomeFinish;
	/**
	 * Set when WeChat login starts; makes onPause and onUserLeaveHint store home-finish state 0
	 * instead of 1.
	 */
	private boolean isWeixinFinish;//是否通过微信

	public static void setSdkResultCallBack(SdkResultCallBack sdkResultCallBack0){
		sdkResultCallBack = sdkResultCallBack0;
	}

    public Button id_login_register_go;
	private ImageView id_login_iv_wx;
    private ImageView id_login_iv_qq;
    private InputMethodManager inputMethodManager;
	/**
	 * The name is checked first, so when both name and password are bad only the name error is
	 * shown.
	 */
	public boolean canLogin(){
		if(!isNameAviable()){
            ScreenUtil.showToast(this, "请重新检查用户名格式");
			return false;
		}else if(!isPassAviable()){
            ScreenUtil.showToast(this, "请重新检查密码格式");
			return false;
		}
		return true;
	}
	public void initView(){
		mEdtName = (EditText) findViewById(SdkUtils.getResId("id_login_etName",
				"id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		// Each field gets its own watcher instance bound to that field.
		mEdtName.addTextChangedListener(new LoginActivity$MyLoginTextWatch(this, mEdtName));

		mEdtPass = (EditText) findViewById(SdkUtils.getResId("id_login_etPassword",
				"id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		mEdtPass.addTextChangedListener(new LoginActivity$MyLoginTextWatch(this, mEdtPass));

		mBtnLogin = (Button) findViewById(SdkUtils.getResId("btn_login", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		mBtnLogin.setOnClickListener(this);

		id_login_iv_help = (ImageView) findViewById(SdkUtils.getResId("id_login_iv_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_login_iv_help.setOnClickListener(this);

        id_login_register_go = (Button) findViewById(SdkUtils.getResId("id_login_register_go", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_login_register_go.setOnClickListener(this);

		id_login_iv_indicator = (ImageView) findViewById(SdkUtils.getResId("id_login_iv_indicator_down", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_login_iv_indicator.setOnClickListener(this);

		id_login_iv_indicator_up = (ImageView) findViewById(SdkUtils.getResId("id_login_iv_indicator_up", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_login_iv_indicator_up.setOnClickListener(this);

        mEdtName.setOnClickListener(this);

		id_login_iv_psw_close = (ImageView) findViewById(SdkUtils.getResId("id_login_iv_psw_close", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_login_iv_psw_close.setOnClickListener(this);

		id_login_iv_psw_open = (ImageView) findViewById(SdkUtils.getResId("id_login_iv_psw_open", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_login_iv_psw_open.setOnClickListener(this);

		// Popup content is inflated once here and reused each time showPop builds a new
		// PopupWindow.
		popView = LayoutInflater.from(SdkInit.getSdkInitActivtiy()).inflate(SdkUtils.getResId("hand_layout_listview_pop", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()),null);
		lineView = (View) findViewById(SdkUtils.getResId("id_login_line", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_login_lv_historyinfo = (ListView) popView.findViewById(SdkUtils.getResId("id_layoutlistviewpop_lv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		id_login_lv_historyinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// Picking a name fills in the stored password only when it equals the last saved
				// user name; any other name clears the password field.
				String names = userNameList.get(position);

				if(SdkUtils.getUserName(LoginActivity.this).equals(names)){
					mEdtPass.setText(SdkUtils.getPassword(LoginActivity.this));
				}else {
					mEdtPass.setText("");
				}
				mEdtName.setText(names);
				mEdtName.setSelection(names.length());

				id_login_iv_indicator_up.setVisibility(View.GONE);
				id_login_iv_indicator.setVisibility(View.VISIBLE);
				if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

			}
		});
		myListAdapter = new LoginActivity$MyListAdapter(this);


		id_login_forgetPassword = (TextView) findViewById(SdkUtils.getResId("id_login_forgetPassword", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_login_forgetPassword.setOnClickListener(this);

		id_login_iv_wx = (ImageView) findViewById(SdkUtils.getResId("id_login_iv_wx", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_login_iv_wx.setOnClickListener(this);
		// The WeChat button is shown only when both an app id and an app secret are configured.
		if(!TextUtils.isEmpty(SdkUtils.getWxAppId(this))
				&&!TextUtils.isEmpty(SdkUtils.getWxAppSecret(this))){
			id_login_iv_wx.setVisibility(View.VISIBLE);
		}else {
			id_login_iv_wx.setVisibility(View.GONE);
		}

		id_login_iv_qq = (ImageView) findViewById(SdkUtils.getResId("id_login_iv_qq", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_login_iv_qq.setOnClickListener(this);
		// The QQ button is always hidden.
		id_login_iv_qq.setVisibility(View.GONE);
	}

    /**
     * 判断用户名格式
     */
	public boolean isNameAviable(){
		// An empty or all-whitespace name fails and takes focus; otherwise the untrimmed length
		// must be at least 6, so " abcde" with a leading space passes.
		if (mEdtName.getText().toString().trim().equals("")||mEdtName.getText().toString().trim().isEmpty()) {
			mEdtName.requestFocus();
			return false;
		}
		if(mEdtName.getText().toString().length()<6){
			return false;
		}
		return true;
	}

    /**
     * 判断密码格式
     */
	public boolean isPassAviable(){
		// Trimmed length under 6 fails, e.g. "  abc  " trims to 3 characters; any failure also
		// moves focus to the password field.
		if(mEdtPass.getText().toString().trim().length() < 6 ||mEdtPass.getText().toString().trim().equals("")||mEdtPass.getText().toString().trim().isEmpty()){
			mEdtPass.requestFocus();
			return false;
		}
		return true;
	}
    @Override
    public void onBackPressed() {
        // Reports the cancel to the host before the screen closes.
        sdkResultCallBack.onFailture(0, "退出登录页");
        super.onBackPressed();
    }

	@Override
	public void onClick(View v) {
		// onClick compares the clicked view's id with each known id in turn, and each branch
		// handles one view.
		if(v.getId()==SdkUtils.getResId("id_login_iv_wx", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			if(sdkResultCallBack!=null){
				// Lets the WeChat entry screen report to the same host callback after this screen
				// finishes.
				WXEntryActivity.setSdkResultCallBack(sdkResultCallBack);
			}
			SdkUtils.setWxLoginType(SdkInit.getSdkInitActivtiy(),1);
			IWXAPI api = WXAPIFactory.createWXAPI(SdkInit.getSdkInitActivtiy(), SdkUtils.getWxAppId(SdkInit.getSdkInitActivtiy()), false);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
            // Must be set before finish so the onPause that follows records home-finish state 0.
            isWeixinFinish = true;
            finish();
            Toast.makeText(LoginActivity.this,"微信正在登录中...",Toast.LENGTH_LONG).show();
		}
		if(v.getId()==SdkUtils.getResId("id_login_iv_qq", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){

		}
        if(v.getId()==SdkUtils.getResId("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {

        }
		if(v.getId()==SdkUtils.getResId("btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			if(!canLogin()){
				return;
			}
			//抽出本地昵称保存在userNameList的数组
			final String userName = mEdtName.getText().toString();
			boolean flag = true;
			// A name is added to the history list only when it is not already there; the set
			// ignores duplicates by itself.
			if (userNameList != null && userNameList.size() >= 0) {
				for (int i = 0; i < userNameList.size(); i++) {
					if (userName.equals(userNameList.get(i))) {
						flag = false;
					}
				}
			}
			userNameSet.add(userName);

			//判断即将保存的昵称是否已经在之前的数组中
			if (flag) {
				LogUtil2.log(TAG, "onClick: " + flag + "====" + userName);
				userNameList.add(userName);
			}
			final String pass = mEdtPass.getText().toString();

			//开启线程，发送登录请求
			id_login_iv_help.setEnabled(false);
			mBtnLogin.setEnabled(false);
			id_login_register_go.setEnabled(false);
			waitDialog.show();
			RequestParams params = new RequestParams();
			params.put("appid",
					new StringBuilder(String.valueOf(SdkUtils.getAppId(LoginActivity.this)))
							.toString());
			params.put("username", userName);
			params.put("password", pass);
			params.put("channelId", SdkUtils.getChannelId(this));
			params.put("deviceId",SdkUtils.getDeviceId(this));
			params.put("sversion",SdkVersion.getVersion()+"");
            params.put("integrateWx",SdkUtils.getIntegrateWx(this));

			LogUtil2.log(TAG, "onClick: "+SdkUtils.getChannelId(this));
			// The notification permission check runs on its own thread, alongside the request.
			new Thread(){
				@Override
				public void run() {
					SdkUtils.checkNotificationPermission(LoginActivity.this);
				}
			}.start();
			// The Handler is created on the UI thread, so handleMessage runs there; msg.what -1 is
			// reported as a network error and 1 carries the response text in msg.obj.
			HttpClientUtils.request(ApiConfig.BASE_URL+"/api/login", params,
					new Handler() {
						@Override
						public void handleMessage(final Message msg) {
							super.handleMessage(msg);
                            if (waitDialog != null && waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }

							id_login_iv_help.setEnabled(true);
							mBtnLogin.setEnabled(true);
                            id_login_register_go.setEnabled(true);
							if (msg.what == -1) {
								if(sdkResultCallBack != null){
									sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
								}
							}
							if (msg.what == 1) {
								try {
									JSONObject jsonObject = new JSONObject(msg.obj
											.toString());
									LogUtil2.log("request", "response received");
									// State 1 is success, 0 a server-side failure carrying a msg
									// text; any other value ends with no callback.
									int code = jsonObject.getInt("state");
									switch (code) {
									case 1:
										JSONObject json = jsonObject.getJSONObject("data");
										// User id, token, name and password are saved so a later
										// onResume can prefill the fields and the logged-in flag
										// can be set.
										SdkUtils.saveUserId(LoginActivity.this, json.getString("userid"));
										SdkUtils.saveToken(LoginActivity.this, json.getString("token"));
										SdkUtils.saveUserName(LoginActivity.this, userName);
										SdkUtils.savePassword(LoginActivity.this, pass);
										LoginActivity.this.finish();
										if(sdkResultCallBack!=null){
                                            Bundle bundle = new Bundle();
                                            bundle.putString("userid",json.getString("userid"));
                                            bundle.putString("appid",SdkUtils.getAppId(LoginActivity.this));
                                            bundle.putString("token",json.getString("token"));
											LogUtil2.log(TAG, "handleMessage:bundle");
                                            bundle.putString("userName",userName);
                                            sdkResultCallBack.onSuccess(bundle);
										}
										SdkUtils.setLoggedIn(LoginActivity.this, true);
										break;
									case 0:
										if(sdkResultCallBack!=null){
											sdkResultCallBack.onFailture(0, jsonObject.getString("msg"));
										}
										break;

									default:
										break;
									}
								} catch (Exception e) {
									// Malformed JSON or missing keys end up here and are reported
									// as a generic login failure.
									e.printStackTrace();
									if (sdkResultCallBack != null) {
										sdkResultCallBack.onFailture(0, "登录失败，请重试。");
									}
								}
							}
						}

					});
		}

        //下拉键盘下面的用户名列表
		if(v.getId()==SdkUtils.getResId("id_login_iv_indicator_down", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())&&userNameList.size()>=1){
			// The popup opens only when at least one name is remembered; the adapter is attached
			// again each time before showing.
			id_login_iv_indicator_up.setVisibility(View.VISIBLE);
			id_login_iv_indicator.setVisibility(View.GONE);
            id_login_lv_historyinfo.setAdapter(myListAdapter);
			showPop();
		}
        //点击键盘上面的用户名列表
		if(v.getId()==SdkUtils.getResId("id_login_iv_indicator_up", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			// Closes the popup and swaps the arrows back to the down state.
			popupWindow.dismiss();
			id_login_iv_indicator.setVisibility(View.VISIBLE);
			id_login_iv_indicator_up.setVisibility(View.GONE);
		}

		if(v.getId()==SdkUtils.getResId("id_login_iv_psw_close", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			id_login_iv_psw_open.setVisibility(View.VISIBLE);
			id_login_iv_psw_close.setVisibility(View.GONE);
			// Masks the password again and places the cursor at the end of the text.
			mEdtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable editable = mEdtPass.getText();
            Selection.setSelection(editable, editable.length());
		}

		if(v.getId()==SdkUtils.getResId("id_login_iv_psw_open", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			id_login_iv_psw_close.setVisibility(View.VISIBLE);
			id_login_iv_psw_open.setVisibility(View.GONE);
			// Shows the password in plain text, again with the cursor at the end.
			mEdtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			Editable editable = mEdtPass.getText();
			Selection.setSelection(editable, editable.length());
		}
        if(v.getId()==SdkUtils.getResId("id_login_register_go", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
            RegisterActivity.setSdkResultCallBack(sdkResultCallBack);
            // Keeps onUserLeaveHint from recording a home exit for this switch.
            isNotSetHomeFinish = true;
            startActivity(new Intent(this,RegisterActivity.class));
            finish();
        }

		if(v.getId()==SdkUtils.getResId("id_login_iv_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
            // The help and forgot-password taps open the same screen and differ only in the
            // "intent" extra; "from" names this screen.
            Intent intent = new Intent(this,HelpActivity.class);
            intent.putExtra("intent","help");
            intent.putExtra("from","login");
			startActivity(intent);
            finish();
		}

		if(v.getId()==SdkUtils.getResId("id_login_forgetPassword", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
            Intent intent = new Intent(this,HelpActivity.class);
            intent.putExtra("intent","forgetpassword");
            intent.putExtra("from","login");
            startActivity(intent);
            finish();
		}

        if(v.getId()==SdkUtils.getResId("id_login_etName", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
            // Tapping the name field closes an open popup and restores the down arrow.
            if(popupWindow!=null&&popupWindow.isShowing()){
                popupWindow.dismiss();
                id_login_iv_indicator.setVisibility(View.VISIBLE);
                id_login_iv_indicator_up.setVisibility(View.GONE);
            }
        }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		// Layouts and views are looked up by name through SdkUtils.getResId in the initializing
		// activity's package.
		setContentView(SdkUtils.getResId("hand_activity_login", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		int dw = display.widthPixels;
		int dh = display.heightPixels;
		LogUtil2.log(TAG, "onCreate: "+dh+"--"+dw);
		// Window size comes from the first band whose height and width limits are both met; e.g. a
		// 1080x1920 display fails the first band and gets height 648 and width 1056 from the
		// second.
		if (dh >= 1440&&dw>=2400){//2k分辨率
			LogUtil2.log(TAG, "onCreate: "+dh+"--"+dw);
			lp.height = (int) (dh * 0.55);
			lp.width = (int) (dw * 0.55);
		} else if(dh >= 1080&&dw>=1920){//
			LogUtil2.log(TAG, "onCreate: "+dh+"--"+dw);
			lp.height = (int) (dh * 0.6);
			lp.width = (int) (dw * 0.55);
		}else if(dh >= 1080&&dw>=1770){//
			lp.height = (int) (dh * 0.62);
			lp.width = (int) (dw * 0.55);
		}else if(dh >= 1080&&dw>=1690){//
			lp.height = (int) (dh * 0.54);
			lp.width = (int) (dw * 0.55);
			LogUtil2.log(TAG, "onCreate: ================");
		}else if(dh >= 1080&&dw>=1600){//
			lp.height = (int) (dh * 0.54);
			lp.width = (int) (dw * 0.55);
		}else if(dh >= 720&&dw>=1200){
			LogUtil2.log(TAG, "onCreate: "+dh+"--"+dw);
			lp.height = (int) (dh * 0.62);
			lp.width = (int) (dw * 0.6);
		}else if(dh >= 720&&dw>=1000){
			lp.height = (int) (dh * 0.54);
			lp.width = (int) (dw * 0.6);
		}else if(dh >= 700&&dw>=900){
			LogUtil2.log(TAG, "onCreate: "+dh+"--"+dw);
			lp.height = (int) (dh * 0.58);
			lp.width = (int) (dw * 0.6);
		}else if(dh >= 500&&dw>=900){
			lp.height = (int) (dh * 0.55);
			lp.width = (int) (dw * 0.5);
		} else if(dh >= 470&&dw>=790){
			lp.height = (int) (dh * 0.7);
			lp.width = (int) (dw * 0.6);
		} else if(dh >= 160&&dw>=140){
			LogUtil2.log(TAG, "onCreate: "+dh+"--"+dw);
			lp.height = (int) (dh * 0.7);
			lp.width = (int) (dw * 0.7);
		}else{
			LogUtil2.log(TAG, "onCreate: "+dh+"--"+dw);
			lp.height = (int) (dh * 0.62);
			lp.width = (int) (dw * 0.6);
		}
		lp.alpha = 1.0f;
		// Fully opaque window with no dimming behind it.
		lp.dimAmount = 0.0f;
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.CENTER);
		waitDialog = new ProgressDialog(LoginActivity.this, 0, false);

		//获取存入sp中的值，表示以前登录过的用户名
		Set<String> se = SdkUtils.getUserNameSet(this);
		// The set returned by SdkUtils becomes userNameSet itself, so later adds and removes
		// change that object, and its names are copied into the list.
		userNameSet = (HashSet<String>) se;
		for(int i=0; i<userNameList.size();i++){
			userNameList.remove(i);
		}
		if (se!=null) {
			for(String s : se){
				userNameList.add(s);//将出过的用户名添加到已存储的列表
			}
		}
		powerManager = (PowerManager)getSystemService(POWER_SERVICE);
		instance = this;
		initView();

	}

	//结束activity
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Writes the possibly edited name set back so deleted and newly added names persist.
		SdkUtils.saveUserNameSet(this, userNameSet);
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        instance = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}

		// Re-enables login if a request was still pending when the screen paused.
		if (!mBtnLogin.isEnabled()) {
			mBtnLogin.setEnabled(true);
		}

		// Screen off records home-finish state 1; a WeChat login then overrides it with 0.
		if(!powerManager.isScreenOn()){
            SdkUtils.setHomeFinish(LoginActivity.this,1);
        }

		if(isWeixinFinish){
		    SdkUtils.setHomeFinish(LoginActivity.this,0);
        }
		// The screen always finishes on pause, so any trip to the background ends this login page.
		finish();
		LogUtil2.log(TAG, "onPause: ");
	}

	//重新进入activity
	@Override
	protected void onResume() {
		super.onResume();
		// Prefills both fields from the last saved credentials and shows the password masked, with
		// the open-eye icon visible.
		if(!TextUtils.isEmpty(SdkUtils.getUserName(LoginActivity.this))){
			mEdtName.setText(SdkUtils.getUserName(LoginActivity.this));
			mEdtName.setSelection(SdkUtils.getUserName(LoginActivity.this).length());

			mEdtPass.setText(SdkUtils.getPassword(LoginActivity.this));
			mEdtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable editable = mEdtPass.getText();
			Selection.setSelection(editable, editable.length());
			id_login_iv_psw_open.setVisibility(View.VISIBLE);
			id_login_iv_psw_close.setVisibility(View.GONE);
		}
        SdkUtils.setLoginPageState(LoginActivity.this,0);
	}

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // On a home or recents press, state 1 is recorded unless the user is moving to
        // registration; a WeChat login again forces 0.
        if(!isNotSetHomeFinish){
            SdkUtils.setHomeFinish(LoginActivity.this,1);
            LogUtil2.log(TAG, "onUserLeaveHint: ");
        }
        if(isWeixinFinish){
            SdkUtils.setHomeFinish(LoginActivity.this,0);
        }
        isNotSetHomeFinish = false;


    }

	public void showPop(){
        // The popup matches the divider line's width and is two name-field heights plus 30 pixels
        // tall, e.g. a 60px field gives 150px.
        popupWindow = new PopupWindow(popView,lineView.getWidth(),2*mEdtName.getHeight()+30);

        popupWindow.update();
		popupWindow.showAsDropDown(lineView);

		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard once the list drops down.
		imm.hideSoftInputFromWindow(mEdtName.getWindowToken(), 0);
	}

}
