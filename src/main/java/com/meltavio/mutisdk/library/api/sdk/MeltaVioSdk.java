/*
 * Connects the game-facing MultiSdkInterface to the SdkHandler singleton. Most calls (init, login,
 * share, exit dialog, account switching, lifecycle events) wrap the caller's callback in an inner
 * callback and pass results straight through. Payments go through SdkHandler, except channel ids
 * 22 and 21, which go to useClientPay; it fetches pay parameters from the server and hands them to
 * the WeChat or Alipay client. In standalone mode (GlobalState.standaloneMode == 1) a pending
 * order is kept in the "payRequestId" SharedPreferences file. setSwitchAccountListener reads it
 * back, handCheckPay polls the server for it, and removeCacheRequestId clears it. Real-name calls
 * post to the server and answer with a Bundle holding "status" and "age".
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.alipay.AlipayHelper;
import com.meltavio.sdk.library.alipay.AlipayResult;
import com.meltavio.sdk.library.alipay.AlipayResultCallBack;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.AppConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.GlobalState;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.view.RealNameAuthViewHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;
import com.meltavio.sdk.library.wxpay.WxPayExecutor;
import com.meltavio.sdk.library.wxpay.WxResultCallBack;

import org.json.JSONObject;

import java.util.HashMap;

public class MeltaVioSdk implements MultiSdkInterface {

	private static final String TAG = "MeltaVioSdk";
	/**
	 * Activity given at construction. The preference file, the token in handCheckPay, gameInit and
	 * the standalone login redirect all use it rather than the activity passed to each call.
	 */
	private Activity initActivity;
	/**
	 * Order id and goodId read back from the preference file by setSwitchAccountListener and
	 * handed to handCheckPay.
	 */
	private String unCheckPayRequestId = null;
	private String unCheckPayGoodId = null;
	private static final String UNCHECKPAYREQUESTID = "UN_CHECK_PAY_REQUEST_IDS"; // 未支付卡单请求
	/**
	 * Handler and Runnable of the most recent 5-second retry scheduled by handCheckPay; each retry
	 * overwrites both.
	 */
	Handler handler;
	Runnable runnable;

	/**
	 * Cleared at each real-name submit and set when a response that is not dropped arrives. The
	 * 10-second timer thread reads it off the UI thread, hence volatile.
	 */
	volatile boolean requestSuccess = false;
	/**
	 * Raised once per real-name submit so a timer only speaks for the newest submit. Example:
	 * submits 1 and 2 overlap; timer 1 sees submitSeq 2 and stays silent.
	 */
	volatile int submitSeq;
	/** The real-name submit that the 10 s timer answered as busy; its late response is dropped. */
	int timedOutSeq;
	/**
	 * Attempt counter for handCheckPay, starting at 1. An errCode -1 reply at 1 schedules one
	 * retry and moves it to 2; an errCode -1 at 2 reports payment failure.
	 */
	int check = 1;

	public MeltaVioSdk(Activity activity) {
		initActivity = activity;
	}

	/**
	 * Only non-null arguments are written, so passing null keeps whatever was stored before under
	 * that key. gamePay passes a null order id, so only goodId changes there.
	 */
	private void addRequestIdToCache(String orderID, String goodId) {

		MultiLogUtil.i(TAG, "保存订单到本地：" + orderID + " goodId" + goodId);
		SharedPreferences requestIdSp = initActivity.getSharedPreferences(
				"payRequestId", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = requestIdSp.edit();
		if (orderID != null) {
			editor.putString("requestId", orderID);
		}
		if (goodId != null) {
			editor.putString("goodId", goodId);
		}

		// commit writes synchronously, so the entry is on disk before the payment flow continues.
		editor.commit();

	}
	
	private Activity exitActivity;

	/**
	 * Two racers answer each submit: a watchdog thread started first, and the POST to
	 * /api/realNameNew. If the timer wins, it reports busy and stores its seq in timedOutSeq, so
	 * the late response is dropped at the top of handleMessage. If the response wins,
	 * requestSuccess becomes true and the timer stays silent.
	 */
	private void doSendRequest_realnameauth(final Activity activity, String userName,
			String userIdCard, final SdkResultCallBack back) {
		
		requestSuccess = false;
		// Each thread and handler captures its own seq, which is compared with the shared counters
		// later.
		final int seq = ++submitSeq;
		
		// 10秒内请求未返回则提示系统繁忙
		new Thread() {
			@Override
			public void run() {
				super.run();
				
				try {
					// An interrupted sleep is only logged, so the busy check then runs before the
					// full 10 seconds.
					sleep(10000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// First check is made off the UI thread to skip posting when already answered;
				// both conditions are checked again on the UI thread because the response may land
				// in between.
				if(!requestSuccess && seq == submitSeq){
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// decided on the UI thread, where the response is handled too
							if(back != null && !requestSuccess && seq == submitSeq){
								timedOutSeq = seq;
								LogUtil.log(TAG, "系统繁忙，请稍后再试");
								back.onFailture(0,"系统繁忙，请稍后再试");
								Toast.makeText(activity, "系统繁忙，请重试", Toast.LENGTH_LONG).show();
							}
						}
					});
				}
				
			}
		}.start();

		RequestParams params = new RequestParams();
		// Converts the app id to its string form before it is put into the request.
		params.put("appId", new StringBuilder(String.valueOf(SdkUtils.getAppId(activity))).toString());
		params.put("channelId", SdkUtils.getChannelId(activity));
		params.put("sysVersion", SdkVersion.getSysVersion());

		params.put("idCard", userIdCard);
		params.put("name", userName);
		params.put("userId", AppUtil.getInstance().getUserId());


		AppUtil_OuterAccess.doAppHttpClientPost(new StringBuilder(String.valueOf(ApiConfig.baseUrl)).append("/api/realNameNew").toString(), params,
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						LogUtil.log(TAG, "********" + (TextUtils.isEmpty(msg.toString()) ? "" : msg.toString()));
						// Drops the response of a submit already answered as busy, so the caller
						// never gets two results for one submit.
						if (seq == timedOutSeq) {
							return;
						}
						requestSuccess = true;
						
						// what -1 signals a network failure; what 1 carries the body in msg.obj.
						// Other values are ignored.
						if (msg.what == -1) {
							if(back != null){
								LogUtil.log(TAG, "网络异常，请稍候再试");
								back.onFailture(0, "网络异常，请稍候再试");
								
								activity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(activity, "网络异常，请重试", Toast.LENGTH_LONG).show();
									}
								});
								
								
							}
						}

						else if (msg.what == 1) {
							JSONObject json = null;
							try {
								json = new JSONObject(msg.obj.toString());
								// optInt yields 0 for a missing key, so a success reply without
								// "age" is reported as status 0, age 0.
								final Integer errCode = json.optInt("errCode");
								final String msgss = json.optString("msg");
								final Integer age = json.optInt("age");

								if (errCode == 1) {
									
									/**当前age>=18的处理方式，status=1**/
									Bundle bd = new Bundle();
									
									// Worked case: errCode 1, age 20 gives status 1, age 20; age
									// 16 gives status 0, age 16.
									if(age < 18){
										bd.putInt("status", 0);
										bd.putInt("age", age);
									}else{
										bd.putInt("status", 1);
										bd.putInt("age", age);
									}

									back.onSuccess(bd);
								} else {
									back.onFailture(0, msgss);
									activity.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											Toast.makeText(activity, ""+msgss, Toast.LENGTH_LONG).show();
										}
									});
								}
							} catch (Exception e) {
								// A body that is not valid JSON is only logged; neither callback
								// method runs.
								LogUtil.log(TAG, "exceptiion:" + e.getMessage());
								e.printStackTrace();
							}
						}
					}
				});

	}

	// 手动核查单笔未支付订单
	final void handCheckPay(final String requestId, final String goodId,
			final SdkResultCallBack back) {
		// Posts the order id and the token to /api/singleQueryPay. errCode 1 returns a Bundle with
		// goodId and clears the cache. errCode -1 retries once after 5 seconds, then fails. Other
		// codes and network errors get no retry. Trace: the first -1 with check 1 schedules a
		// retry and sets check to 2; the retry's -1 reports "支付失败".
		MultiLogUtil.i(TAG, "查询未完成的订单");
		RequestParams params = new RequestParams();
		params.put("order_id", requestId);
		params.put("token", AppUtil_OuterAccess.getToken(initActivity)); // 验证token值
		MultiLogUtil.i(TAG, "handCheckPay参数: " + params.toString());

		AppUtil_OuterAccess.doAppHttpClientPost(
				ApiConfig.baseUrl + "/api/singleQueryPay", params,
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == -1) {
							MultiLogUtil.i(TAG, "dispatchMessage: 网络错误，请稍后重试");
							back.onFailture(0, "网络错误, 请稍后重试");
						} else if (msg.what == 1) {
							try {
								JSONObject json = new JSONObject(msg.obj.toString());
								MultiLogUtil.i(TAG, "查询订单: " + msg.obj.toString());
								// getInt throws when errCode is absent; the catch below only logs
								// it, so no callback runs.
								int code = json.getInt("errCode");
								switch (code) {
								case 1:

									MultiLogUtil.i(TAG,
											"swSdkResultCallBack : "
													+ String.valueOf(back));
									MultiLogUtil.i(TAG, "成功" + goodId);
									Bundle bd = new Bundle();
									bd.putString("goodId", goodId);
									back.onSuccess(bd);
									// The cache is cleared only after onSuccess returns, so a
									// throwing callback leaves the order stored.
									removeCacheRequestId();
									break;
								case -1:
									if (check == 2) {
										back.onFailture(0, "支付失败");
									} else {
										// 5秒后再次查询
										handler = new Handler();
										runnable = new Runnable() {
											@Override
											public void run() {
												handCheckPay(requestId, goodId,
														back);
											}
										};
										handler.postDelayed(runnable, 5000);

										// Incremented after scheduling; the retry runs 5 seconds
										// later and sees the new value.
										check++;
									}
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

				});
	}

	/**
	 * clear() removes every key in the file, both requestId and goodId.
	 */
	final void removeCacheRequestId() {

		SharedPreferences requestIdSp = initActivity.getSharedPreferences(
				"payRequestId", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = requestIdSp.edit();
		editor.clear();

		editor.commit();
	}

	/**
	 * 通过微信或支付宝客户端直接支付
	 */
	private void useClientPay(final Activity activity, final String goodId,
			String proName, double money, String object, String sid,
			String userData, final int chanId, int paytype, final SdkResultCallBack back) {
		// Sends the order to /api/getPayParams, reads data.payData from the reply, and opens the
		// WeChat client when chanId is 1 or Alipay when it is 2. Success from either client is not
		// reported to back; only failures are forwarded, all with code 0. paytype is sent under
		// the "noLogin" key.
		RequestParams params = new RequestParams();
		params.put("appId", SdkUtils.getAppId(activity));
		params.put("deviceId", SdkVersion.getDeviceId(activity));
		params.put("token", SdkUtils.getToken(activity));
		params.put("sversion", SdkVersion.getSysVersion());
		params.put("sid", sid);
		params.put("money", money + "");
		params.put("noLogin", paytype + "");
		params.put("channelId", SdkUtils.getChannelId(activity));
		params.put("proName", proName);
		params.put("payType", chanId + "");// 支付类型 1微信, 2支付宝
		params.put("object", object);
		// The signature is the MD5 of app key, an underscore and app id, computed from values
		// stored for the activity.
		params.put("sign", AppUtil_OuterAccess.Md5(AppUtil_OuterAccess.getHmAppKey(activity) + "_" + AppUtil_OuterAccess.getHmAppid(activity)));
		SdkUtils.post(ApiConfig.baseUrl + "/api/getPayParams", params,
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						LogUtil.log(TAG, "==" + msg);
						if (msg.what == -1) {
							LogUtil.log(TAG, "--" + msg);
							back.onFailture(0, "请求失败，请重试");
						} else if (msg.what == 1) {
							try {
								String payData = null;
								if (chanId == 1) {
									JSONObject wx = new JSONObject(
											msg.obj.toString());
									// optJSONObject returns null when "data" is absent; the next
									// optString then throws, and the catch reports "请求出错，请重试".
									wx = wx.optJSONObject("data");
									payData = wx.optString("payData");
									WxPayExecutor.getInstance().pay(activity,
											payData, false,
											new WxResultCallBack() {

												@Override
												public void onResult(int payCode) {

													// Code 0 is silent. -3, -2 and -1 map to failure
													// texts; -1 embeds the code in HTML that fromHtml
													// turns back into plain text. Any other code reports
													// nothing.
													switch (payCode) {
													case 0:
														break;
													case -3:
														back.onFailture(0, "发起支付失败");
														break;
													case -2:
														back.onFailture(0, "支付取消");
														break;
													case -1:
														back.onFailture(
																0,
																Html.fromHtml(
																		"支付失败<font color='#1fabed'>(微信错误码:"
																				+ payCode
																				+ ")</font>")
																		.toString());
														break;

													}
												}
											});

								} else if (chanId == 2) {
									JSONObject alipay = new JSONObject(
											msg.obj.toString());
									alipay = alipay.optJSONObject("data");
									payData = alipay.optString("payData");
									// 直接跳支付宝客户端
									AlipayHelper
											.getInstance()
											.setup(activity,
													new AlipayResultCallBack() {
														@Override
														public void onResult(
																AlipayResult result) {
															// SUCCESS is silent here; only CANCEL and FAILED
															// reach the caller.
															switch (result) {
															case SUCCESS:
																break;

															case CANCEL:
																back.onFailture(
																		0,
																		"支付取消");
																break;

															case FAILED:
																back.onFailture(
																		0,
																		"支付失败");
																break;
															}
														}
													}, payData, false).pay();
								}
							} catch (Exception e) {
								// Any parse or launch error ends the flow with one generic
								// failure.
								back.onFailture(0, "请求出错，请重试");
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Both role-info overloads only log; no data leaves the device.
	 */
	@Override
	public void submitRoleInfo(HashMap arg0) {
		MultiLogUtil.i(TAG, "-------submitRoleInfo---------");
	}

	@Override
	public void submitRoleInfo(String roleId, String appId, long roleLevel, long crateTime, String roleName, String createTime2) {
		MultiLogUtil.i(TAG, "-------submitRoleInfo2---------");
	}

	@Override
	public void gameInit(final SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "-------gameInit---------");
		// App id and key are read through initActivity, not a per-call activity. On failure the
		// inner code is replaced by 0 and only the message is kept.
		SdkHandler.getInstance().gameInit(initActivity, AppUtil_OuterAccess.getHmAppid(initActivity),
				AppUtil_OuterAccess.getHmAppKey(initActivity),
				new com.meltavio.sdk.library.app.SdkResultCallBack() {

					@Override
					public void onFailture(int arg0, String arg1) {
						back.onFailture(0, arg1);
					}

					@Override
					public void onSuccess(Bundle bundle) {
						
						String userId = bundle.getString("userId");
						MultiLogUtil.i(TAG, "******************userId:" + userId);
						
						back.onSuccess(bundle);
					}
				});
	}

	@Override
	public void gameLogin(final Activity activity, int chanId,
			final SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "-------gameLogin-------selectType1--" + chanId + "--" + back);
		// Standalone mode forces channel 13 by calling itself with initActivity. The recursion
		// stops because the second call already has chanId 13.
		if (GlobalState.standaloneMode == 1 && chanId != 13) {
			gameLogin(initActivity, 13, back);
			return;
		}
		// With a null callback nothing is started at all.
		if (back != null) {
			// chanId 0 while login state is 0 means "reuse the last login type". If that is also 0
			// there is nothing to reuse, so the caller is sent back to the login page.
			if ((SdkUtils.getLoginState(activity) == 0) && (chanId == 0)) {
				chanId = SdkUtils.getLastLoginType(activity);
				if (AppConfig.debug)
					MultiLogUtil.i(TAG, "selectType:" + chanId);
				if (chanId == 0) {
					back.onFailture(0, "回到登录页面");
					return;
				}
			}
			SdkHandler.getInstance().gameLogin(activity, chanId,
					new com.meltavio.sdk.library.app.SdkResultCallBack() {

						@Override
						public void onFailture(int arg0, String arg1) {
							// The inner failure code and message are both replaced with code 0 and
							// a fixed text.
							back.onFailture(0, "登录失败");
						}

						@Override
						public void onSuccess(Bundle bundle) {

							String userId = bundle.getString("userId");
							MultiLogUtil.i(TAG, "******************userId:" + userId);
							
							back.onSuccess(bundle);
						}
					});
		}
	}

	@Override
	public void gamePay(Activity activity, String subject, String proName,
			double money, String object, String sid, String userData, int channelId, int selectMode ,
            final SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "-------gamePay---------");
		
		// 当为单机模式游戏保存订单号
		if (GlobalState.standaloneMode == 1) {
			// In standalone mode subject is stored as the goodId before any payment path starts.
			this.addRequestIdToCache(null, subject);
		}
		// Channel 22 maps to client pay type 1 (WeChat) and 21 to type 2 (Alipay). Only the
		// SdkHandler path below clears the cache on its result; subject is not passed to that
		// path.
		if (channelId == 22) {
			useClientPay(activity, subject, proName, money, object, sid,
					userData, 1, selectMode, back);
		} else if (channelId == 21) {
			useClientPay(activity, subject, proName, money, object, sid,
					userData, 2, selectMode, back);
		} else {
			SdkHandler.getInstance().gamePay(activity, proName, money, object,
					sid, userData, selectMode,
					new com.meltavio.sdk.library.app.SdkResultCallBack() {

						@Override
						public void onFailture(int arg0, String arg1) {
							back.onFailture(arg0, arg1);
							// 当为单机模式游戏, 删除卡单
							if (GlobalState.standaloneMode == 1) {
								// Runs after the caller's callback, whichever way the payment
								// ends.
								MeltaVioSdk.this.removeCacheRequestId();
							}

						}

						@Override
						public void onSuccess(Bundle bundle) {
							back.onSuccess(bundle);
							// 当为单机模式游戏, 删除卡单
							if (GlobalState.standaloneMode == 1) {
								MeltaVioSdk.this.removeCacheRequestId();
							}
						}
					});
		}

	}

	@Override
	public void gameShare(int drawable, int str1, int str2, Activity activity,
			String title, String content, String url, String shareImgUrl,
			String shareDeskTop, final SdkResultCallBack back) {
		// Forwards code and message unchanged, unlike the exit-dialog and init wrappers, which
		// force code 0.
		SdkHandler.getInstance().gameShare(drawable, str1, str2, activity, title, content, url, shareImgUrl, shareDeskTop, new com.meltavio.sdk.library.app.SdkResultCallBack() {
			
			@Override
			public void onSuccess(Bundle bundle) {
				back.onSuccess(bundle);
				
			}
			
			@Override
			public void onFailture(int arg0, String arg1) {
				back.onFailture(arg0, arg1);
			}
		});
	}

	@Override
	public void showExitDialog(Activity activity, final SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "-------showExitDialog---------");
		SdkHandler.getInstance().showExitDialog(activity,
				new com.meltavio.sdk.library.app.SdkResultCallBack() {

					@Override
					public void onFailture(int arg0, String arg1) {
						back.onFailture(0, arg1);
					}

					@Override
					public void onSuccess(Bundle bundle) {
						back.onSuccess(bundle);
					}
				});
	}

	/**
	 * The lifecycle methods from here to onStop only log and hand the same arguments to
	 * SdkHandler; the host activity must call each one for the SDK to see that event.
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode,
								 int resultCode, Intent data) {
		MultiLogUtil.i(TAG, "-------onActivityResult---------");
		SdkHandler.getInstance().onActivityResult(activity, requestCode,
				resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		MultiLogUtil.i(TAG, "-------onNewIntent---------");
		SdkHandler.getInstance().onNewIntent(activity, intent);
	}

	@Override
	public void onRestart(Activity activity) {
		MultiLogUtil.i(TAG, "-------onRestart---------");
		SdkHandler.getInstance().onRestart(activity);

	}

	@Override
	public void onResume(Activity activity) {
		MultiLogUtil.i(TAG, "-------onResume---------");
		SdkHandler.getInstance().onResume(activity);

	}

	@Override
	public void onDestroy(Activity activity) {
		MultiLogUtil.i(TAG, "-------onDestroy---------");
		SdkHandler.getInstance().onDestroy(activity);
	}

	@Override
	public void onStart(Activity activity) {
		MultiLogUtil.i(TAG, "-------onStart---------");
		SdkHandler.getInstance().onStart(activity);
	}

	@Override
	public void onPause(Activity activity) {
		MultiLogUtil.i(TAG, "-------onPause---------");
		SdkHandler.getInstance().onPause(activity);

	}

	@Override
	public void onStop(Activity activity) {
		MultiLogUtil.i(TAG, "-------onStop---------");
		SdkHandler.getInstance().onStop(activity);
	}

	@Override
	public void changeAccount(Activity activity, final SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "-------changeAccount---------");
		// Inner code and message pass through unchanged.
		SdkHandler.getInstance().changeAcount(activity,
				new com.meltavio.sdk.library.app.SdkResultCallBack() {

					@Override
					public void onFailture(int arg0, String arg1) {
						back.onFailture(arg0, arg1);
					}

					@Override
					public void onSuccess(Bundle bundle) {
						back.onSuccess(bundle);
					}
				});

	}

	@Override
	public void goToUserIdCardInputDialog(final Activity activity, HashMap<String, String> param, final SdkResultCallBack back) {
		
		// Three routes. A map with both fields empty only queries the stored status through auth.
		// A map with either field set submits it. A null or empty map goes through the real-name
		// view, but only when a user id exists; otherwise nothing happens.
		if(param != null && param.size()>0){
			
			String idname = param.get("idName");
			String idCard = param.get("idCard");
			
			// Only when both are empty is the query used, so a map with just one field is still
			// submitted with the other as it is.
			if(TextUtils.isEmpty(idname) && TextUtils.isEmpty(idCard)){
				auth(activity, back);
			}else{
				doSendRequest_realnameauth(activity, param.get("idName"), param.get("idCard"), back);
			}
			
		}else{
			if(!TextUtils.isEmpty(AppUtil.getInstance().getUserId())){
				RealNameAuthViewHandler.getInstance().auth(activity, new com.meltavio.sdk.library.app.SdkResultCallBack() {
					
					@Override
					public void onSuccess(Bundle bundle) {
						back.onSuccess(bundle);
					}
					
					@Override
					public void onFailture(final int code, String msg) {
						// Only code 1 leads to the toast and the input view, both on the UI
						// thread. Any other code is forwarded with code 0 and the original
						// message.
						if(code == 1){
							activity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									
									Toast.makeText(activity, "请先实名认证", Toast.LENGTH_LONG).show();
									
									RealNameAuthViewHandler.getInstance().show(activity, new com.meltavio.sdk.library.app.SdkResultCallBack() {
										@Override
										public void onSuccess(Bundle bundle) {
											back.onSuccess(bundle);
										}

										@Override
										public void onFailture(int code, String msg) {
											back.onFailture(code, msg);
										}
									});
									
								}
							});
							
						}else{
							back.onFailture(0, msg);
						}
					}
				});
			}
			
		}
		
	}


	/**
	 * Empty body: the listener passed in is never stored or called.
	 */
	@Override
	public void setUserIdCardListener(Activity activity, SdkResultCallBack arg1) {

	}




	@Override
	public void setBackToGameLoginListener(Activity activity,
										   final SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "-------setBackToGameLoginListener---------");

		// Registers a wrapper, so the caller's callback fires whenever SdkHandler later reports a
		// return to the login screen.
		SdkHandler.getInstance().setBackToGameLoginListener(
				new com.meltavio.sdk.library.app.SdkResultCallBack() {

					@Override
					public void onSuccess(Bundle bundle) {
						back.onSuccess(bundle);
					}

					@Override
					public void onFailture(int code, String msg) {
						back.onFailture(code, msg);
					}
				});

	}



	@Override
	public void setSwitchAccountListener(Activity activity,
										 final SdkResultCallBack back) {
		MultiLogUtil.i(TAG, "-------setSwitchAccountListener---------");

		// 当为单机游戏,处理上一笔未完成订单
		if (GlobalState.standaloneMode == 1) {
			SharedPreferences requestIdSp = initActivity.getSharedPreferences(
					"payRequestId", Activity.MODE_PRIVATE);
			// The "" defaults make a missing key look empty, so isEmpty below also covers a file
			// that was never written.
			unCheckPayRequestId = requestIdSp.getString("requestId", "");
			unCheckPayGoodId = requestIdSp.getString("goodId", "");
			MultiLogUtil.i(TAG, "------检查初始化是否有订单参数--" + unCheckPayRequestId
					+ " goodId:" + unCheckPayGoodId);
			if (!unCheckPayRequestId.isEmpty()) {
				handCheckPay(unCheckPayRequestId, unCheckPayGoodId, back);
			}

			return;
		}

		SdkHandler.getInstance().setSwitchAccountListener(
				new com.meltavio.sdk.library.app.SdkResultCallBack() {

					@Override
					public void onSuccess(Bundle bundle) {
						back.onSuccess(bundle);
					}

					@Override
					public void onFailture(int code, String msg) {
						back.onFailture(code, msg);
					}
				});
	}


	/**
	 * Empty body: neither the map nor the callback is used.
	 */
	@Override
	public void goToForum(Activity activity, HashMap<String, String> param, SdkResultCallBack back){

		
	}

	
	/**
	 *  调用此方法获取返回的对象进行相应的客服操作
	 */
	public SdkKefuHandler getSdkKefuInstance(){
		// Returns whatever object SdkHandler holds; this class keeps no copy.
		return SdkHandler.getInstance().getSdkKefuInstance();
	}
	
	
	public SdkVoiceHandler getSdkVoiceInstance(){
		return SdkHandler.getInstance().getSdkVoiceInstance();
	}


	/**
	 * Queries /api/judgeRealNameAuth for the current user id. It has no busy timer, unlike the
	 * submit path. A present age gives status 1 at 18 or more, else 0. With no age but
	 * realNameAuth 1 the result is status -1, age -1. Anything else fails with the server's msg.
	 */
	public void auth(final Activity mActivity, final SdkResultCallBack back) {
		
		RequestParams params = new RequestParams();
		params.put("appId",new StringBuilder(String.valueOf(SdkUtils.getAppId(mActivity))).toString());
		params.put("channelId", SdkUtils.getChannelId(mActivity));
		params.put("sysVersion", SdkVersion.getSysVersion());
		params.put("userId", AppUtil.getInstance().getUserId());

		AppUtil_OuterAccess.doAppHttpClientPost(
				new StringBuilder(String.valueOf(ApiConfig.baseUrl)).append("/api/judgeRealNameAuth").toString(), params, new Handler() {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						LogUtil.log(TAG,"********"+ (TextUtils.isEmpty(msg.toString()) ? "" :msg.toString()));
						if (msg.what == -1) {
							if(back != null){
								LogUtil.log(TAG, "网络异常，请稍候再试");
								back.onFailture(0, "网络异常，请稍候再试");
								
								mActivity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_LONG).show();
									}
								});
								
							}
						} else if (msg.what == 1) {
							try {
								JSONObject json  = new JSONObject(msg.obj.toString());
								Integer errCode = json.optInt("errCode");
								Integer realNameAuth = json.optInt("realNameAuth");
								// -1 serves as the absent marker. Trace: age 17 gives status 0; no
								// age with realNameAuth 1 gives status -1; no age with
								// realNameAuth 0 fails.
								Integer age = json.optInt("age",-1);
								
								if(age != -1){

									Bundle bd = new Bundle();
									bd.putInt("status", age>=18?1:0);
									bd.putInt("age", age);
									back.onSuccess(bd);
									
								}else{
									if(1 == realNameAuth){
										
										Bundle bd = new Bundle();
										bd.putInt("status", -1);
										bd.putInt("age", -1);
										back.onSuccess(bd);

									}else{
										back.onFailture(0, ""+json.optString("msg"));
									}
								}
							
							} catch (Exception e) {
								// A malformed body is only logged, so the caller gets no result
								// for this query.
								LogUtil.log(TAG, "exception:" + e.getMessage());
								e.printStackTrace();
							}
						}
					}

				});
		
		
		
	}

}
