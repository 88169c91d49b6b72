/*
 * Connects a game's MultiSdkInterface calls to the YSDK login, payment and anti-addiction library,
 * and checks each platform result with the game's own server over HTTP. Login runs gameLogin, then
 * YSDKApi.login, then YSDKCallback.OnLoginNotify (which keeps the open id and tokens in fields),
 * then queryUserInfo, then OnRelationNotify, then doLoginSuccess, which posts to /api/check/user
 * and sets isLoginVerified before it answers the game's login callback. gamePay needs
 * isLoginVerified, asks /api/pay/order for an order, and then pays either through YSDKApi.buyGoods
 * or through SdkInit. In single mode (issingle configured) the open order id is kept in the
 * "payRequestId" preferences, so setSwitchAccountListener can query it again through handCheckPay.
 * The static loginTypeInt (1 for QQ, 2 for WX) is shared by login, order building and doPayResult.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.view.SharePop;
import com.qq.gdt.action.GDTAction;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is built per Activity given to the constructor, and initActivity stays the context
 * for toasts, dialogs, preferences and server parameters, even when a later call passes a
 * different Activity.
 */
public class YingYongBaoSdk implements MultiSdkInterface
{
	/**
	 * The inner YSDKCallback declares its own TAG, so log lines written from the platform
	 * callbacks use "YSDKCallback" instead of this value.
	 */
	private static final String TAG = "HandMutilSDK";
	/**
	 * Becomes true only when /api/check/user answers state 1 in doLoginSuccess. It is cleared at
	 * the start of every doLoginSuccess and by changeAccount, so gamePay refuses to pay while a
	 * server check is still running or after a logout.
	 */
	private boolean isLoginVerified = false;

	private YsdkSelectLoginPop ysdkSelectLogin;

	private String loginToken;
	private SdkResultCallBack loginCallBack;
	/**
	 * The user fields are filled by OnLoginNotify from the platform result and read back by
	 * OnRelationNotify when it calls doLoginSuccess. A QQ login keeps a pay token and no refresh
	 * token, and a WX login keeps the reverse.
	 */
	private String userOpen_id;
	private String userPf;
	private String userPf_key;
	private String userAccessToken;
	private String userRefreshToken;
	private String userPayToken;
	private String userLoginType;
	private String userNickName;
	private String userGender;
	private String userPictureMiddle;
	/**
	 * Static, so every instance shares it. It is set to 1 before a QQ login and 2 before a WX
	 * login, and it decides which token gamePay and doPayResult send as openKey.
	 */
	public static int loginTypeInt;
	/**
	 * Also passed to YSDKApi.onCreate and to the YSDKCallback constructors.
	 */
	private Activity initActivity;
	private int initCount;
	/**
	 * Handler and Runnable of the most recent delayed retry scheduled by handCheckPay; each retry
	 * replaces both.
	 */
	private Handler handler;
	private Runnable runnable;
	/**
	 * Read from the yybdebug property (default "0") and sent as debugmode with both the login
	 * check and the order JSON.
	 */
	private String yybdebug;
	/**
	 * Built in the constructor around GISGestureListener; it only reacts to touch events that
	 * something passes to it.
	 */
	GestureDetector mGestureDetector;
	/**
	 * On each single tap it shows a toast with the tap coordinates, for example "SHOW 120.0
	 * 340.0".
	 */
	private class GISGestureListener extends GestureDetector.SimpleOnGestureListener {
		private Context mContext;
		GISGestureListener(Context _context) {
			mContext = _context;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Toast.makeText(mContext, "SHOW " + e.getX() + "     " + e.getY(), Toast.LENGTH_SHORT).show();
			// Returning false reports the tap as not consumed.
			return false;
		}
	}
	/**
	 * Request code passed with the READ_PHONE_STATE request in the constructor; gameLogin uses the
	 * literal 1 for the same request.
	 */
	private int REQUEST_READ_PHONE_STATE = 1;
	/**
	 * The last popup built by gameShare; onStop dismisses it only when it is showing while the
	 * screen is off.
	 */
	private SharePop sharePop;

	private String actionId = null;		//广点通上报-应用宝扩展
	private String qqid;				//QQ互联appid
	private String isMengQu = null;		//为空时弹出登录方式选择框
	/**
	 * When this is non-null, gamePay caches each order id before paying and
	 * setSwitchAccountListener checks any cached order again.
	 */
	private String isSingle = null;		//应用宝扩展

	/**
	 * Pending order id and goods id read back from the "payRequestId" preferences; both are ""
	 * when nothing is cached, and "" means no recheck.
	 */
	private String unCheckPayRequestId = null;
	private String unCheckPayGoodId = null;

	/**
	 * The permission request does not block: initData runs right away, without waiting for the
	 * user's answer.
	 */
	public YingYongBaoSdk(Activity activity)
	{
		MultiLogUtil.i(TAG, "-------YingYongBaoSdk版本-------");
		initActivity = activity;
		mGestureDetector = new GestureDetector(new GISGestureListener(initActivity));

		//申请读取用户标识权限
		int hasWriteContactsPermission = ContextCompat.checkSelfPermission(initActivity,
				Manifest.permission.READ_PHONE_STATE);
		if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(initActivity ,new String[] {Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
		}
		// Config has to be loaded here, before gameInit or gameLogin read the qqid, mengqu,
		// issingle and actionid values.
		initData();
	}

	/**
	 * 开始初始化参数
	 */
	private void initData() {
		// Every option this adapter reads comes from the asset-style path config/SDK3.properties
		// through AppUtil_OuterAccess.
		Properties p = AppUtil_OuterAccess.readPropertites(initActivity, "config/SDK3.properties");
		// On a null result every config field keeps its null default: yybdebug is then sent as the
		// text "null", qqid reaches Tencent.createInstance as null, and the login chooser still
		// shows because mengqu is null.
		if(p==null){
			Toast.makeText(initActivity, "配置文件有误，请重进游戏", Toast.LENGTH_LONG).show();
			return;
		}

		// Fallbacks when the file exists but a key is missing: yybdebug "0", qqid "none", and null
		// for actionid, mengqu and issingle; a null actionid turns off the START_APP report in
		// onResume.
		yybdebug = p.getProperty("yybdebug", "0");
		qqid = p.getProperty("qqid", "none");
		actionId = p.getProperty("actionid", null); //广点通
		isMengQu = p.getProperty("mengqu", null);
		isSingle = p.getProperty("issingle", null);
	}

	@Override
	public void gameInit(SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-------gameInit---------");
		// The launching Intent goes to YSDK before onCreate; Intents that arrive later reach it
		// through onNewIntent.
		YSDKApi.handleIntent(initActivity.getIntent());
		try{
			YSDKApi.onCreate(initActivity);
			// Three separate YSDKCallback objects are registered. They hold no state of their own
			// and all write into this outer instance's fields.
			YSDKApi.setUserListener(new YSDKCallback(initActivity));
			YSDKApi.setBuglyListener(new YSDKCallback(initActivity));
			YSDKApi.setAntiAddictListener(new YSDKCallback(initActivity));
			YSDKApi.setAntiAddictLogEnable(false);
			// Success is reported only if nothing above threw. On an exception it is only logged,
			// and the caller gets neither success nor failure.
			sdkResultCallBack.onSuccess(new Bundle());
		}catch(Exception e){
			MultiLogUtil.i(TAG, "初始化异常："+e.getMessage());
			e.printStackTrace();
		}


	}

	@SuppressLint("NewApi")
	@Override
	public void setSwitchAccountListener(Activity activity, SdkResultCallBack swSdkResultCallBack) {
		MultiLogUtil.i(TAG, "-------setSwitchAccountListener---------");
		// Only single mode caches orders, so other builds skip the preference read entirely.
		if (isSingle != null) {
			//查询是否有补单情况
			SharedPreferences prefs = initActivity.getSharedPreferences("payRequestId", Context.MODE_PRIVATE);
			// Values written by addRequestIdToCache during gamePay and wiped by
			// removeCacheRequestId.
			unCheckPayRequestId = prefs.getString("requestId", "");
			unCheckPayGoodId = prefs.getString("goodId", "");

			MultiLogUtil.i(TAG, "------检查初始化是否有订单参数--" + unCheckPayRequestId + " goodId:" + unCheckPayGoodId);

			if (!unCheckPayRequestId.isEmpty()) {
				// The result goes to the switch-account callback: onSuccess with a Bundle holding
				// goodId once the server confirms the payment, or onFailture if it stays unpaid.
				handCheckPay(unCheckPayRequestId, unCheckPayGoodId, swSdkResultCallBack);
			}
		}
	}

	/**
	 * Reuses a stored YSDK login record when it has an access token; otherwise it picks QQ, WX or
	 * the chooser dialog from selectType. Every later platform result reaches loginCallBack
	 * through YSDKCallback.
	 */
	@Override
	public void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-------gameLogin---------sdk版本："+ YSDKApi.getVersion());

		//申请读取用户标识权限
		int hasWriteContactsPermission = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.READ_PHONE_STATE);
		if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity ,new String[] {Manifest.permission.READ_PHONE_STATE}, 1);
		}

		// Kept in a field because OnLoginNotify and OnRelationNotify answer through it long after
		// this method returns.
		loginCallBack = sdkResultCallBack;
		UserLoginRet ret = new UserLoginRet();

		// Fills ret with the stored login and returns its platform; this code treats 1 as QQ and 2
		// as WX, the same mapping OnLoginNotify uses.
		int platform = YSDKApi.getLoginRecord(ret);
		MultiLogUtil.i(TAG, "selectType=="+selectType);
		MultiLogUtil.i(TAG, "------token-------------：" + !TextUtils.isEmpty(ret.getAccessToken()));
		// A stored access token skips the platform UI and goes straight to the server check. QQ
		// sends its pay token and WX its refresh token, which matches what OnLoginNotify keeps for
		// each platform.
		if (!TextUtils.isEmpty(ret.getAccessToken())) {
			if (platform == 1) {
				loginTypeInt = 1;
				doLoginSuccess("qq", ret.open_id, ret.pf, ret.pf_key, ret.getAccessToken(), null,ret.getPayToken(), loginCallBack);
				return;
			} else if (platform == 2){
				loginTypeInt = 2;
				doLoginSuccess("wx", ret.open_id, ret.pf, ret.pf_key, ret.getAccessToken(), ret.getRefreshToken(), null,loginCallBack);
				return;
			}
		}

		// Clearing the token is what lets OnRelationNotify continue: it only calls doLoginSuccess
		// while the token is empty, which marks a fresh login.
		AppUtil_OuterAccess.setToken(activity, "");

		// Only 11 (QQ) and 12 (WX) are taken as given. Any other value is replaced by the stored
		// last type; for example, selectType 5 with a stored 12 starts a WX login.
		if (selectType != 11 && selectType != 12) {
			selectType = AppUtil_OuterAccess.getYsdkLastLoginType(activity);
		}
		// The resolved type is stored back, so a stored 0 stays 0 and the chooser appears again
		// next time.
		AppUtil_OuterAccess.setYsdkLastLoginType(activity, selectType);
		// There is no default case: a resolved type other than 11, 12 or 0 starts nothing and
		// never calls the callback.
		switch (selectType) {
			case 11:
				// QQ availability is checked by scanning installed packages; if QQ is absent the
				// method fails with code 0 and leaves loginTypeInt as it was.
				final boolean qqclientAvailable = isQQClientAvailable(activity);
				if (!qqclientAvailable) {
					loginCallBack.onFailture(0, "温馨提示，您的手机没有安装QQ！");
					break;
				}
				loginTypeInt = 1;
				YSDKApi.login(ePlatform.QQ);
				break;
			case 12:
				loginTypeInt = 2;
				YSDKApi.login(ePlatform.WX);
				break;
			// Code 101 is reported first, and the chooser is shown after it. The caller therefore
			// sees a failure although a login may still finish later through the same callback
			// kept in loginCallBack.
			case 0:
				MultiLogUtil.i(TAG, "------selectType："+ selectType);
				sdkResultCallBack.onFailture(101, "请选择登陆");
				// A configured mengqu value suppresses the chooser, so only the 101 failure is
				// reported.
				if (isMengQu == null) {
					//弹框物理属性
					final Dialog dialog = new Dialog(activity,
							AppUtil_OuterAccess.getIdByName("hand_WaitProgressDialog", "style", activity.getPackageName(), activity));

					//dialog按钮
					LayoutInflater inflater = LayoutInflater.from(activity);
					// Layout, style and button ids are looked up by name through
					// AppUtil_OuterAccess, so these resource names must exist in the host app.
					View view = inflater.inflate(
							AppUtil_OuterAccess.getIdByName("hand_ysdk_layout_dialog_login_select", "layout", activity.getPackageName(), activity),
							null);

					//控件初始化并添加事件
					Button id_ysdk_login_WX = (Button) view.findViewById(AppUtil_OuterAccess.getIdByName("id_ysdk_login_WX", "id", activity.getPackageName(), activity));
					Button id_ysdk_login_QQ = (Button) view.findViewById(AppUtil_OuterAccess.getIdByName("id_ysdk_login_QQ", "id", activity.getPackageName(), activity));
					Button id_ysdk_login_GUEST = (Button) view.findViewById(AppUtil_OuterAccess.getIdByName("id_ysdk_login_GUEST", "id", activity.getPackageName(), activity));
					// Each platform button sets loginTypeInt before YSDKApi.login, so the value is
					// in place when the order and pay-result calls read it later.
					id_ysdk_login_WX.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loginTypeInt = 2;
							YSDKApi.login(ePlatform.WX);
							// The flag is cleared before dismiss so that onDismiss treats this as
							// a choice and not as the user leaving the login.
							isLoginDialogDismissCallback = false;
							dialog.dismiss();
						}
					});

					id_ysdk_login_QQ.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loginTypeInt = 1;
							YSDKApi.login(ePlatform.QQ);
							isLoginDialogDismissCallback = false;
							dialog.dismiss();
						}
					});

					// The guest button only clears the flag: the dialog stays open and no login
					// starts.
					id_ysdk_login_GUEST.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isLoginDialogDismissCallback = false;
						}
					});

					// Any dismiss without an earlier button press reports "退出登录" with code 0 to
					// the caller.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if (isLoginDialogDismissCallback) {
								sdkResultCallBack.onFailture(0, "退出登录");
							}
							// Reset so the next chooser, or the popup version that shares this
							// flag, starts in the default "report on dismiss" state.
							isLoginDialogDismissCallback = true;
						}
					});


					// With back and outside touches both disabled, the dialog can only close
					// through the button handlers.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.setContentView(view);
					dialog.show();
				}
		}
	}

	/**
	 * Shared by the chooser dialog in gameLogin and by YsdkSelectLoginPop; only the dialog's
	 * dismiss listener reads it.
	 */
	private boolean isLoginDialogDismissCallback = true;

	/**
	 * 检查微信是否安装
	 *
	 * @param context
	 * @return
	 */
	public static boolean isWeixinAvilible(Context context) {
		// Checks for WX by looking for the exact package name "com.tencent.mm" in the installed
		// list. On recent Android versions Android package-visibility rules limit that list.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		// A null list counts as not installed.
		if(pinfo != null){
			for(int i = 0; i < pinfo.size(); i++){
				String pn = pinfo.get(i).packageName;
				if(pn.equals("com.tencent.mm")){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 检查QQ是否安装
	 *  
	 * @param context
	 * @return
	 */  
	public static boolean isQQClientAvailable(Context context) {  
	    // Same scan as isWeixinAvilible, but for the package "com.tencent.mobileqq"; gameLogin
	    // uses it before a QQ login.
	    final PackageManager packageManager = context.getPackageManager();// 获取packagemanager    
	    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息    
	    if(pinfo != null){    
	        for(int i = 0; i < pinfo.size(); i++){    
	            String pn = pinfo.get(i).packageName;   
	            if(pn.equals("com.tencent.mobileqq")){
	                return true;    
	            }    
	        }    
	    }
	    return false;  
	}

	/**
	 * Builds an order request and posts it to /api/pay/order. The server's payType then picks YSDK
	 * buyGoods (0) or SdkInit's payment (anything else), and the final result goes to
	 * sdkResultCallBack.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void gamePay(final Activity activity, final String goodsId, final String goodName, final double money,
			final String object, final String sid, final String sname, final int payType, int noLogin, final SdkResultCallBack sdkResultCallBack) {
		// Filled later by getLoginRecord inside the JSON block, so openId and openKey reflect
		// YSDK's current stored login.
		UserLoginRet ret = new UserLoginRet();
		
		MultiLogUtil.i(TAG, "-------gamePay---------"+isLoginVerified);
		if(!isLoginVerified){
			sdkResultCallBack.onFailture(0, "请登录完再点击支付！");
			// The login it starts reports to the game's login callback: its success is no payment.
			if (loginCallBack != null) {
				// Passing 0 lets gameLogin replace it with the stored last login type.
				gameLogin(initActivity, 0, loginCallBack);
			}
			return;
		}
		
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
		params.put("money", money+"");
		// The server token is the one doLoginSuccess saved after the user check; it is "" after
		// changeAccount or a fresh gameLogin.
		params.put("token", AppUtil_OuterAccess.getToken(activity));
		params.put("sversion", AppUtil_OuterAccess.getSdkVersion(activity));
		params.put("object", object);
		// sid is always sent as "1"; the sid and sname arguments only reach the SdkInit fallback.
		params.put("sid", "1");
		// The signature is the MD5 of the app key, an underscore and the token; for example, key
		// "k" and token "t" sign "k_t".
		params.put("sign", AppUtil_OuterAccess.Md5(AppUtil_OuterAccess.getHmAppKey(activity)+"_"+AppUtil_OuterAccess.getToken(activity)));
		params.put("channelid", AppUtil_OuterAccess.getChannelId(activity));
		
		// customStr carries the fields the server needs to build YSDK's pay parameters, serialized
		// into one JSON string.
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("orderType", "1");
			jsonobject.put("loginType", loginTypeInt);
			YSDKApi.getLoginRecord(ret);
			jsonobject.put("openId", ret.open_id);
			// QQ sends the pay token as openKey and WX the access token; any other loginTypeInt
			// leaves openKey out.
			if (loginTypeInt == 1) {
				jsonobject.put("openKey", ret.getPayToken());
			} else if (loginTypeInt == 2) {
				jsonobject.put("openKey", ret.getAccessToken());
			}
			MultiLogUtil.i(TAG, "gamePay===="+ret.toString());
			MultiLogUtil.i(TAG, "loginTypeInt::"+loginTypeInt);
			// The price is money times ten, as a double; for example, money 6.0 gives goodsPrice
			// 60.0.
			jsonobject.put("goodsPrice", money*10);
			jsonobject.put("goodsNum", "1");
			jsonobject.put("goodsName", goodName);
			// A null goodsId falls back to the goods name, so the server always gets a goodsId
			// value.
			if (goodsId == null) {
				jsonobject.put("goodsId", goodName);
			} else {
				jsonobject.put("goodsId", goodsId);
			}
			jsonobject.put("goodsDes", goodName + "×1");
			// org.json drops a key that is put with a null value, so goodsUrl is left out of the
			// JSON.
			jsonobject.put("goodsUrl", null);
			jsonobject.put("pf", YSDKApi.getPf());
			jsonobject.put("pfKey", YSDKApi.getPfKey());
			jsonobject.put("zoneId", "1");
			jsonobject.put("debugmode", yybdebug + "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("customStr", jsonobject.toString());
		
		//TrackingIO数据上报
		if(AppUtil_OuterAccess.getIsDoOpenDataRecord(initActivity)==1){
			params.put("track_data", AppUtil_OuterAccess.getTrackingioJSONObject(initActivity));
		}

		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			// versionCode goes out as "aversion"; if the package lookup fails, the parameter is
			// left out and the request still goes.
			int code = info.versionCode;
			params.put("aversion", ""+code);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		params.put("ptype", payType+"");
		
		MultiLogUtil.i(TAG, "json字段========"+params.toString());
		// new Handler() binds to the calling thread's Looper, so gamePay must be called on a
		// thread that has one, usually the main thread.
		AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL+"/api/pay/order", params, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The handler reads what == -1 as a network error, 1 as a response whose obj is
				// the body text, and anything else as a failed pre-order.
				if (msg.what == -1){//网络错误
		        	MultiLogUtil.i(TAG, "dispatchMessage: 网络错误，请稍后重试");
		        	sdkResultCallBack.onFailture(0, "网络错误, 请稍后重试");
		        	return;
				}else if(msg.what == 1){
					try{
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						MultiLogUtil.i(TAG, "dispatchMessage: "+msg.obj.toString());
						// A missing or non-numeric "state" throws and lands in the catch, which
						// reports "预支付失败".
						int state = jsonObj.getInt("state");
						if(state == 1){
							JSONObject data = jsonObj.getJSONObject("data");

							// This payType comes from the server and hides the method parameter of
							// the same name, which was only sent as "ptype".
							int payType = Integer.parseInt(data.getString("payType"));
							if(payType == 0){
								MultiLogUtil.i(TAG, "gamePay: 调用应用宝支付"+payType);
								//应用宝支付sdk
								String requestId = data.getString("changeId");

								//保存订单的时候需同时保存好商品id
								if (isSingle != null) {
									// The order is cached before buyGoods, so if the payment is
									// cut off the id is still there for the handCheckPay recheck.
									addRequestIdToCache(requestId, goodsId);
								}

								String ysdkExtInfo = "ysdkExt";
								// Pays in zone "1" using the server-built url_params; the answer
								// comes to this anonymous listener, not to
								// YSDKCallback.OnPayNotify.
								YSDKApi.buyGoods("1", data.getString("url_params"), null, ysdkExtInfo, new PayListener()
								{
									@Override
									public void OnPayNotify(PayRet ret)
									{
										MultiLogUtil.i(TAG, ret.toString());
										// ret 0 means the payment flow itself finished, and
										// payState then gives the outcome; a non-zero ret means
										// the flow failed, and flag says why.
										if (ret.ret == 0) {
											switch (ret.payState)
											{
												// On success the cached order id is not removed, so
												// it remains in the payRequestId preferences.
												case 0:
													MultiLogUtil.i(TAG, "支付成功");
													sdkResultCallBack.onSuccess(new Bundle());
													break;
												case 1:
													MultiLogUtil.i(TAG, "支付流程成功， 取消支付");
													removeCacheRequestId();
													sdkResultCallBack.onFailture(0, "取消支付");
													break;
												case -1:
													MultiLogUtil.i(TAG, "支付流程成功, 支付结果未知");
													removeCacheRequestId();
													sdkResultCallBack.onFailture(0, "支付结果未知");
													break;
												case 2:
													MultiLogUtil.i(TAG, "支付流程成功, 支付失败");
													removeCacheRequestId();
													sdkResultCallBack.onFailture(0, "支付失败");
													break;
											}
										} else {
											if (ret.flag == 3100){
												MultiLogUtil.i(TAG, "支付流程失败，登录态过期，请重新登录");
												removeCacheRequestId();
												sdkResultCallBack.onFailture(0, "登录态过期，请重新登录");
											} else if (ret.flag == 4001) {
												MultiLogUtil.i(TAG, "支付流程失败，取消支付");
												removeCacheRequestId();
												sdkResultCallBack.onFailture(0, "取消支付");
											} else if (ret.flag == 4002) {
												MultiLogUtil.i(TAG, "支付流程失败，支付失败，参数错误");
												removeCacheRequestId();
												sdkResultCallBack.onFailture(0, "支付失败，参数错误");
											} else {
												MultiLogUtil.i(TAG, "支付流程失败，支付异常");
												sdkResultCallBack.onFailture(0, "支付异常");
											}
										}

									}
								});

							}else{
								//调用hm的支付
								MultiLogUtil.i(TAG, "gamePay: 调用handmobisdk支付"+payType+"==="+AppUtil_OuterAccess.getToken(activity));
								// Fallback payment through SdkInit; the token and app id are read
								// and written back unchanged before its gamePay call.
								SdkInit sdkInit = new SdkInit(activity);
								AppUtil_OuterAccess.setToken(activity, AppUtil_OuterAccess.getToken(activity));
								AppUtil_OuterAccess.setHmAppid(activity, AppUtil_OuterAccess.getHmAppid(activity));
								// The fallback gets payType 0 and the original sid and sname, and
								// its failures are sent on with code 0 and its message.
								sdkInit.gamePay(activity, goodName, money, object, sid, sname, 0, new com.meltavio.sdk.library.app.SdkResultCallBack() {
									
									@Override
									public void onSuccess(Bundle arg0) {
										MultiLogUtil.i(TAG, "gamePay: 调用handmobisdk支付成功");
										if(sdkResultCallBack != null){
											sdkResultCallBack.onSuccess(arg0);
										}
									}
									
									@Override
									public void onFailture(int arg0, String arg1) {
										MultiLogUtil.i(TAG, "gamePay: 调用handmobisdk失败");
										if(sdkResultCallBack != null){
											sdkResultCallBack.onFailture(0, arg1);
										}
									}
								});
							}
						}else{
							// Only state 0 gets an explicit failure; any other value besides 1
							// ends without a callback.
							if(state == 0){
								//预支付失败
								MultiLogUtil.i(TAG, "handleMessage: state == 0");
								if(sdkResultCallBack != null)sdkResultCallBack.onFailture(0, "预支付失败\n请重试，或重新登录");
							}
						}
					}catch(Exception e){
						e.printStackTrace();
						MultiLogUtil.i(TAG, "handleMessage: 预支付失败   e");
						if(sdkResultCallBack != null)sdkResultCallBack.onFailture(0, "预支付失败");
					}
				}else{
					MultiLogUtil.i(TAG, "handleMessage: 预支付失败  msg.what不为0和1");
					if(sdkResultCallBack != null)sdkResultCallBack.onFailture(0, "预支付失败");
				}
			}
			
		});
	}

	/**
	 * Empty body: neither success nor failure is ever reported to exitCallBack.
	 */
	public void gameBuyGoods(String mproductID, int buyNum,
			double unitPrice, String goodsName, String payDescription,
			int payConfirmMode, String mproductDesc, final SdkResultCallBack exitCallBack) {

	}

	/**
	 * Logs out of YSDK, clears the verified flag and the server token, and reports success right
	 * away, without waiting for the platform.
	 */
	@Override
	public void changeAccount(Activity activity,
			SdkResultCallBack switchAccount) {
		MultiLogUtil.i(TAG, "-------changeAccount---------");
		YSDKApi.logout();
		isLoginVerified = false;
		AppUtil_OuterAccess.setToken(activity, "");
		switchAccount.onSuccess(new Bundle());
	}

	@Override
	public void setBackToGameLoginListener(Activity activity, SdkResultCallBack exitCallBack) {
		MultiLogUtil.i(TAG, "-------setBackToGameLoginListener---------");
	}

	/**
	 * The cancel button reports onFailture(0, "继续游戏") and the confirm button onSuccess. Since the
	 * dialog stays cancelable by back press, closing it that way reports nothing.
	 */
	@Override
	public void showExitDialog(final Activity activity, final SdkResultCallBack exitCallBack) {
		MultiLogUtil.i(TAG, "-------showExitDialog---------");
		final Dialog gameexit = new Dialog(activity,
				AppUtil_OuterAccess.getIdByName("hand_WaitProgressDialog", "style", activity.getPackageName(), activity));
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(AppUtil_OuterAccess.getIdByName("hand_layout_gameexit", "layout",
				activity.getPackageName(), activity), null);

		Button id_layout_exit_false = (Button) view.findViewById(AppUtil_OuterAccess.getIdByName("id_layout_gameexit_cancel",
				"id", activity.getPackageName(), activity));
		id_layout_exit_false.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gameexit.dismiss();
				exitCallBack.onFailture(0, "继续游戏");
			}
		});
		Button id_layout_exit_true = (Button)view.findViewById(AppUtil_OuterAccess.getIdByName("id_layout_gameexit_true",
				"id", activity.getPackageName(), activity));
		id_layout_exit_true.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gameexit.dismiss();
				exitCallBack.onSuccess(new Bundle());
			}
		});
		gameexit.setCanceledOnTouchOutside(false);
		gameexit.setContentView(view);
		gameexit.show();
	}

	@Override
	public void onStart(Activity activity) {
		MultiLogUtil.i(TAG, "-------onStart---------");
	}

	@Override
	public void onRestart(Activity activity) {
		MultiLogUtil.i(TAG, "-------onRestart---------");
		YSDKApi.onRestart(activity);
		
	}

	/**
	 * START_APP is reported to GDTAction on every resume while actionid is configured, not just
	 * once per launch.
	 */
	@Override
	public void onResume(Activity activity) {
		MultiLogUtil.i(TAG, "-------onResume---------"+actionId);
		if (actionId != null) {
			//广点通上报
			MultiLogUtil.i(TAG, "------广点通上报START_APP---------");
			GDTAction.logAction("START_APP"); //激活上报
		}

		YSDKApi.onResume(activity);

	}

	@Override
	public void onPause(Activity activity) {
		MultiLogUtil.i(TAG, "-------onPause---------");
		YSDKApi.onPause(activity);
		
	}

	/**
	 * The share popup is dismissed only if it is showing while the screen is off; a normal stop
	 * leaves it open.
	 */
	@Override
	public void onStop(Activity activity) {
		MultiLogUtil.i(TAG, "-------onStop---------");
		if(sharePop!=null){
			if(sharePop.isShowing()){
				PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
				if (pm!=null) {
					if (!pm.isScreenOn()) {
						sharePop.dismiss();
					}
				}
			}
		}
		YSDKApi.onStop(activity);

	}

	/**
	 * Ends the anti-addiction session and lets YSDK clean up first, because killProcess ends the
	 * app at once and nothing after it runs.
	 */
	@Override
	public void onDestroy(Activity activity) {
		MultiLogUtil.i(TAG, "-------onDestroy---------");
		YSDKApi.setAntiAddictGameEnd();
		YSDKApi.onDestroy(activity);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int responseCode, Intent data) {
		MultiLogUtil.i(TAG, "-------onActivityResult---------");
		// Forwarded so YSDK can finish platform login screens that come back through
		// onActivityResult.
		YSDKApi.onActivityResult(requestCode, responseCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		MultiLogUtil.i(TAG, "-------onNewIntent---------");
		YSDKApi.handleIntent(intent);
	}

	/**
	 * Starts anti-addiction timing on every call and reports the role to YSDK. rolelevel must be
	 * present and numeric, or toString or Long.valueOf throws.
	 */
	@Override
	public void submitRoleInfo(HashMap map)
	{
		MultiLogUtil.i(TAG, "-------submitRoleInfo   hashMap---------"+map.toString());
		YSDKApi.setAntiAddictGameStart();
		Object Roleinfo_Level=(Object) map.get("rolelevel");
		Object Roleinfo_Name=(Object) map.get("rolename");
		Object Roleinfo_ServerId=(Object) map.get("zoneid");
		Object Roleinfo_ServerName=(Object) map.get("zonename");
		Object Roleinfo_RoleId=(Object) map.get("roleid");
		// VIP level and union id are always sent as 9999, parsed into longs below.
		String Roleinfo_Vip="9999";
		String Roleinfo_UnionID ="9999";


		// Missing zone or role keys become the text "null" through String.valueOf; for example,
		// rolelevel "12" is reported as 12L.
		YSDKApi.reportGameRoleInfo(String.valueOf(Roleinfo_ServerId),String.valueOf(Roleinfo_ServerName),
				String.valueOf(Roleinfo_RoleId),String.valueOf(Roleinfo_Name),
				Long.valueOf(Roleinfo_UnionID),Long.valueOf(Roleinfo_Level.toString()),
				Long.valueOf(Roleinfo_Vip), null);


	}

	/**
	 * Empty body apart from the log line; only the HashMap version reports to YSDK.
	 */
	@Deprecated
	@Override
	public void submitRoleInfo(String roleinfo_Id, String roleinfo_Name,
			long roleinfo_Level, long roleinfo_VipLevel, String serverId,
			String serverName) {
		MultiLogUtil.i(TAG, "-------submitRoleInfo  roleinfo---------");
	}

	/**
	 * Sends the platform identity and stored profile to /api/check/user. On state 1 it saves the
	 * server token and gives callBack a Bundle with token, userid, appid and username.
	 */
	@SuppressLint("HandlerLeak")
	private void doLoginSuccess(final String loginType, final String open_id, final String pf, final String pf_key,
			final String accessToken, final String refreshToken,final String payToken ,final SdkResultCallBack callBack) {
		// Reset first, so gamePay refuses to pay while this check is in flight.
		isLoginVerified = false;
		MultiLogUtil.i(TAG, "====isLoginVerified:"+isLoginVerified);
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil_OuterAccess.getHmAppid(initActivity));
		params.put("channelid", AppUtil_OuterAccess.getChannelId(initActivity));
		params.put("deviceid", AppUtil_OuterAccess.getDeviceId(initActivity));
		params.put("new_deviceId", AppUtil_OuterAccess.getNewDeviceId(initActivity));
		params.put("type", loginType);
		params.put("debugmode", yybdebug+"");
		params.put("openid", open_id);
		params.put("pf", pf);
		params.put("pf_key", pf_key);
		// Empty tokens are left out, so QQ sends openkey and payToken and WX sends openkey and
		// refreshToken.
		if (!TextUtils.isEmpty(accessToken)) {
			params.put("openkey", accessToken);
		}
		if (!TextUtils.isEmpty(refreshToken)) {
			params.put("refreshToken", refreshToken);
		}
		if (!TextUtils.isEmpty(payToken)) {
			params.put("payToken", payToken);
		}
		
		//TrackingIO数据上报
		if(AppUtil_OuterAccess.getIsDoOpenDataRecord(initActivity)==1){
			params.put("track_data", AppUtil_OuterAccess.getTrackingioJSONObject(initActivity));
		}

		// Profile values are the ones saved earlier by OnRelationNotify or by the QQ UserInfo
		// callback.
		params.put("headUrl", AppUtil_OuterAccess.getYsdkUserPictureMiddle(initActivity));
		try {
			// The nickname is URL-encoded as UTF-8; for example, "a b" is sent as "a+b".
			params.put("nickName", URLEncoder.encode(AppUtil_OuterAccess.getYsdkUserNickName(initActivity), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Gender maps to "1" only for an exact "男" and to "0" for anything else.
		params.put("sex", AppUtil_OuterAccess.getYsdkUserGender(initActivity).equals("男")?"1":"0");

		MultiLogUtil.i(TAG, "===========VERIFYUSER_URL=================="+AppUtil_OuterAccess.getHmAppid(initActivity)+"=="+ params.toString());
		AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL+"/api/check/user", params, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Each failure path logs out of YSDK before it reports, so the next gameLogin does
				// not reuse this login.
				if (msg.what == -1){
					YSDKApi.logout();
					MultiLogUtil.i(TAG, "网络异常，请重新登录");
					callBack.onFailture(0, "网络异常，请重新登录");
				}else if(msg.what == 1){
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						MultiLogUtil.i(TAG, "dispatchMessage: "+msg.obj.toString());
						int state = jsonObj.getInt("state");
						if(state == 1){
							MultiLogUtil.i(TAG, "交互登录成功");
							isLoginVerified = true;
							JSONObject data = jsonObj.getJSONObject("data");
							String token = data.getString("token");
							// This token is what gamePay, handCheckPay and OnRelationNotify's
							// empty-token test read back later.
							AppUtil_OuterAccess.setToken(initActivity, token);
							String uid = data.getString("userid");
							String appid = data.getString("appid");
							Bundle bundle = new Bundle();
							bundle.putString("token", token);
							bundle.putString("userid", uid);
							bundle.putString("appid", appid);
							bundle.putString("username", AppUtil_OuterAccess.getYsdkUserNickName(initActivity));
							MultiLogUtil.i(TAG, "登录成功的结果"+bundle.toString());
							callBack.onSuccess(bundle);
						}else if(state == 0){
							YSDKApi.logout();
							MultiLogUtil.i(TAG, "交互登录失败");
							callBack.onFailture(0, "交互登录失败");
						}
					}catch (Exception e){
						YSDKApi.logout();
						MultiLogUtil.i(TAG, "交互登录失败");
						callBack.onFailture(0, "交互登录失败");
					}

				} else {
					YSDKApi.logout();
					MultiLogUtil.i(TAG, "交互登录失败");
					callBack.onFailture(0, "交互登录失败");
				}

			}
		});

	}

	/**
	 * Receives YSDK login, wakeup, relation, crash, pay and anti-addiction notices, and reaches
	 * the outer fields and methods directly.
	 */
	class YSDKCallback implements UserListener, BuglyListener, PayListener, AntiAddictListener
	{
		private static final String TAG = "YSDKCallback";
		public YSDKCallback(Activity activity)
		{

		}

		// 登录状态变化回调
		@Override
		public void OnLoginNotify(UserLoginRet ret)
		{
			// Notices that arrive before any gameLogin, when loginCallBack is still null, are
			// ignored.
			if (loginCallBack == null) {
				MultiLogUtil.i(TAG, "传进的登录回调为空");
				return;
			}

			MultiLogUtil.d(TAG, "called");
			MultiLogUtil.d(TAG, "ret.hasAccessToken===" + !TextUtils.isEmpty(ret.getAccessToken()));
			MultiLogUtil.d(TAG, "ret.hasPayToken===" + !TextUtils.isEmpty(ret.getPayToken()));
			MultiLogUtil.d(TAG, "ret.flag" + ret.flag);
			MultiLogUtil.d(TAG, ret.toString());
			MultiLogUtil.i(TAG, "====OnLoginNotify: "+ret.toString());
			// flag 0 is a platform login; the game is told nothing yet, because success waits for
			// the user query and the server check.
			if (ret.flag == 0)
			{
				Toast.makeText(initActivity, "登陆成功", Toast.LENGTH_LONG).show();
				if (ret.platform == 1)
				{
					//QQ登录成功，查询个人信息
					MultiLogUtil.i(TAG, "QQ登录成功");
					userLoginType = "qq";
					AppUtil_OuterAccess.setYsdkUserLoginType(initActivity, userLoginType);
					userOpen_id = ret.open_id;
					userPf = ret.pf;
					userPf_key = ret.pf_key;
					userAccessToken = ret.getAccessToken();
					// loginToken gets the same access token that is sent as openkey.
					loginToken = ret.getAccessToken();
					userPayToken = ret.getPayToken();
					userRefreshToken = null;
					// The answer to queryUserInfo comes in OnRelationNotify, which carries on with
					// the login.
					YSDKApi.queryUserInfo(ePlatform.QQ);
				}
				else if (ret.platform == 2)
				{
					//微信登录成功，查询个人信息
					MultiLogUtil.i(TAG, "WX登录成功");
					userLoginType = "wx";
					AppUtil_OuterAccess.setYsdkUserLoginType(initActivity, userLoginType);
					userOpen_id = ret.open_id;
					userPf = ret.pf;
					userPf_key = ret.pf_key;
					userAccessToken = ret.getAccessToken();
					loginToken = ret.getAccessToken();
					userPayToken = null;
					userRefreshToken = ret.getRefreshToken();
					YSDKApi.queryUserInfo(ePlatform.WX);
				}else if(ret.platform == 7){
					MultiLogUtil.i(TAG, "Guest登录成功");

				}
			}
			else
			{
				//登录失败处理
				if (ret.flag == 1001)
				{
					MultiLogUtil.i(TAG, "取消授权，请重试");
					loginCallBack.onFailture(0, "取消授权，请重试");
					channelLoginFail(initActivity, "取消授权，请重试");
				}
				else if (ret.flag == 1002) {
					MultiLogUtil.i(TAG, "QQ登录失败，请重试");
					loginCallBack.onFailture(0, "QQ登录失败，请重试");
					channelLoginFail(initActivity, "QQ登录失败，请重试");
				}
				else if (ret.flag == 1003) {
					MultiLogUtil.i(TAG, "QQ登录网络异常，请重试");
					loginCallBack.onFailture(0, "QQ登录网络异常，请重试");
					channelLoginFail(initActivity, "QQ登录网络异常，请重试");
				}
				else if (ret.flag == 1004) {
					MultiLogUtil.i(TAG, "手机未安装手Q，请安装后重试");
					loginCallBack.onFailture(0, "手机未安装手Q，请安装后重试");
					channelLoginFail(initActivity, "手机未安装手Q，请安装后重试");
				}else if (ret.flag == 1005) {
					MultiLogUtil.i(TAG, "手机手Q版本太低，请升级后重试");
					loginCallBack.onFailture(0, "手机手Q版本太低，请升级后重试");
					channelLoginFail(initActivity, "手机手Q版本太低，请升级后重试");
				}else if (ret.flag == 2000) {
					MultiLogUtil.i(TAG, "手机未安装微信，请安装后重试");
					loginCallBack.onFailture(0, "手机未安装微信，请安装后重试");
					channelLoginFail(initActivity, "手机未安装微信，请安装后重试");
				}else if (ret.flag == 2001) {
					MultiLogUtil.i(TAG, "手机微信版本太低，请升级后重试");
					loginCallBack.onFailture(0, "手机微信版本太低，请升级后重试");
					channelLoginFail(initActivity, "手机微信版本太低，请升级后重试");
				}else if (ret.flag == 2002) {
					MultiLogUtil.i(TAG, "取消授权，请重试");
					loginCallBack.onFailture(0, "取消授权，请重试");
					channelLoginFail(initActivity, "取消授权，请重试");
				}else if (ret.flag == 2003) {
					MultiLogUtil.i(TAG, "拒绝了授权，请重试");
					loginCallBack.onFailture(0, "拒绝了授权，请重试");
					channelLoginFail(initActivity, "拒绝了授权，请重试");
				}else if (ret.flag == 2004) {
					MultiLogUtil.i(TAG, "微信登录失败，请重试");
					loginCallBack.onFailture(0, "微信登录失败，请重试");
					channelLoginFail(initActivity, "微信登录失败，请重试");
				}else if (ret.flag == 3100){
					MultiLogUtil.i(TAG, "您尚未登录或者之前的登录已过期，请重试");
					loginCallBack.onFailture(0, "您尚未登录或者之前的登录已过期，请重试");
					channelLoginFail(initActivity, "您尚未登录或者之前的登录已过期，请重试");
				}else if (ret.flag == 3101){
					MultiLogUtil.i(TAG, "您的账号没有进行实名认证，请实名认证后重试");
					loginCallBack.onFailture(0, "您的账号没有进行实名认证，请实名认证后重试");
					channelLoginFail(initActivity, "您的账号没有进行实名认证，请实名认证后重试");
				}else if (ret.flag == 3102){
					MultiLogUtil.i(TAG, "YSDK自动登录中");
					channelLoginFail(initActivity, "YSDK自动登录中");
				}else {
					MultiLogUtil.i(TAG, "请实名认证后重试");
					loginCallBack.onFailture(0, "请实名认证后重试");
					channelLoginFail(initActivity, "请实名认证后重试");
				}

			}
		}

		/**
		 * Wakeup results only log out and show a toast; loginCallBack is not called. 3302 is left
		 * alone, and 3303 ("diff account"), 3301 ("need login") and every other flag log out.
		 */
		@Override
		public void OnWakeupNotify(WakeupRet ret)
		{
			MultiLogUtil.d(TAG, "called");
			MultiLogUtil.d(TAG, "flag:" + ret.flag);
			MultiLogUtil.d(TAG, "msg:" + ret.msg);
			MultiLogUtil.d(TAG, "platform:" + ret.platform);
			if(3302 == ret.flag){
				//不做处理
			}else if(ret.flag == 3303){
				YSDKApi.logout();
				MultiLogUtil.d(TAG, "diff account");
				Toast.makeText(initActivity, "异账号，请重新登录", Toast.LENGTH_LONG).show();
			}else if(ret.flag == 3301){
				MultiLogUtil.d(TAG, "need login");
				YSDKApi.logout();
				Toast.makeText(initActivity, "登录态失效，请重新登录", Toast.LENGTH_LONG).show();
			}else
			{
				MultiLogUtil.d(TAG, "logout");
				YSDKApi.logout();
				Toast.makeText(initActivity, "登录出现问题，请重新登录", Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Receives the queryUserInfo answer, saves the first person's profile, and, for a fresh QQ
		 * or WX login, continues to the server check.
		 */
		@Override
		public void OnRelationNotify(UserRelationRet relationRet)
		{
			String result = "";
			result = result + "flag:" + relationRet.flag + "\n";
			result = result + "msg:" + relationRet.msg + "\n";
			result = result + "platform:" + relationRet.platform + "\n";

			if (null != relationRet.persons && relationRet.persons.size() > 0)
			{
				//只关注第一个用户的信息, 这个是自己
				PersonInfo personInfo = relationRet.persons.firstElement();
				String nickname = "nick_name: " + personInfo.nickName + "\n";
				String openId = "open_id: " + personInfo.openId + "\n";
				String userId = "userId: " + personInfo.userId + "\n";
				String gender = "gender: " + personInfo.gender + "\n";
				String pictureSmall = "picture_small: " + personInfo.pictureSmall + "\n";
				String pictureMiddle = "picture_middle: " + personInfo.pictureMiddle + "\n";
				String pictureLarge = "picture_large: " + personInfo.pictureLarge + "\n";
				String provice = "provice: " + personInfo.province + "\n";
				String city = "city: " + personInfo.city + "\n";
				String country = "country: " + personInfo.country + "\n";
				result += "UserInfoResponse json: \n" + nickname + openId + userId + gender + pictureSmall + pictureMiddle + pictureLarge + provice + city + country;
				userNickName = personInfo.nickName;
				userGender = personInfo.gender;
				userPictureMiddle = personInfo.pictureMiddle;

				// Saved through AppUtil_OuterAccess so doLoginSuccess can send nickname, gender
				// and head URL.
				AppUtil_OuterAccess.setYsdkUserNickName(initActivity, userNickName);
				AppUtil_OuterAccess.setYsdkUserGender(initActivity, userGender);
				AppUtil_OuterAccess.setYsdkUserPictureMiddle(initActivity, userPictureMiddle);

			}
			else
			{
				result += "relationRet.persons is bad";
			}
			MultiLogUtil.d(TAG, "OnRelationNotify" + result);

			MultiLogUtil.i(TAG, TextUtils.isEmpty(AppUtil_OuterAccess.getToken(initActivity)) + "=======" + userLoginType.equals("qq"));
			// The empty token marks a fresh login, since gameLogin cleared it, so a later user
			// query while logged in does not check again; userLoginType must already have been set
			// by OnLoginNotify.
			if (TextUtils.isEmpty(AppUtil_OuterAccess.getToken(initActivity))&& userLoginType.equals("qq")) {
				loginTypeInt = 1;
				// For QQ the profile is fetched again through the QQ Connect API using the
				// configured qqid, and those values overwrite the ones saved above when the fetch
				// succeeds.
				Tencent mTencent = Tencent.createInstance(qqid, initActivity);
				UserInfo info = new UserInfo(initActivity, mTencent.getQQToken());
				info.getUserInfo(new IUiListener() {
					@Override
					public void onError(UiError arg0) {
						MultiLogUtil.i("qq", arg0.toString());
						// The login goes on even when the profile fetch fails.
						doLoginSuccess(userLoginType,userOpen_id,userPf,userPf_key,userAccessToken,null,userPayToken,loginCallBack);
					}

					@Override
					public void onComplete(Object arg0) {
						try {
							JSONObject jsonObject = new JSONObject(arg0.toString());
							String nickname = jsonObject.getString("nickname");
							String gender = jsonObject.getString("gender");
							String imgUrl = jsonObject.getString("figureurl_qq_2");
							AppUtil_OuterAccess.setYsdkUserNickName(initActivity,nickname);
							AppUtil_OuterAccess.setYsdkUserGender(initActivity,gender);
							AppUtil_OuterAccess.setYsdkUserPictureMiddle(initActivity,imgUrl);
							MultiLogUtil.i("qq", "nickname-" + nickname + "--gender-" + gender + "--imgUrl-" + imgUrl);
						} catch (JSONException e) {
						}finally{
							MultiLogUtil.i(TAG, "qq回调里面调用登录");
							doLoginSuccess(userLoginType,userOpen_id,userPf,userPf_key,userAccessToken,null,userPayToken,loginCallBack);
						}
					}

					@Override
					public void onCancel() {
						MultiLogUtil.i("qq", "取消授权");
						// A cancelled profile request still leads to the server check.
						doLoginSuccess(userLoginType,userOpen_id,userPf,userPf_key,userAccessToken,null,userPayToken,loginCallBack);
					}
				});
			}else if(TextUtils.isEmpty(AppUtil_OuterAccess.getToken(initActivity)) && userLoginType.equals("wx")){
				loginTypeInt = 2;
				// For WX the profile already saved above is used, and the refresh token goes in
				// place of a pay token.
				doLoginSuccess(userLoginType,userOpen_id,userPf,userPf_key,userAccessToken,userRefreshToken,null,loginCallBack);
				
			}

		}

		/**
		 * Also sends the message to the login trace. In the timestamp, hh is the 12-hour clock, so
		 * 15:04:05 prints as 03:04:05.
		 */
		@Override
		public String OnCrashExtMessageNotify()
		{
			// 返回附加到bugly崩溃上报中的额外信息
			MultiLogUtil.d(TAG, String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
			channelLoginFail(initActivity, "OnCrashExtMessageNotify called");
			Date nowTime = new Date();
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			return "new Upload extra crashing message for bugly on " + time.format(nowTime);
		}

		@Override
		public byte[] OnCrashExtDataNotify()
		{
			// No binary data is attached to crash reports.
			return null;
		}

		/**
		 * Only logs ret: every branch is empty, and gamePay gives buyGoods its own listener.
		 */
		@Override
		public void OnPayNotify(PayRet ret)
		{
			// 支付结果回调
			MultiLogUtil.d(TAG, ret.toString());
			if (ret.ret == 0)
			{
				switch (ret.payState)
				{
					case 0:
						break;
					case 1:
						break;
					case 2:
						break;
					case -1:
						break;
				}
			}
			else
			{
				// 支付失败
				switch (ret.flag)
				{
					default:
						break;
				}
			}
		}

		/**
		 * Only ret 0 with one of the five listed rule families shows the dialog; any other family
		 * or ret is only logged.
		 */
		@Override
		public void onLoginLimitNotify(AntiAddictRet requestRet)
		{
			MultiLogUtil.i(TAG, "ysdk onLoginLimitNotify登陆时长===========" + requestRet.ruleFamily);
			switch (requestRet.ret)
			{
				case 0:
					switch (requestRet.ruleFamily)
					{
						case "xg_work_tip":
							handAlertDialog(requestRet,requestRet.title,requestRet.content);
							break;
						case "xg_work_noplay":
							handAlertDialog(requestRet,requestRet.title,requestRet.content);
							break;
						case "xg_holiday_tip":
							handAlertDialog(requestRet,requestRet.title,requestRet.content);
							break;
						case "xg_holiday_noplay":
							handAlertDialog(requestRet,requestRet.title,requestRet.content);
							break;
						case "xg_alltime_noplaytime":
							handAlertDialog(requestRet,requestRet.title,requestRet.content);
							break;
						default:
							break;
					}
			}
		}

		/**
		 * Same handling as onLoginLimitNotify, for limits reached during play.
		 */
		@Override
		public void onTimeLimitNotify(AntiAddictRet requestRet)
		{
			MultiLogUtil.i(TAG, "ysdk onTimeLimitNotify游戏时长===========" + requestRet.ruleFamily);
			switch (requestRet.ret)
			{
				case 0:
					switch (requestRet.ruleFamily)
					{
						case "xg_work_tip":
							handAlertDialog(requestRet,requestRet.title,requestRet.content);
							break;
						case "xg_work_noplay":
							handAlertDialog(requestRet,requestRet.title,requestRet.content);
							break;
						case "xg_holiday_tip":
							handAlertDialog(requestRet,requestRet.title,requestRet.content);
							break;
						case "xg_holiday_noplay":
							handAlertDialog(requestRet,requestRet.title,requestRet.content);
							break;
						case "xg_alltime_noplaytime":
							handAlertDialog(requestRet,requestRet.title,requestRet.content);
							break;
						default:
							break;
					}
			}
		}
	}

	/**
	 * Shows the anti-addiction notice with the given title and text, then reports to YSDK that it
	 * was shown.
	 */
	void handAlertDialog(final AntiAddictRet requestRet, String title, String msg){
		//忠告dialog弹框物理属性
		final Dialog gameexit = new Dialog(initActivity,
				AppUtil_OuterAccess.getIdByName("hand_WaitProgressDialog", "style", initActivity.getPackageName(), initActivity));
		//dialog按钮
		LayoutInflater inflater = LayoutInflater.from(initActivity);
		View view = inflater.inflate(AppUtil_OuterAccess.getIdByName("hand_ysdk_layout_hint", "layout", initActivity.getPackageName(), initActivity), null);


		Button id_layout_exit_true = (Button)view.findViewById(AppUtil_OuterAccess.getIdByName("id_layout_hintgot_true",
				"id", initActivity.getPackageName(), initActivity));
		id_layout_exit_true.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With modal 1 the button closes the game: the Activity finishes and System.exit
				// ends the process, so dismiss is never reached; otherwise it just closes the
				// dialog.
				if (requestRet.modal == 1) {
					initActivity.finish();
					System.exit(0);
				}
				gameexit.dismiss();
			}
		});

		TextView textView = (TextView) view.findViewById(AppUtil_OuterAccess.getIdByName("hintText",
				"id", initActivity.getPackageName(), initActivity));
		TextView hintTitle = (TextView) view.findViewById(AppUtil_OuterAccess.getIdByName("hintTitle",
				"id", initActivity.getPackageName(), initActivity));

		gameexit.setCanceledOnTouchOutside(false);
		gameexit.setContentView(view);
		gameexit.show();

		// The texts are set after show, which still works because the views already belong to the
		// shown dialog.
		hintTitle.setText(title);
		textView.setText(msg);
		// The report is stamped with the current time in milliseconds.
		YSDKApi.reportAntiAddictExecute(requestRet, System.currentTimeMillis());
	}

	/**
	 * 二次回调
	 * @param activity
	 * @param state
	 * @param orderId
	 * @param payOrderId
	 * @param totalAmount
	 * @param sdkResultCallBack
	 */
	@SuppressLint("HandlerLeak")
	public void doPayResult(final Activity activity, String state, String orderId, String payOrderId, String totalAmount, final SdkResultCallBack sdkResultCallBack){
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
		params.put("channelid", AppUtil_OuterAccess.getChannelId(activity));
		params.put("deviceid", AppUtil_OuterAccess.getDeviceId(activity));
		params.put("state", state);
		params.put("orderId", orderId);
		params.put("payOrderId", payOrderId);
		params.put("totalAmount", totalAmount);

		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		params.put("openId", ret.open_id);
		// Same openKey rule as gamePay, with loginType also sent as text; other loginTypeInt
		// values leave out both.
		if (loginTypeInt == 1) {
			params.put("openKey", ret.getPayToken());
			params.put("loginType", "1");
		} else if (loginTypeInt == 2) {
			params.put("openKey", ret.getAccessToken());
			params.put("loginType", "2");
		}
		params.put("pf", YSDKApi.getPf());
		params.put("pfKey", YSDKApi.getPfKey());
		params.put("gameType", "0");
		MultiLogUtil.i(TAG, "ysdk doPayResult========URL==="+SdkUrls.BASE_URL+"/api/v1/ysdkClientNotify");
		MultiLogUtil.i(TAG, "ysdk doPayResult========params==="+params.toString());
		AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/v1/ysdkClientNotify", params, new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Network errors, state 0, unparsable bodies and unknown message codes all give
				// the same failure; a state other than 0 or 1 gives no callback.
				if (msg.what == -1){
					MultiLogUtil.i(TAG, "交互支付失败");
					sdkResultCallBack.onFailture(0, "交互支付失败");
				}else if(msg.what == 1){
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						MultiLogUtil.i(TAG, "dispatchMessage: "+msg.obj.toString());
						int state = jsonObj.getInt("state");
						if(state == 1){
							MultiLogUtil.i(TAG, "交互支付成功");
							sdkResultCallBack.onSuccess(new Bundle());
						}else if(state == 0){
							MultiLogUtil.i(TAG, "交互支付失败");
							sdkResultCallBack.onFailture(0, "交互支付失败");
						}
					}catch (Exception e){
						MultiLogUtil.i(TAG, "交互支付失败");
						sdkResultCallBack.onFailture(0, "交互支付失败");
					}

				} else {
					MultiLogUtil.i(TAG, "交互支付失败");
					sdkResultCallBack.onFailture(0, "交互支付失败");
				}

			}
		});

	}

	/**
	 * 渠道登录失败时通知登录追踪
	 * @param activity
	 * @param callBack
	 */
	private void channelLoginFail(Activity activity, String callBack){
		AppUtil_OuterAccess.getHmLoginTrace().onAfter(activity, callBack);
	}

	/**
	 * 分享
	 */
	@Override
	public void gameShare(final int isShareBySdk, final int shareScene, final int shareType, final Activity activity,  final String title,  final String description,  final String webPageUrl,  final String shareIconName,  final String shareIconPath, final  SdkResultCallBack sdkResultCallBack) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Value 1 builds the popup and shows it centred. Value 0 builds it with shareScene
				// but does not call show here. Any other value does nothing, and the callback
				// never fires.
				if(isShareBySdk == 1){
					sharePop = new SharePop(shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, new HashMap<String, String>(), new com.meltavio.sdk.library.app.SdkResultCallBack() {
						
						@Override
						public void onSuccess(Bundle arg0) {
							sdkResultCallBack.onSuccess(arg0);
						}
						
						@Override
						public void onFailture(int arg0, String arg1) {
							sdkResultCallBack.onFailture(arg0, arg1);
						}
					});
					// Gives the popup a reference to itself.
					sharePop.setSharePop(sharePop);
					sharePop.showAtLocation(sharePop.getMainID(), Gravity.CENTER, 0, 0);
				}else if(isShareBySdk == 0){
					sharePop = new SharePop(shareScene, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, new HashMap<String, String>(), new com.meltavio.sdk.library.app.SdkResultCallBack() {
						@Override
						public void onSuccess(Bundle arg0) {
							sdkResultCallBack.onSuccess(arg0);
						}
						
						@Override
						public void onFailture(int arg0, String arg1) {
							sdkResultCallBack.onFailture(arg0, arg1);
						}
					});
				}
			}
		});
	}

	@Override
	public void goToForum(Activity arg0, HashMap<String, String> arg1,
			SdkResultCallBack arg2) {
		
	}

	@Override
	public void setUserIdCardListener(Activity arg0, final SdkResultCallBack sdkResultCallBack) {
	}

	/**
	 * Every user is reported as self-verified (type 1), verified (status 1) and aged 20, without a
	 * dialog.
	 */
	@Override
	public void goToUserIdCardInputDialog(Activity arg0, HashMap<String, String> arg1, final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "应用宝实名统一成年");	
	//	认证状态
	//	status	1	已认证
	//	0	认证失败
	//	-1	未认证
	//	type	1	自行认证
	//	2	第三方认证
	//	age	年龄
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putInt("status", 1);
		bundle.putInt("age", 20);
		sdkResultCallBack.onSuccess(bundle);
	}
	
	/**
	 * 开启定时--每小时上报游戏时长
	 */
	void setAntiAddictGameEnd(){
		long delay = 0;
		long period = 60 * 60 * 1000;
		new Timer().schedule(
		    new TimerTask() {
		        @Override
		        public void run() {
		        	MultiLogUtil.i(TAG, "-------setAntiAddictGameEnd 上报游戏时长---------");
		        	YSDKApi.setAntiAddictGameEnd();
        		}
		    },
		    delay,
		    period
		);	
	}



	/**
	 * Full-screen popup version of the gameLogin chooser. Its sdkResultCallBack argument is not
	 * kept, so closing it reports nothing.
	 */
	class YsdkSelectLoginPop extends PopupWindow {

		private Button id_ysdk_login_WX;
		private Button id_ysdk_login_QQ;
		private Button id_ysdk_login_GUEST;
		private View view;
		private Context mContext;

		@SuppressLint("InflateParams")
		@SuppressWarnings("deprecation")
		public YsdkSelectLoginPop(Context context, SdkResultCallBack sdkResultCallBack) {

			this.mContext = context;

			view = LayoutInflater.from(mContext).inflate(
					AppUtil_OuterAccess.getIdByName("hand_ysdk_select_login", "layout", mContext.getPackageName(), mContext), null);

			id_ysdk_login_WX = (Button) view
					.findViewById(AppUtil_OuterAccess.getIdByName("id_ysdk_login_WX", "id", mContext.getPackageName(), context));

			id_ysdk_login_QQ = (Button) view
					.findViewById(AppUtil_OuterAccess.getIdByName("id_ysdk_login_QQ", "id", mContext.getPackageName(), context));

			id_ysdk_login_GUEST = (Button) view
					.findViewById(AppUtil_OuterAccess.getIdByName("id_ysdk_login_GUEST", "id", mContext.getPackageName(), context));

			id_ysdk_login_WX.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loginTypeInt = 2;
					YSDKApi.login(ePlatform.WX);
					// Sets the shared flag that only the gameLogin dialog's dismiss listener
					// reads.
					isLoginDialogDismissCallback = false;
					dismiss();
				}
			});

			id_ysdk_login_QQ.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loginTypeInt = 1;
					YSDKApi.login(ePlatform.QQ);
					isLoginDialogDismissCallback = false;
					dismiss();
				}
			});

			// The guest button has an empty handler.
			id_ysdk_login_GUEST.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});


			// Outside touches and back press (focusable) both close the popup without starting a
			// login.
			this.setOutsideTouchable(true);// 设置点击其他出是否消失
			this.setContentView(view);// 设置弹出显示View

			// FILL_PARENT has the same value as MATCH_PARENT, so the popup covers the whole
			// window.
			this.setHeight(WindowManager.LayoutParams.FILL_PARENT);// 设置高度
			this.setWidth(WindowManager.LayoutParams.FILL_PARENT);// 设置宽度
			this.setFocusable(true);// 应该当你按返回键时，该窗口消失
			this.setAnimationStyle(AppUtil_OuterAccess.getIdByName("hand_share_pop_anim", "style", mContext.getPackageName(), mContext));
		}

		/**
		 * Anchor view for showAtLocation, found by its id inside the inflated layout.
		 */
		public View getMainID() {
			return view.findViewById(AppUtil_OuterAccess.getIdByName("id_ysdk_login_main_view", "id", mContext.getPackageName(), mContext));
		}
	}

	/**
	 * 保存订单用于单机补单
	 */
	private void addRequestIdToCache(String requestId, String goodId){
		MultiLogUtil.i(TAG, "保存订单到本地："+requestId+" goodId"+goodId);
		SharedPreferences mySharedPreferences= initActivity.getSharedPreferences("payRequestId", Context.MODE_PRIVATE);
		//实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		//用putString的方法保存数据
		editor.putString("requestId", requestId);
		editor.putString("goodId", goodId);
		//提交当前数据
		editor.commit();
	}

	/**
	 * 清除本地的支付订单号
	 */
	private void removeCacheRequestId(){
		SharedPreferences mySharedPreferences= initActivity.getSharedPreferences("payRequestId", Context.MODE_PRIVATE);
		//实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.clear();
		//提交当前数据
		editor.commit();
	}

	//检查缓存订单
	private int check = 1;
	@SuppressLint("HandlerLeak")
	private void handCheckPay(final String payRequestId, final String goodId, final SdkResultCallBack swSdkResultCallBack) {

		RequestParams params = new RequestParams();
		params.put("order_id", payRequestId);
		params.put("token", AppUtil_OuterAccess.getToken(initActivity));
		MultiLogUtil.i(TAG, "handCheckPay参数: "+params.toString());
		AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/singleQueryPay", params, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == -1) {
					MultiLogUtil.i(TAG, "dispatchMessage: 网络错误，请稍后重试");
					swSdkResultCallBack.onFailture(0, "网络错误, 请稍后重试");
					return;
				} else if (msg.what == 1) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						MultiLogUtil.i(TAG, "查询订单: " + msg.obj.toString());
						int errCode = jsonObj.getInt("errCode");
						int status = 0;
						// errCode 1, 0 and -1 map to the same status; any other code leaves status
						// 0, which no case handles, so no callback runs and the cache stays.
						switch (errCode) {
							case 1:
								status = 1;
								break;
							case 0:
								status = 0;
								break;
							case -1:
								status = -1;
								break;
						}
						switch (status) {
							case -1:
								// With check at 1, the first -1 schedules a retry and raises check
								// to 2, and a second -1 reports "支付失败" and clears the cache.
								if (check != 2) {
									// The retry Handler binds to the thread running this callback,
									// so the recheck posts back to the same Looper.
									handler = new Handler();
									runnable = new Runnable() {
										@Override
										public void run() {
											MultiLogUtil.i(TAG, "延迟五秒查询");
											handCheckPay(payRequestId, goodId, swSdkResultCallBack);
										}
									};
									handler.postDelayed(runnable, 5000);
									check++;
								} else {
									swSdkResultCallBack.onFailture(0, "支付失败");
									removeCacheRequestId();
								}
								break;
							case 1:
								MultiLogUtil.i(TAG, "swSdkResultCallBack : " + String.valueOf(swSdkResultCallBack));
								MultiLogUtil.i(TAG, "成功" + goodId);
								Bundle bundle = new Bundle();
								bundle.putString("goodId", goodId);
								swSdkResultCallBack.onSuccess(bundle);
								// The cache is cleared after the success callback, so the same
								// order is not delivered again.
								removeCacheRequestId();
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		});
	}
}
