/*
 * Routes a game's SDK calls through one shared instance to the MultiSdkInterface returned by
 * MultiSdkInterfaceImpl, adding device activation, an ingame request, login gating and result
 * logging around it. gameInit has to run first: it stores the activity and picks sdkapi, which the
 * activation and ingame requests and the forwarding methods then use. The older ingame request
 * records its outcome in SdkSessionUtil's ingame flag (0 while pending, 1 on success, -1 on
 * failure or timeout). gameLogin reads that flag to decide whether to retry ingame, show an exit
 * prompt or go on to log in. Failed activation requests retry on background threads with delays
 * from RetryDelayUtil, counted in repeatNum.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.account.LoginState;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.dengluzhuce.wx.bind.WxBindManager;
import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.net.http.HttpClient;
import com.meltavio.sdk.library.onlinegame.ingame.IngameRequester;
import com.meltavio.sdk.library.onlinegame.data.RequestParams2;
import com.meltavio.sdk.library.push.PushMaster;
import com.meltavio.sdk.library.roleinfo.RoleInfoWorker;
import com.meltavio.sdk.library.schedule.DailyLoginWorker;
import com.meltavio.sdk.library.share.ShareManager;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.track.TrackDataManager;
import com.meltavio.sdk.library.utils.AppUpgradeHandler;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.GameLogWorker;
import com.meltavio.sdk.library.utils.GlobalState;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.LoginTokenUtil;
import com.meltavio.sdk.library.utils.PublishChannelUtil;
import com.meltavio.sdk.library.utils.RetryDelayUtil;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkSessionUtil;
import com.meltavio.sdk.library.utils.SdkSwitches;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.StatisticsUtil;
import com.meltavio.sdk.library.view.BindingViewHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;
import com.meltavio.sdk.library.widget.ProgressDialog;
import com.meltavio.sdk.ui.binding.dialog.BindingDialogFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MultiSdkHandler implements IMultiSdkHandler {
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a partly
	 * constructed instance.
	 */
	private static volatile MultiSdkHandler instance = null;
	private final static String TAG = "MultiSdkHandler";
	/**
	 * Created anew on each gameLogin call and dismissed on the UI thread just before the login
	 * decision is made.
	 */
	ProgressDialog waitDialog;
	/**
	 * Set by gameInit. The activation and ingame requests read this field rather than taking an
	 * activity argument, so they depend on gameInit having run.
	 */
	Activity activity;
	/**
	 * Null until gameInit assigns it. gameLogin, gamePay, the two listener setters, changeAcount
	 * and showExitDialog do nothing while it is null; the other methods call it directly.
	 */
	MultiSdkInterface sdkapi;
	private  boolean isGetOaid;
	/**
	 * Creates the instance on first use. The second null check inside the lock stops two threads
	 * that both passed the first check from creating two instances.
	 */
	public static MultiSdkHandler getInstance()  
	{  
		if (instance == null)  
		{  
			synchronized (MultiSdkHandler.class)  
			{  
				if(instance == null)  
				{  
					instance = new MultiSdkHandler();  
				}  
			}  
		}  
		return instance;  
	} 
	
	private MultiSdkHandler() {
	}

	//激活
	private  void doSdkActive() {
		MultiLogUtil.i(TAG, "-----------doSdkActive-------------");
		StatisticsUtil.getInstance().record("=========doActive", 0);
		// Picks the activation request: the newer /api/device call when getUseNewApi returns 1,
		// otherwise the older /api/active call, made from a background thread after waiting for
		// the OAID.
		if (SdkUtils.getUseNewApi(activity) == 1) {
			doSendRequest_active();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					long currentTimeMillis = System.currentTimeMillis();
					// On API 29 and above, this polls every second until an OAID is available or
					// more than 5000 ms have passed. With no OAID ever, it checks at about 0, 1000
					// … 5000 ms, so the request goes out after roughly five to six seconds. Below
					// API 29 the loop is skipped.
					while (Build.VERSION.SDK_INT >= 29 && TextUtils.isEmpty(SdkVersion.getOaid())  && System.currentTimeMillis() - currentTimeMillis <= 5000) {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Runs even when no OAID arrived; the oaid parameter then carries whatever
					// SdkVersion.getOaid returns.
					doSdkActive_2();
				}
			}).start();
		}
	}

	
	/**
	 * Posts device, app and channel details to BASE_URL + /api/active. State 1 in the reply marks
	 * the device activated, and a failed request retries itself from a new thread.
	 */
	final void doSdkActive_2() {
		MultiLogUtil.i(TAG, "doSdkActive_2");
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
		params.put("appkey", AppUtil_OuterAccess.getHmAppKey(activity));
		params.put("deviceId", SdkUtils.getDeviceId(activity));
		params.put("version", AppUtil_OuterAccess.getSdkVersion(activity));
		params.put("brand",AppUtil_OuterAccess.getBrand());
		params.put("model",AppUtil_OuterAccess.getModel());
		params.put("os",AppUtil_OuterAccess.getOs(activity)+"");
		params.put("wpi",AppUtil_OuterAccess.getWpi(activity)+"");
		params.put("hpi",AppUtil_OuterAccess.getHpi(activity)+"");
		params.put("imei",AppUtil_OuterAccess.getIMEI(activity));
		params.put("imsi",AppUtil_OuterAccess.getIMSI(activity));
		params.put("sysversion",AppUtil_OuterAccess.getSysversion()+"");
		params.put("time",AppUtil_OuterAccess.getTimestamp());
		params.put("channelId", SdkUtils.getChannelId(activity));
		params.put("oaid", SdkVersion.getOaid());
		params.put("androidId", SdkVersion.getAndroidId(activity));
		// Track data is sent only when the track switch returns 1.
		if (SdkUtils.getTrackSwitch(activity) == 1) {
			params.put("track_data", TrackDataManager.getInstance().getActiveTrackData(activity));
		}

		MultiLogUtil.i(TAG, "doSdkActive_2 2 oaid="+ SdkVersion.readOaid(activity));
		// The Handler is bound to the main Looper because this method runs on background threads,
		// started by doSdkActive and by its own retries, that have no Looper. A plain new
		// Handler() would fail there, so handleMessage always runs on the UI thread.
		AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL
				+ "/api/active", params, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					// what == 1 is treated as a delivered response. Any other value counts as a
					// network failure and starts a retry.
					if (msg.what == 1) {
						StatisticsUtil.getInstance().record("=======doActive 激活请求成功",0);
						// Any delivered response resets the failure count, even when state is not
						// 1 or the JSON fails to parse, so those cases are not retried.
						repeatNum = 0;
						try {
							MultiLogUtil.i(TAG, "handleMessage: " + msg.obj.toString());
							JSONObject jsonObject = new JSONObject(msg.obj.toString());
							MultiLogUtil.i(TAG, jsonObject.toString());
							// getInt throws when state is missing or not numeric. The catch below
							// swallows it and setActivated is not called.
							int stateCode = jsonObject.getInt("state");
							if (stateCode == 1) {
								SdkUtils.setActivated(activity, true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						StatisticsUtil.getInstance().record("=======doActive 激活网络异常  重请次数:"+repeatNum,0);
						new Thread() {
							public void run() {
								try {
									// The count rises before the sleep of
									// RetryDelayUtil.getDelay(count). Once the count passes 8, the
									// thread returns after sleeping, so a run of failures gives at
									// most eight retries: the ninth failure sleeps and stops.
									repeatNum++;
									Thread.sleep(RetryDelayUtil.getDelay(repeatNum));
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if(repeatNum>8){
									return;
								}
								doSdkActive_2();
							}

						}.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Counts consecutive activation failures. Both activation paths share it: each increments it
	 * before a retry, and a delivered response resets it to 0.
	 */
	int repeatNum;
	/**
	 * 激活新接口
	 */
	final void doSendRequest_active() {
		RequestParams2 params = new RequestParams2(activity);
		params.put("brand", AppUtil_OuterAccess.getBrand());
		params.put("model", AppUtil_OuterAccess.getModel());
		params.put("os", "android");
		// Here 'version' carries the system version, whereas doSdkActive_2 sends the SDK version
		// under 'version' and the system version under 'sysversion'.
		params.put("version", AppUtil_OuterAccess.getSysversion()+"");
		params.put("imei",AppUtil_OuterAccess.getIMEI(activity));
		params.put("imsi",AppUtil_OuterAccess.getIMSI(activity));
		HttpClient.getInstance().post(ApiConfig.baseUrl+"/api/device", params,
				new HttpCallback2() {
					public void onError(Throwable error, String msg) {
						LogUtil2.log(TAG, "激活失败");
						new Thread() {
							public void run() {
								try {
									repeatNum++;
									Thread.sleep(RetryDelayUtil.getDelay(repeatNum));
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if(repeatNum>8){
									return;
								}
								doSendRequest_active();
							}

						}.start();
					}

					public void onFinish(String jsonStr) {
						repeatNum = 0;
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							LogUtil2.log(TAG, "激活成功" + jsonObject.toString());
							int stateCode = jsonObject.getInt("code");
							if (stateCode == 1) {
								jsonObject.getJSONObject("data");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	//游戏登录
	private void doSendRequest_ingame() {
		IngameRequester.request(activity);
	}

	final void ingame() {
		// Sends the ingame request through IngameRequester when getUseNewApi returns 1. Otherwise
		// it posts to BASE_URL + /api/ingame and records the outcome in SdkSessionUtil's ingame
		// flag, which gameLogin checks before logging in.
		if (SdkUtils.getUseNewApi(activity) == 1) {
			doSendRequest_ingame();
		} else {
			// 0 marks the request as pending; the watchdog below and the response handler move it
			// to 1 or -1.
			SdkSessionUtil.getInstance().setFlagIngame(0);
			AppUtil_OuterAccess.writeLog2File("other sdk  ingame",0);
			RequestParams params = new RequestParams();
			params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
			params.put("deviceId", SdkUtils.getDeviceId(activity));
			params.put("channelId", AppUtil_OuterAccess.getChannelId(activity));
			params.put("sversion", AppUtil_OuterAccess.getSdkVersion(activity));
			params.put("integrateWx", AppUtil_OuterAccess.getIsUseWxSdk(activity));
			params.put("pver", SdkUtils.getPluginVersion(activity) + "");
			if (SdkUtils.getTrackSwitch(activity) == 1) {
				params.put("track_data", TrackDataManager.getInstance().getIngameTrackData(activity));
			}
			MultiLogUtil.i(TAG, "----------ingame------------");
			// Watchdog: if the flag is still 0 ten seconds later, it is set to -1 so gameLogin
			// treats the call as failed. A state 1 reply arriving after that still sets the flag
			// to 1, so a reply at 12 s changes -1 back to 1.
			new Thread(){
				public void run() {
					try {
						Thread.sleep(10000);
						if(SdkSessionUtil.getInstance().getFlagIngame()==0){
							SdkSessionUtil.getInstance().setFlagIngame(-1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				};

			}.start();
			// new Handler() binds to the calling thread's Looper, so this branch has to be called
			// from a thread that has one. The calls made inside gameLogin run on the UI thread.
			AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/ingame", params, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					try{
						if(msg.what == 1){
							try {
								JSONObject jsonObject = new JSONObject(msg.obj.toString());
								int stateCode = jsonObject.getInt("state");
								AppUtil_OuterAccess.writeLog2File("other sdk  ingame  state ="+stateCode,0);
								// The flag is set to 1 before the data is read, so an exception
								// further down still reaches the catch, which sets it back to -1.
								if(stateCode==1){
									SdkSessionUtil.getInstance().setFlagIngame(1);
									JSONObject jsonObjectResult = jsonObject.getJSONObject("data");
									LogUtil2.log(TAG, "ingame:"+ jsonObjectResult.toString());
									if(jsonObjectResult.has("vinfo")){
										JSONObject vinfoJsonObject = jsonObjectResult.getJSONObject("vinfo");
										LogUtil2.log(TAG, "handleMessage:1 vinfo="+vinfoJsonObject.toString());
										// lastVer defaults to 0, so a reply without it skips the
										// upgrade check. Once lastVer is positive, forcedUpdate,
										// downUrl and verName are required, and a missing one
										// throws into the catch and turns the flag to -1.
										int lastVer = vinfoJsonObject.optInt("lastVer",0);
										AppUtil_OuterAccess.writeLog2File("other sdk  ingame  lastVer ="+lastVer,0);
										if(lastVer>0){
											int forcedUpdate = vinfoJsonObject.getInt("forcedUpdate");
											String downUrl = vinfoJsonObject.getString("downUrl");
											String verName = vinfoJsonObject.getString("verName");
											LogUtil2.log(TAG, "handleMessage:2 vinfo="+vinfoJsonObject.toString());
											// An empty download URL skips the upgrade prompt even
											// when lastVer is positive.
											if(!TextUtils.isEmpty(downUrl)){
												AppUpgradeHandler upgradeHandler = new AppUpgradeHandler(activity);
												upgradeHandler.checkUpgrade(lastVer,forcedUpdate,downUrl,verName);
											}
										}
									}

									LogUtil2.log("ingamedemo   firstkind",jsonObjectResult.has("firstkind")+"");
									if(jsonObjectResult.has("firstkind")){
										String firstkind = jsonObjectResult.getString("firstkind");
										SdkUtils.saveFirstKind(activity, firstkind);
									}
									LogUtil2.log("ingamedemo   secondkind",jsonObjectResult.has("secondkind")+"");
									if(jsonObjectResult.has("secondkind")){
										String secondkind = jsonObjectResult.getString("secondkind");
										SdkUtils.saveSecondKind(activity, secondkind);
									}

									if(jsonObjectResult.has("simple_switch")){
										JSONObject simpleSwitchObject = jsonObjectResult.getJSONObject("simple_switch");
										// Both switches default to 0 when absent from
										// simple_switch.
										int log_switch = simpleSwitchObject.optInt("log_switch",0);
										int log_data_upload = simpleSwitchObject.optInt("log_data_upload",0);
										GameLogWorker.getInstance().setUploadSwitch(log_data_upload);
										SdkUtils.setLogSwitch(activity, log_switch);
									}
									// examineIsOpenTourist defaults to 1, which stores false; any
									// other value, e.g. 0, stores true. channelRealNameAuth stores
									// true only when it equals 1 and defaults to 0, which stores
									// false.
									SdkCache.getInstance().setAgreedPolicy(jsonObjectResult.optInt("examineIsOpenTourist",1) != 1);
									SdkCache.getInstance().setHotUpdate(jsonObjectResult.optInt("channelRealNameAuth",0) == 1);

								}else if(stateCode==0){
									LogUtil2.log(TAG, "INGAME_URL:state == 0: inGameFail");
									SdkSessionUtil.getInstance().setFlagIngame(-1);
								}else{
									SdkSessionUtil.getInstance().setFlagIngame(-1);
								}
							} catch (Exception e) {
								SdkSessionUtil.getInstance().setFlagIngame(-1);
								e.printStackTrace();
								LogUtil2.log(TAG, "INGAME_URL:Exception： inGameFail");
								AppUtil_OuterAccess.writeLog2File("other sdk  ingame  Exception",0);
							}
						}else{
							SdkSessionUtil.getInstance().setFlagIngame(-1);
							MultiLogUtil.i(TAG, "handleMessage: 采集失败");
							AppUtil_OuterAccess.writeLog2File("msg.what == 0  网络异常",0);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					// Runs after every response, whether it succeeded, failed or threw.
					GameLogWorker.getInstance().flush();
				}
			});
		}
	}

	@Override
	public void gameInit(final Activity activity, String group_id,String service_id, SdkResultCallBack callBack) {
		MultiLogUtil.i(TAG, "-----------gameInit--------------");
		// Must be assigned before doSdkActive and ingame, which read the field.
		this.activity = activity;
		// A failure while setting up the device ID is logged, and init carries on.
		try {
			MultiLogUtil.i(TAG, "-----------gameInit-------getUnionDeviceId-------"+SdkVersion.getOaid());
			SdkUtils.initDeviceId(activity);
			SdkCache.getInstance().setCallbackUrl(SdkUtils.getDeviceId(activity));
		}catch (Exception e){
			e.printStackTrace();
		}
		SdkHandler.getInstance().gameLogger("Hand","gameInit");
		StatisticsUtil.getInstance().record("deviceid:"+ SdkUtils.getDeviceId(activity),0);
		LogUtil2.log(TAG, SdkUtils.getDeviceId(activity)+"====================");
		sdkapi = MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface();
		// Both branches activate; the only difference is that ingame also runs when getGameUseSdk
		// is not 0.
		if(AppUtil_OuterAccess.getGameUseSdk(activity) == 0){//不使用sdk
			doSdkActive();
		}else{
			doSdkActive();
			ingame();
		}
		sdkapi.gameInit(callBack);
		RoleInfoWorker.getInstance().setContext(activity);
		PushMaster.getInstance().onCreate(activity);

		// With hmLoginSwitch at 1, a login of type 13 starts straight away through the library
		// SdkHandler; its callback ignores both outcomes.
		if(SdkSwitches.hmLoginSwitch == 1){
			com.meltavio.sdk.library.app.SdkHandler.getInstance().gameLogin(activity, 13, new com.meltavio.sdk.library.app.SdkResultCallBack() {
				@Override
				public void onFailture(int code, String msg) {

				}

				@Override
				public void onSuccess(Bundle b) {

				}
			});
		}

	}

	@Override
	public void gameLogin(final Activity activity,
							  final int selectType, final SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "-----------gameLogin called.-------------");
		try {
			// Dialog errors are caught so a failed wait dialog does not stop the login.
			waitDialog = new ProgressDialog(activity, 0,false,0);
			if (waitDialog != null) {
				if(!waitDialog.isShowing()){
					waitDialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil2.log(TAG, "登录请求的等待框异常："+e.getMessage());
		}
		
		AppUtil_OuterAccess.getHmLoginTrace().onBefore(activity);
		LogUtil2.log("test2", "gamelogin   finish  logintrace onBefore");

		StatisticsUtil.getInstance().record("gameLogin called",0);
		if (sdkapi != null) {

			new Thread(){
				public void run() {
					LogUtil2.log("test2", "StatusFlagUtil.getInstance().getFlagIngame()="+SdkSessionUtil.getInstance().getFlagIngame());
					
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try{
								if (waitDialog != null) {
									if(waitDialog.isShowing()){
										waitDialog.dismiss();
									}
								}
							}catch (Exception e){
								e.printStackTrace();
								LogUtil2.log(TAG, "登录请求的关闭等待框异常："+e.getMessage());
							}
							// 如果ingame失败，提示游戏退出
							if(SdkSessionUtil.getInstance().getFlagIngame()==-1){
								if(SdkConfig.retryIngame) {
									// Cleared before re-entering so the silent retry happens once
									// until retryIngame is set to true again; a second -1 reaches
									// the exit prompt.
									SdkConfig.retryIngame = false;
									// Login mode 0 without the new API uses SdkInit.doInGame;
									// every other combination uses this class's ingame().
									if(SdkUtils.getLoginMode(activity)==0&&SdkUtils.getUseNewApi(activity) != 1){
										SdkInit.doInGame();
									}else{
										ingame();
									}
									gameLogin(activity, selectType, back);
									return;
								}else{
									try{
										// The style, layout and button IDs are looked up by
										// resource name at run time, so those resources must exist
										// in the game's package.
										int style = AppUtil_OuterAccess.getIdByName("hand_WaitProgressDialog","style", activity.getPackageName(), activity);
										final Dialog dialog = new Dialog(activity,style);
										int layoutId = AppUtil_OuterAccess.getIdByName("hand_layout_ingame_fail_tip","layout", activity.getPackageName(), activity);
										View dialogView = View.inflate(activity,layoutId, null);
										Button button = (Button) dialogView.findViewById(AppUtil_OuterAccess.getIdByName("id_layout_gameexit_true","id", activity.getPackageName(), activity));
										button.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												// Exit finishes the activity; back receives no
												// callback on this path.
												activity.finish();
											}
										});
										button = (Button) dialogView.findViewById(AppUtil_OuterAccess.getIdByName("id_layout_gameexit_cancel","id", activity.getPackageName(), activity));
										button.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.dismiss();
												// 如果没调用 ingame，重新调用ingame
												if(SdkUtils.getLoginMode(activity)==0&&SdkUtils.getUseNewApi(activity) != 1){
													SdkInit.doInGame();
												}else{
													ingame();
												}
												
												// Cancel retries ingame and the login again, so the
												// prompt can reappear as long as ingame keeps
												// failing.
												gameLogin(activity, selectType, back);
											}
										});
										dialog.addContentView(dialogView, new ViewGroup.LayoutParams(-2,-2));  
										dialog.show();  
										// Returns so the login below is not attempted while the
										// prompt is open. If building the prompt throws, the catch
										// logs it and the code falls through to the login.
										return;
									}catch(Exception e){
										e.printStackTrace();
										LogUtil2.log(TAG, "ingame 失败弹框失败"+e.getMessage());
									}
								}
							}
							
							LogUtil2.log("test2", "StatusFlagUtil.getInstance().getFlagIngame()2="+SdkSessionUtil.getInstance().getFlagIngame());
							
							// The voice module is initialised on every attempt that gets past the
							// ingame check.
							com.meltavio.sdk.library.app.SdkHandler.getInstance().getSdkVoiceInstance().init(activity);
							
							// sdkapi handles the login unless the login mode is not 0 and
							// selectType is 13. For example, mode 1 with type 13 goes to SdkInit,
							// while mode 1 with type 0 and mode 0 with type 13 go to sdkapi.
							if (SdkUtils.getLoginMode(activity) == 0
									||selectType != 13) {
								sdkapi.gameLogin(activity,selectType,new SdkResultCallBack() {

									@Override
									public void onSuccess(Bundle bundle) {
										// Marks the session logged in, which gamePay checks, and
										// stores the token read from the bundle, or an empty
										// string when the key is absent.
										LoginState.setLoggedIn(true);
										LoginTokenUtil.getInstance().setToken(bundle.getString(LoginTokenUtil.getInstance().bundleKey,""));
										// When an ID card is required, back gets the ID card
										// dialog's result instead, and the daily login worker is
										// not started.
										if(SdkConfig.needIdCardInput){

											sdkapi.goToUserIdCardInputDialog(activity,null,new SdkResultCallBack() {

												@Override
												public void onSuccess(Bundle bundle) {
													back.onSuccess(bundle);
													SdkHandler.getInstance().gameLogger("Hand","gameLogin  onSuccess");
												}

												@Override
												public void onFailture(int code, String msg) {
													back.onFailture(code, msg);
												}
											});
											return;
										}
										
										back.onSuccess(bundle);
										SdkHandler.getInstance().gameLogger("Hand","gameLogin  onSuccess");
										// The daily login worker starts on a background thread
										// only when the daily login switch returns 1, reusing
										// sdkapi, selectType and back.
										new Thread() {
											public void run() {
												LogUtil2.log("DateWorker","是否启动隔日调用登录："+ SdkUtils.getDailyLoginSwitch(activity));
												if(SdkUtils.getDailyLoginSwitch(activity)==1){
													LogUtil2.log("DateWorker","启动隔日调用登录");
													DailyLoginWorker.getInstance().start(sdkapi,activity,selectType,back);
												}
											}

										}.start();
									}

									@Override
									public void onFailture(int code, String msg) {
										// Clearing the logged-in state makes a later gamePay with
										// noLogin 0 ask for a login again.
										LoginState.setLoggedIn(false);
										back.onFailture(code, msg);
										SdkHandler.getInstance().gameLogger("Hand","gameLogin  onFailture:"+"code:"+code+"msg:"+msg);
									}
								});
							}else{
								// The SdkInit path stores the token and forwards results but
								// leaves LoginState as it is.
								SdkInit init = new SdkInit(activity);
								init.gameLogin(activity,selectType,new com.meltavio.sdk.library.app.SdkResultCallBack() {
									@Override
									public void onSuccess(Bundle bundle) {
										LoginTokenUtil.getInstance().setToken(bundle.getString(LoginTokenUtil.getInstance().bundleKey,""));
										back.onSuccess(bundle);
									}

									@Override
									public void onFailture(int code, String msg) {
										back.onFailture(code, msg);
									}
								});
							}
						}

					});
				}
			}.start();
		}

	}

	@Override
	public void gamePay(final Activity activity, final String goodId,
			final String goodName, final double money, final String object,
			final String sid, final String sname,
			final int payType, final int noLogin, final SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "-----------gamePay called.------------"+money+"---是否登录过:"+LoginState.isLoggedIn(activity)+"--noLogin--"+noLogin);
		if(sdkapi != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(noLogin == 0 && !LoginState.isLoggedIn(activity)){
						if(SdkSwitches.hmLoginSwitch == 1){
							// With hmLoginSwitch on, a tourist login runs; its failure is passed on
							// to back.
							com.meltavio.sdk.library.app.SdkHandler.getInstance().gameLogin(activity, 13, new com.meltavio.sdk.library.app.SdkResultCallBack() {
								@Override
								public void onFailture(int code, String msg) {
									back.onFailture(code, msg);
								}

								@Override
								public void onSuccess(Bundle b) {
									gamePay(activity, goodId, goodName, money, object, sid, sname, payType, noLogin, back);
								}
							});
						}else{
							// A successful login re-enters gamePay. A failed login is passed on to
							// back.
							sdkapi.gameLogin(activity,0,new SdkResultCallBack(){

								@Override
								public void onFailture(int code, String msg) {
									back.onFailture(code, msg);
									
								}

								@Override
								public void onSuccess(Bundle b) {
									gamePay(activity, goodId, goodName, money, object, sid, sname, payType, noLogin, back);
								}
								
							});
						}
					}else{
						// Both outcomes go to back first and are then logged under Config.PAY_TAG
						// with the goods ID and name.
						sdkapi.gamePay(activity, goodId, goodName, money, object, sid, sname, payType, noLogin, new SdkResultCallBack() {

							@Override
							public void onSuccess(Bundle b) {
								back.onSuccess(b);
								SdkHandler.getInstance().gameLogger(Config.PAY_TAG,"onSuccess:"+"goodID:"+goodId+"goodName:"+goodName);
							}

							@Override
							public void onFailture(int code, String msg) {
								back.onFailture(code, msg);
								SdkHandler.getInstance().gameLogger(Config.PAY_TAG,"onFailture"+"code:"+code+"msg:"+msg+"goodID:"+goodId+"goodName:"+goodName);
							}
							
						});
					}
				}
			});
		}
	}
	
	
	
	@Override
	public void gameShare(int isShareBySdk, int shareType, int channelId, Activity activity,
			String title, String description, String webPageUrl,String shareIconName,
			String shareIconPath,	SdkResultCallBack back) {
	}

	//扩展多一个参数 extraMap 的分享接口
	public void gameShare(int isShareBySdk, int shareScene, int shareType,
			Activity activity, String title, String description,
			String webPageUrl, String shareIconName, String shareIconPath,
			HashMap<String, String> extraMap, SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "-----------gameShare-------");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(isShareBySdk==0||isShareBySdk==1||isShareBySdk==2){
					ShareManager.getInstance().share(isShareBySdk, shareScene, shareType,
							activity, title, description, webPageUrl, shareIconName, shareIconPath, extraMap, back);
				}else if(isShareBySdk==3){
					sdkapi.gameShare(isShareBySdk,shareScene,shareType,activity,title,description,
							webPageUrl,shareIconName,shareIconPath,back);
				}
			}

		});
	}

	@Override
	public void goToMarket(final Activity activity, String marketPKName, final SdkResultCallBack cb) {
		com.meltavio.sdk.library.app.SdkHandler.getInstance().goToMarket(activity, marketPKName, new com.meltavio.sdk.library.app.SdkResultCallBack() {
			@Override
			public void onFailture(int code, String msg) {
				cb.onFailture(code, msg);

			}

			@Override
			public void onSuccess(Bundle b) {
				cb.onSuccess(b);
			}
		});
	}



	/**
	 * Stores the listener in the static AppUtil_OuterAccess.singlePayOrderListener, where a later
	 * call replaces it.
	 */
	public void setPayOrderListener(Activity activity,
			Map<String, String> extraMap,
			final SdkResultCallBack singlePayOrderListener) {
		MultiLogUtil.i(TAG, "setPayOrderListener");
		AppUtil_OuterAccess.singlePayOrderListener = singlePayOrderListener;
	}

	public void queryPayOrder(Activity activity, Map<String, String> extraMap,
			final SdkResultCallBack singlePayOrderListener) {
		MultiLogUtil.i(TAG, "queryPayOrder");
	}

	@Override
	public void setBackToGameLoginListener(final Activity activity,
			final SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "setBackToGameLoginListener called.");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					back.onSuccess(new Bundle());
					sdkapi.setBackToGameLoginListener(activity,new BackToGameLoginCallback(activity,back));
				}

			});
		}
	}

	@Override
	public void setSwitchAccountListener(final Activity activity,
			final SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "------------setSwitchAccountListener called.---------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					back.onSuccess(new Bundle());
					sdkapi.setSwitchAccountListener(activity,new SwitchAccountCallback(activity,back));
				}
			});
		}
	}

	@Override
	public void setUserIdCardListener(Activity activity,SdkResultCallBack back) {
		sdkapi.setUserIdCardListener(activity, back);
	}

	@Override
	public void changeAcount(final Activity activity, 
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "------------changeAcount called.--------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sdkapi.changeAccount(activity, new ChangeAccountCallback(activity,sdkResultCallBack));
				}
			});
		}
	}

	@Override
	public void showExitDialog(final Activity activity,
			final SdkResultCallBack dialogStatusCallBack) {
		MultiLogUtil.i(TAG, "------------showExitDialog called.--------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sdkapi.showExitDialog(activity, dialogStatusCallBack);
				}
			});
		}
	}

	/**
	 * For BINDING_WX, WxBindManager.bind runs first, and any failure falls back to the binding
	 * dialog for that type. For the four phone types, GlobalState.check decides. Any other type
	 * calls nothing, so back gets no answer.
	 */
	public void bindingLoginType(final Activity activity,final Integer bindingType, final SdkResultCallBack back) {

		if(SdkGameParam.BINDING_WX.equals(bindingType)){
			WxBindManager.getInstance().bind(activity, 1, new SdkResultCallBack() {
				@Override
				public void onFailture(int code, String msg) {
					BindingDialogFactory.getInstance().create(SdkGameParam.BINDING_WX).show(activity, new com.meltavio.sdk.library.app.SdkResultCallBack() {
						@Override
						public void onFailture(int code, String msg) {
							back.onFailture(code, msg);
						}

						@Override
						public void onSuccess(Bundle bundle) {
							back.onSuccess(bundle);
						}
					});
				}

				@Override
				public void onSuccess(Bundle bundle) {
					back.onSuccess(bundle);
				}
			});
		}else if(SdkGameParam.BINDING_PHONE.equals(bindingType) || SdkGameParam.BINDING_PHONE_DEL_X.equals(bindingType) || SdkGameParam.BINDING_PHONE_IDCARD.equals(bindingType) || SdkGameParam.BINDING_PHONE_IDCARD_DEL_X.equals(bindingType)){
			GlobalState.check(activity, new SdkResultCallBack() {
				@Override
				public void onFailture(int code, String msg) {
					// Only failure code 1 opens a binding view: the dialog from
					// BindingDialogFactory, posted to the UI thread, when SdkCache is enabled,
					// otherwise BindingViewHandler. Any other code reaches back as code 0 with the
					// same message.
					if((code == 1)){
						if(SdkCache.getInstance().isEnabled()){
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									BindingDialogFactory.getInstance().create(bindingType).show(activity, new com.meltavio.sdk.library.app.SdkResultCallBack() {
										@Override
										public void onFailture(int code, String msg) {
											back.onFailture(code, msg);
										}

										@Override
										public void onSuccess(Bundle bundle) {
											back.onSuccess(bundle);
										}
									});
								}
							});
						}else{
							BindingViewHandler.getInstance().show(activity, new com.meltavio.sdk.library.app.SdkResultCallBack() {
								@Override
								public void onFailture(int code, String msg) {
									back.onFailture(code, msg);
								}

								@Override
								public void onSuccess(Bundle bundle) {
									back.onSuccess(bundle);
								}
							});
						}
					}else{
						back.onFailture(0, msg);
					}
				}

				@Override
				public void onSuccess(Bundle b) {
					back.onSuccess(b);
				}
			});

		}
	}

	public void gameLogger(String tag, String msg) {
		GameLogWorker.getInstance().log(tag,msg);
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, long roleLevel,
							   long serverId, String serverName, String roleVipLevel) {
		MultiLogUtil.i(TAG, "------------submitRoleInfo called.-------------");
		sdkapi.submitRoleInfo(roleId, roleName, roleLevel, serverId, serverName, roleVipLevel);
		// 扩展
		RoleInfoWorker.getInstance().submitRoleInfoFields(roleId, roleName, roleLevel, 0, serverId + "", serverName);
	}

	@Override
	public void submitRoleInfo(HashMap map) {
		MultiLogUtil.i(TAG, "-----------submitRoleInfo called.----------------");
		sdkapi.submitRoleInfo(map);
		// 扩展
		RoleInfoWorker.getInstance().submitRoleInfoMap(map);
	}

	@Override
	public void onDestroy(Activity activity) {
		SdkHandler.getInstance().gameLogger("Hand",activity!=null? activity.getClass().getName().toString()+":onDestroy":"onDestroy");
		MultiLogUtil.i(TAG, "--------------onDestroy called.-----------");
		sdkapi.onDestroy(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		MultiLogUtil.i(TAG, "--------------onNewIntent called.--------------");
		sdkapi.onNewIntent(activity, intent);
	}

	@Override
	public void onPause(Activity activity) {
		MultiLogUtil.i(TAG, "------------onPause called.-----------");
		com.meltavio.sdk.library.track.event.EventReporter.getInstance().report(activity,112,null);
		sdkapi.onPause(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		MultiLogUtil.i(TAG, "-------------onActivityResult called.-------------");
		sdkapi.onActivityResult(activity, requestCode, resultCode, data);
	}
	
	public SdkVoiceHandler getSdkVoiceInstance() {
		return com.meltavio.sdk.library.app.SdkHandler.getInstance().getSdkVoiceInstance();
	}

	@Override
	public void onRestart(Activity activity) {
		MultiLogUtil.i(TAG, "onRestart called.");
		sdkapi.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		MultiLogUtil.i(TAG, "-----------onResume called.-------------");
		com.meltavio.sdk.library.track.event.EventReporter.getInstance().report(activity,111,null);
		sdkapi.onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		MultiLogUtil.i(TAG, "------------onStart called.------------");
		sdkapi.onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		MultiLogUtil.i(TAG, "-----------------onStop called.---------------");
		SdkHandler.getInstance().gameLogger("Hand",activity!=null? activity.getClass().getName().toString()+":onStop":"onStop");
		sdkapi.onStop(activity);
	}

	@Override
	public String getGamePublishChannel(Activity activity) {
		return PublishChannelUtil.getPublishChannel(activity);
	}

	@Override
	public void goToUserIdCardInputDialog(Activity activity,
			HashMap<String, String> extraMap, SdkResultCallBack cb) {
		sdkapi.goToUserIdCardInputDialog(activity, extraMap, cb);
	}

	@Override
	public void goToForum(final Activity activity,
						  HashMap<String, String> extraParams,
						  final SdkResultCallBack cb) {
		sdkapi.goToForum(activity, extraParams, cb);
	}
}
