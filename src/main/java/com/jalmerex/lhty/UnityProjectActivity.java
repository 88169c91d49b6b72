/*
 * Bridges the Unity game and two SDKs. SdkHandler covers init, login, account changes, real-name
 * checks, role reports, payment, the exit dialog and lifecycle events, while SybeVikSdk covers
 * rewarded and interstitial ads. Unity calls the public methods, and each SDK callback result
 * becomes a string, usually a JSON object with a success or state field. That string is sent
 * through sendMsg2Unity to the Unity object named by U3DReceiver. onCreate reads the manifest
 * flags, then initializes SdkHandler, then the ads, and mAdInited keeps the ad SDK from being
 * released twice.
 */
package com.jalmerex.lhty;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.sybevik.mutisdk.callback.InitCallback;
import com.sybevik.mutisdk.callback.InterstitialCallback;
import com.sybevik.mutisdk.callback.VideoCallback;
import com.sybevik.mutisdk.library.api.SybeVikSdk;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityProjectActivity extends UnityPlayerActivity {
    /**
     * This is the Unity GameObject that receives every message, so renaming that object in the
     * scene means changing this value.
     */
    private static final String U3DReceiver = "SDKMgr";//unity中监听类的名字

    //jalmerex
    private boolean mAdInited = false;
    /**
     * Returns the onemore.has_ad flag loaded by readMeta. It is false before onCreate runs or when
     * the flag is absent.
     */
    public boolean hasAd(){
        return mHasAd;
    }
    private boolean mHasAd = false;//是否有广告
    private boolean mShowContact = false;

    //sybevik
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readMeta runs first, so hasAd and canShowContact answer from the manifest once the
        // Activity is created. initAd runs even when has_ad is false, since nothing here checks
        // that flag.
        readMeta();//读取onemoregame的meta-data数据
        initHMSDK();
        initAd();
    }

    /**
     * 从AndroidManifest文件中读取变现渠道配置
     * 1. 是否有广告
     * 2. 是否显示联系客服信息
     */
    private void readMeta() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getBoolean returns false for an absent key, and NameNotFoundException is
            // swallowed, so any missing configuration leaves both flags false.
            if (appInfo != null && appInfo.metaData != null) {
                mShowContact = appInfo.metaData.getBoolean("onemore.show_contact");
                mHasAd = appInfo.metaData.getBoolean("onemore.has_ad");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * 初始化SDK并设置账号切换监听
     */
    private void initHMSDK() {
        // Both init callbacks are empty, so the init result never reaches Unity, and nothing here
        // records or waits for it before login or payment calls.
        SdkHandler.getInstance().gameInit(this, APP_ID, APP_KEY, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                //初始化成功回调
            }
            @Override
            public void onFailture(int ret ,String msg) {
                //初始化失败回调
            }
        });

        //设置点击退回登录结果监听
        SdkHandler.getInstance().setBackToGameLoginListener(this, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                // This back-to-login listener and the switch-account listener below send the same
                // Unity method with "1" on success and "0" on failure. Unity therefore cannot tell
                // which of the two fired.
                sendMsg2Unity("HMSDK_LHTY2Unity_SwitchAccountCallback", "1");
            }
            @Override
            public void onFailture(int ret ,String msg) {
                sendMsg2Unity("HMSDK_LHTY2Unity_SwitchAccountCallback", "0");
            }
        });
        //设置切换账号结果监听
        SdkHandler.getInstance().setSwitchAccountListener(this, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                sendMsg2Unity("HMSDK_LHTY2Unity_SwitchAccountCallback", "1");
            }
            @Override
            public void onFailture(int ret ,String msg) {
                sendMsg2Unity("HMSDK_LHTY2Unity_SwitchAccountCallback", "0");
            }
        });
    }


    //=================SDK登录登出============================
    /**
     * 登录，结果回调到Unity
     */
    public void login(int loginType){
        // Every login call first hands the Activity to SybeVikSdk.onHandLoadRewardedAd, before
        // SdkHandler's login starts, and the outcome of that ad call is not checked.
        SybeVikSdk.getInstance().onHandLoadRewardedAd(this);
        SdkHandler.getInstance().gameLogin(this, loginType , new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                //成功回调
                JSONObject obj = new JSONObject();
                try{
                    // Bundle.getString yields null for a missing key, and JSONObject.put with a
                    // null value removes the key. A missing token, userid or username is therefore
                    // simply absent, and the empty catch still lets a partial object reach Unity.
                    obj.put("token", data.getString("token"));
                    obj.put("userid", data.getString("userid"));
                    obj.put("username", data.getString("username"));
                    obj.put("success", true);
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_LoginCallback", obj.toString());
            }

            @Override
            public void onFailture(int ret, String msg) {
                // Failure sends the same four keys with empty strings and success false, so Unity
                // can parse both outcomes with one shape.
                JSONObject obj = new JSONObject();
                try{
                    obj.put("token", "");
                    obj.put("userid", "");
                    obj.put("username", "");
                    obj.put("success", false);
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_LoginCallback", obj.toString());
            }

        });
    }

    public void changeAccount(){
        // Reports "1" or "0" on its own Unity method, separate from the listener-based
        // SwitchAccountCallback set up in initHMSDK.
        SdkHandler.getInstance().changeAcount(this, new SdkResultCallBack(){
            @Override
            public void onSuccess(Bundle data) {
                sendMsg2Unity("HMSDK_LHTY2Unity_ChangeAccountCallback", "1");
            }

            @Override
            public void onFailture(int ret, String msg) {
                sendMsg2Unity("HMSDK_LHTY2Unity_ChangeAccountCallback", "0");
            }
        });
    }


    //========================SDK实名制====================================

    /**
     * 验证玩家的实名年龄(同时包括实名状态)
     */
    public void verifyIDCard(){
        SdkHandler.getInstance().goToUserIdCardInputDialog(this, null, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                JSONObject obj = new JSONObject();
                try{
                    // getInt defaults to 0 for a missing key, so a success without age data
                    // reports age 0, the same age the failure branch sends. Only the success flag
                    // tells the two cases apart.
                    obj.put("status", data.getInt("status"));
                    obj.put("age", data.getInt("age"));
                    obj.put("success", true);
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_VerifyIDCardCallback", obj.toString());
            }
            @Override
            public void onFailture(int ret, String msg) {
                JSONObject obj = new JSONObject();
                try{
                    obj.put("status", -1);
                    obj.put("age", 0);
                    obj.put("success", false);
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_VerifyIDCardCallback", obj.toString());
            }
        });
    }


    //========================SDK广告（无尽的都市）====================================
    public void initAd(){
        // Set before pushInit and left true whatever the init outcome, so destroyAd later calls
        // the ad SDK's onDestroy even if init failed.
        mAdInited = true;
        SybeVikSdk.getInstance().pushInit(this, new InitCallback() {
            @Override
            public void onInitSucceed() {
                //初始化成功回调
            }

            @Override
            public void onInitFailed(String s) {
                //初始化失败回调
            }
        });
    }

    /**
     * 播放激励视频广告，状态回调到Unity：
     *   onVideoSucceed  显示成功
     *   onVideoFailed  显示失败
     *   onVideoCloseFailed  关闭失败
     *   onVideoCloseSucceed  正常关闭
     */
    public void playRewardAd() {
        // All four reported states go to one Unity method as {"state": name, "msg": text}, and
        // only onVideoFailed fills msg. Click and load events are not reported.
        SybeVikSdk.getInstance().onHandRewardVideo(this, new VideoCallback() {
            @Override
            public void onVideoSucceed() {
                Log.i("SybeVikSDK","显示成功");
                JSONObject obj = new JSONObject();
                try{
                    obj.put("state", "onVideoSucceed");
                    obj.put("msg", "");
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_RewardCallback", obj.toString());
            }
            @Override
            public void onVideoClick() {
                //广告点击
            }
            @Override
            public void onVideoFailed(String s) {

                JSONObject obj = new JSONObject();
                try{
                    obj.put("state", "onVideoFailed");
                    // If s is null, put removes the key, so that message reaches Unity without a
                    // msg field.
                    obj.put("msg", s);
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_RewardCallback", obj.toString());
            }

            @Override
            public void onVideoCloseFailed() {
                JSONObject obj = new JSONObject();
                try{
                    obj.put("state", "onVideoCloseFailed");
                    obj.put("msg", "");
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_RewardCallback", obj.toString());
            }

            @Override
            public void onVideoCloseSucceed() {
                Log.i("SybeVikSDK","广告播放完正常关闭");
                JSONObject obj = new JSONObject();
                try{
                    obj.put("state", "onVideoCloseSucceed");
                    obj.put("msg", "");
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_RewardCallback", obj.toString());
            }

            @Override
            public void onVideoLoad(String s) {
            }
        });
    }

    /**
     * 播放插屏广告，状态回调到Unity：
     *   onInterstitialSucceed  成功
     *   onInterstitialFailed  失败
     *   onInterstitialClose  广告关闭
     */
    public void playInterstitialAd() {
        // Works like playRewardAd but uses its own Unity method. Only onInterstitialFailed fills
        // msg, and click and load events are dropped.
        SybeVikSdk.getInstance().onHandInterstitial(this, new InterstitialCallback() {
            @Override
            public void onInterstitialClose() {
                //窗口关闭
                JSONObject obj = new JSONObject();
                try{
                    obj.put("state", "onInterstitialClose");
                    obj.put("msg", "");
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_InterstitialCallback", obj.toString());
            }
            @Override
            public void onInterstitialSucceed() {
                JSONObject obj = new JSONObject();
                try{
                    obj.put("state", "onInterstitialSucceed");
                    obj.put("msg", "");
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_InterstitialCallback", obj.toString());
            }
            @Override
            public void onInterstitialFailed(String s) {
                JSONObject obj = new JSONObject();
                try{
                    obj.put("state", "onInterstitialFailed");
                    obj.put("msg", s);
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_InterstitialCallback", obj.toString());
            }
            @Override
            public void onInterstitialClick() {
                //广告点击
            }

            @Override
            public void onInterstitialLoad() {
            }
        });


    }

    private void destroyAd(){
        // Skips onDestroy on the ad SDK when initAd never ran or it was already released.
        if(!mAdInited)
            return;
        // The flag is cleared before calling onDestroy, so doExit followed by the Activity's own
        // onDestroy reaches SybeVikSdk.onDestroy only once.
        mAdInited = false;
        SybeVikSdk.getInstance().onDestroy(this);
    }

    //=================SDK数据统计============================
    /**
     * 上报角色信息
     * @param logflag 操作类型
     * @param rolectime 角色创建时间
     * @param diamondnum 钻石数量
     */
    public void subRole (String logflag, long rolectime, String diamondnum){

        // Only type, rolectime and diamondnum vary. Every other field is fixed, using "无" for
        // names and 0 for numeric IDs and levels, so the report carries no per-player zone, role
        // or guild data.
        HashMap<String, Object> roles = new HashMap<String, Object>();
        //操作类型
        roles.put("type", logflag);
        //当前游戏服ID
        roles.put("zoneid", 0);
        //当前游戏服
        roles.put("zonename", "无");
        //游戏关卡
        roles.put("chapter", "无");
        //操作角色ID(string)
        roles.put("roleid", "0");
        //当前操作的游戏角色名称
        roles.put("rolename", "无");
        //角色创建时间
        roles.put("rolectime", rolectime);
        //角色所选职业ID(int)
        roles.put("professionid", 0);
        //角色所选职业名称(string)
        roles.put("profession", "无");
        //角色性别
        roles.put("gender", "无");
        //当前角色的等级(int)
        roles.put("rolelevel", 0);
        //当前角色的战斗力/势力值等(int)
        roles.put("power", 0);
        //当前角色的VIP等级(int)
        roles.put("vip", 0);
        //当前角色的钻石
        roles.put("balance", "[{\"balanceid\":1,\"balancename\":\"Diamond\",\"balancenum\":"+diamondnum+"}]");
        //游戏帮派ID(int)
        roles.put("partyid", 0);
        //游戏帮派名称
        roles.put("partyname", "无");
        //游戏角色所属帮派的等级标示(int)
        roles.put("partyroleid", 0);
        //游戏角色所属帮派的等级(string)
        roles.put("partyrolename", "无");
        //用户关系
        roles.put("friendlist", "[{\"roleid\":0,\"intimacy\":0,\"nexusid\":6,\"nexusname\":\"无\"}]");

        // The balance entry is built by string concatenation, so diamondnum must be a bare JSON
        // number. For example, "120" gives
        // [{"balanceid":1,"balancename":"Diamond","balancenum":120}], while a non-numeric value
        // makes that text invalid JSON.
        SdkHandler.getInstance().submitRoleInfo(roles);
    }

    //=================SDK支付============================
    public String getGamePublishChannel()
    {
        // Asks SdkHandler on every call; nothing is cached here.
        return SdkHandler.getInstance().getGamePublishChannel(this);
    }

    /**
     * 是否需要显示联系方式
     */
    public boolean canShowContact(){
        // Reflects onemore.show_contact from the manifest, and is false when that flag is absent.
        return mShowContact;
    }


    /**
     * 物品支付，结果回调到Unity
     */

    public void gamePay(int goodsId, String goodsName, double goodsPrice, final String ordeNo) {
        // Server id "1", its name, pay type 0 and isCreate 0 are the same for every purchase. Only
        // the goods fields and the order number come from Unity.
        int payType = 0;
        String sid = "1";
        String sname = "测试服";
        int isCreate =0;

        // goodsId goes to the SDK as a String but is echoed back to Unity as the int it arrived
        // as. The callback reads goodsId and ordeNo, so neither may be reassigned in this method.
        SdkHandler.getInstance().gamePay(this, String.valueOf(goodsId), goodsName, goodsPrice, ordeNo, sid, sname, payType, isCreate, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                JSONObject obj = new JSONObject();
                try{
                    // Unity matches the reply by ordeNo and goodId, spelled as here. A success
                    // reports an empty msg, and a failure reports the SDK's message.
                    obj.put("ordeNo", ordeNo);
                    obj.put("goodId", goodsId);
                    obj.put("success", true);
                    obj.put("msg", "");
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_PayCallback", obj.toString());
            }

            @Override
            public void onFailture(int ret, String msg) {
                JSONObject obj = new JSONObject();
                try{
                    obj.put("ordeNo", ordeNo);
                    obj.put("goodId", goodsId);
                    obj.put("success", false);
                    obj.put("msg", msg);
                }catch (JSONException e){}
                sendMsg2Unity("HMSDK_LHTY2Unity_PayCallback", obj.toString());
            }
        });
    }

    //=================SDK退出============================
    public void doExit()
    {
        //显示退出对话框
        SdkHandler.getInstance().showExitDialog(UnityProjectActivity.this, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                //销毁广告
                destroyAd();
                // Unity is told before finish and before the optional System.exit, which ends the
                // process at once.
                sendMsg2Unity("HMSDK_LHTY2Unity_ExitGame", "");
                //关闭Activity
                UnityProjectActivity.this.finish();
                //根据dokillprocess决定是否杀死进程
                boolean isKillProcess = data.getBoolean("dokillprocess", true);
                if(isKillProcess){
                    //杀死进程
                    System.exit(0);
                }
            }
            // On failure nothing is sent to Unity and the Activity stays open.
            @Override
            public void onFailture(int ret, String msg) {
            }
        });
    }

    /**
     * 发送消息到Unity
     */
    private void sendMsg2Unity(String funcName, String parameter){
        // UnitySendMessage calls the method named funcName on the GameObject named U3DReceiver,
        // passing one string argument, so every reply in this class shares that single receiver.
        UnityPlayer.UnitySendMessage(U3DReceiver, funcName, parameter);
    }

    //Activity生命周期回调
    @Override
    protected void onStart() {
        // In each lifecycle callback super runs first, so SdkHandler sees the Activity after the
        // framework has updated its state.
        super.onStart();
        SdkHandler.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHandler.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHandler.getInstance().onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHandler.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHandler.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad SDK is released here too, for exits that skip doExit.
        destroyAd();
        // destroyAd runs before SdkHandler.onDestroy, so the ads are released before the other SDK
        // tears down.
        SdkHandler.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its requestCode, after the framework has handled it.
        SdkHandler.getInstance().onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents reach SdkHandler as well; setIntent is not called here, so getIntent still
        // returns the starting intent.
        SdkHandler.getInstance().onNewIntent(this,intent);
    }
}
