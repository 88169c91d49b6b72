/*
 * Stand-in for Tencent YSDK's YSDKApi (the YSDK vendor jar is not to be had here). There is no QQ or
 * WeChat app to sign in with, so a login answers from the platform it is asked for and the app's
 * package: the same platform gives the same open id, and the tokens are derived from it. Answers come
 * through the registered listeners on the main thread, as YSDK's do. buyGoods answers "cancelled"
 * unless a test sets payAnswersPaid. A login fails only when a test sets loginAnswersFlag, and an
 * anti-addiction notice comes only when a test raises one (notifyAntiAddict).
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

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

import java.security.MessageDigest;
import java.util.HashMap;

public class YSDKApi {

    /** For tests only: when true, buyGoods answers "paid" instead of "cancelled". Off by default. */
    public static volatile boolean payAnswersPaid = false;

    /** For tests only: a non-zero flag makes login answer that failure (2002: the player cancelled in WeChat). */
    public static volatile int loginAnswersFlag = 0;

    private static String packageName = "";
    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    /** The signed-in user, null when logged out. */
    private static UserLoginRet record;

    public static String getVersion() {
        return "stand-in";
    }

    public static void onCreate(Activity activity) {
        packageName = activity.getPackageName();
    }

    /** Platform wake-ups only come from the QQ/WeChat apps, which are absent: nothing to handle. */
    public static void handleIntent(Intent intent) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void login(ePlatform platform) {
        String openId = hex("openid:" + platform.name() + ":" + packageName).toUpperCase();
        String pf = "ysdk-" + platform.name().toLowerCase() + "-android";
        final UserLoginRet ret = new UserLoginRet(0, platform == ePlatform.QQ ? 1 : 2, openId, pf,
                hex("pfkey:" + openId), hex("access:" + openId),
                platform == ePlatform.QQ ? hex("pay:" + openId) : "",
                platform == ePlatform.WX ? hex("refresh:" + openId) : "");
        if (loginAnswersFlag != 0) {
            ret.copyFrom(new UserLoginRet(loginAnswersFlag, ret.platform, "", "", "", "", "", ""));
        } else {
            synchronized (YSDKApi.class) {
                record = ret;
            }
        }
        post(new Runnable() {
            public void run() {
                if (userListener != null) {
                    UserLoginRet copy = new UserLoginRet();
                    copy.copyFrom(ret);
                    userListener.OnLoginNotify(copy);
                }
            }
        });
    }

    public static synchronized void logout() {
        record = null;
    }

    /** Fills ret with the stored login and returns its platform (0 when nobody is signed in). */
    public static synchronized int getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            return 0;
        }
        ret.copyFrom(record);
        return record.platform;
    }

    public static void queryUserInfo(final ePlatform platform) {
        final UserLoginRet current;
        synchronized (YSDKApi.class) {
            current = record;
        }
        final UserRelationRet ret = new UserRelationRet();
        ret.platform = platform == ePlatform.QQ ? 1 : 2;
        if (current != null && current.platform == ret.platform) {
            PersonInfo p = new PersonInfo();
            p.openId = current.open_id;
            p.nickName = (platform == ePlatform.QQ ? "QQ用户" : "微信用户") + current.open_id.substring(0, 6);
            p.gender = "男";
            p.pictureMiddle = "avatar://" + current.open_id;
            ret.persons.add(p);
            ret.msg = "success";
        } else {
            ret.flag = 3100;
            ret.msg = "not logged in";
        }
        post(new Runnable() {
            public void run() {
                if (userListener != null) {
                    userListener.OnRelationNotify(ret);
                }
            }
        });
    }

    public static synchronized String getPf() {
        return record == null ? "" : record.pf;
    }

    public static synchronized String getPfKey() {
        return record == null ? "" : record.pf_key;
    }

    public static void buyGoods(String zoneId, String goodsTokenUrl, byte[] appResData, String ysdkExtInfo,
                                final PayListener listener) {
        final PayRet ret = new PayRet();
        synchronized (YSDKApi.class) {
            if (record == null) {
                ret.ret = 1;
                ret.flag = 3100;
                ret.msg = "not logged in";
            } else if (goodsTokenUrl == null || goodsTokenUrl.length() == 0) {
                ret.ret = 1;
                ret.flag = 4002;
                ret.msg = "bad goods token";
            } else {
                ret.payState = payAnswersPaid ? 0 : 1;
                ret.msg = payAnswersPaid ? "paid" : "cancelled";
            }
        }
        post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.OnPayNotify(ret);
                }
            }
        });
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long fight, long roleLevel, long vip, HashMap<String, String> ext) {
    }

    public static void setAntiAddictGameStart() {
    }

    public static void setAntiAddictGameEnd() {
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long timeMillis) {
    }

    /** For tests only: hands the registered listener a notice on the main thread, as YSDK does when a rule applies. */
    public static void notifyAntiAddict(final AntiAddictRet ret, final boolean timeLimit) {
        post(new Runnable() {
            public void run() {
                if (antiAddictListener == null) {
                    return;
                }
                if (timeLimit) {
                    antiAddictListener.onTimeLimitNotify(ret);
                } else {
                    antiAddictListener.onLoginLimitNotify(ret);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String hex(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
