package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.config.SdkVersion;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Properties;

import cz.msebera.android.httpclient.HttpEntity;

/**
 * The SDK's public helper facade: the settings of assets/config/SDK3.properties (a value stored
 * by a setter wins over the file), device information, the values kept for the channel SDKs,
 * resource lookup by name, the file log and the one HTTP form post every caller uses.
 */
public class AppUtil_OuterAccess {
    private static final String TAG = "AppUtil_OuterAccess";
    public static final String CONFIG_FILE = "config/SDK3.properties";
    private static Properties config;

    /** Listener for single-game pay orders, set by MultiSdkHandler.setPayOrderListener. */
    public static SdkResultCallBack singlePayOrderListener;

    private static final LoginTrace loginTrace = new LoginTrace();

    /** Reads a properties file from the assets; an unreadable file gives empty Properties. */
    public static Properties readPropertites(Context context, String assetPath) {
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open(assetPath)) {
            p.load(in);
        } catch (Exception e) {
            Log.w(TAG, "readPropertites " + assetPath + ": " + e);
        }
        return p;
    }

    /** One setting of SDK3.properties (read once). */
    static String setting(Context context, String key, String def) {
        if (config == null && context != null) {
            config = readPropertites(context, CONFIG_FILE);
        }
        return config == null ? def : config.getProperty(key, def).trim();
    }

    static int intSetting(Context context, String key, int def) {
        try {
            return Integer.parseInt(setting(context, key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The stored value under key when there is one, else the setting. */
    private static String storedOrSetting(Context context, String key, String settingKey) {
        String v = SdkUtils.getString(context, key, "");
        return TextUtils.isEmpty(v) ? setting(context, settingKey, "") : v;
    }

    public static String getHmAppid(Context context) {
        return storedOrSetting(context, "hmappid", "appid");
    }

    public static void setHmAppid(Context context, String appid) {
        SdkUtils.putString(context, "hmappid", appid);
    }

    public static String getHmAppKey(Context context) {
        return storedOrSetting(context, "hmappkey", "appkey");
    }

    public static void setHmAppKey(Context context, String appkey) {
        SdkUtils.putString(context, "hmappkey", appkey);
    }

    public static String getChannelId(Context context) {
        return setting(context, "channelid", "");
    }

    /** 0 no channel SDK (NullSdk), 1 the SDK's own channel, 2 Tencent YSDK. */
    public static int getGameUseSdk(Context context) {
        return intSetting(context, "gameusesdk", 0);
    }

    /** Class name of the game activity that the splash screen opens. */
    public static String getMActName(Context context) {
        return setting(context, "mactname", "");
    }

    public static int getUseNewApi(Context context) {
        return intSetting(context, "usenewapi", 0);
    }

    /** "1" when the WeChat SDK is integrated (a WeChat app id is set), else "0". */
    public static String getIsUseWxSdk(Context context) {
        return TextUtils.isEmpty(SdkUtils.getWxAppId(context)) ? "0" : "1";
    }

    /** 1 when TrackingIO data is to be reported (setting "opendatarecord"), else 0. */
    public static int getIsDoOpenDataRecord(Context context) {
        return intSetting(context, "opendatarecord", 0);
    }

    /** TrackingIO data: the device's identity, as JSON text. */
    public static String getTrackingioJSONObject(Context context) {
        JSONObject o = new JSONObject();
        try {
            o.put("deviceid", getDeviceId(context));
            o.put("brand", getBrand());
            o.put("model", getModel());
            o.put("os", getOs(context));
            o.put("sysversion", getSysversion());
        } catch (Exception e) {
            Log.w(TAG, "getTrackingioJSONObject: " + e);
        }
        return o.toString();
    }

    public static String getSdkVersion(Context context) {
        return SdkVersion.getVersion();
    }

    public static String getToken(Context context) {
        return SdkUtils.getToken(context);
    }

    public static void setToken(Context context, String token) {
        SdkUtils.saveToken(context, token);
    }

    public static String getDeviceId(Context context) {
        return SdkUtils.getDeviceId(context);
    }

    public static String getNewDeviceId(Context context) {
        return SdkUtils.getDeviceId(context);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSysversion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOs(Context context) {
        return "android";
    }

    public static int getWpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getHpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The IMEI, or "" where the system does not give it (no permission, no phone). */
    public static String getIMEI(Context context) {
        try {
            String v = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return v == null ? "" : v;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The IMSI, or "" where the system does not give it. */
    public static String getIMSI(Context context) {
        try {
            String v = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return v == null ? "" : v;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String Md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getIdByName(String name, String type, String packageName, Context context) {
        return SdkUtils.getResourceId(name, type, packageName, context);
    }

    public static void writeLog2File(String msg, int level) {
        FileLogger.getInstance().writeLog(msg, level);
    }

    public static LoginTrace getHmLoginTrace() {
        return loginTrace;
    }

    // Values kept for the Tencent YSDK channel.
    public static int getYsdkLastLoginType(Context context) {
        return SdkUtils.getInt(context, "ysdkLastLoginType", 0);
    }

    public static void setYsdkLastLoginType(Context context, int type) {
        SdkUtils.putInt(context, "ysdkLastLoginType", type);
    }

    public static void setYsdkUserLoginType(Context context, String type) {
        SdkUtils.putString(context, "ysdkUserLoginType", type);
    }

    public static String getYsdkUserNickName(Context context) {
        return SdkUtils.getString(context, "ysdkUserNickName", "");
    }

    public static void setYsdkUserNickName(Context context, String name) {
        SdkUtils.putString(context, "ysdkUserNickName", name);
    }

    public static String getYsdkUserGender(Context context) {
        return SdkUtils.getString(context, "ysdkUserGender", "");
    }

    public static void setYsdkUserGender(Context context, String gender) {
        SdkUtils.putString(context, "ysdkUserGender", gender);
    }

    public static String getYsdkUserPictureMiddle(Context context) {
        return SdkUtils.getString(context, "ysdkUserPicture", "");
    }

    public static void setYsdkUserPictureMiddle(Context context, String url) {
        SdkUtils.putString(context, "ysdkUserPicture", url);
    }

    /**
     * Posts the params as a form in a background thread, then sends the handler a Message with
     * what=1 and obj=the response body, or what=-1 and obj=the error text on any failure
     * (network error or an HTTP error status).
     */
    public static void doAppHttpClientPost(final String url, final RequestParams params, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    HttpEntity entity = (params == null ? new RequestParams() : params).getEntity(null);
                    conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                    try (OutputStream out = conn.getOutputStream()) {
                        entity.writeTo(out);
                    }
                    int code = conn.getResponseCode();
                    String body = readAll(code < 400 ? conn.getInputStream() : conn.getErrorStream());
                    if (code >= 400) {
                        throw new java.io.IOException("HTTP " + code + ": " + body);
                    }
                    msg.what = 1;
                    msg.obj = body;
                } catch (Exception e) {
                    Log.w(TAG, "post " + url + " failed: " + e);
                    msg.what = -1;
                    msg.obj = String.valueOf(e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream is = in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toString("UTF-8");
        }
    }

    /** Traces one login from its start to its end; failures pass their message. */
    public static final class LoginTrace {
        private long start;

        public void onBefore(Activity activity) {
            start = System.currentTimeMillis();
            writeLog2File("login start", 0);
        }

        public void onAfter(Activity activity, String msg) {
            writeLog2File("login end after " + (System.currentTimeMillis() - start) + " ms: " + msg, 0);
        }
    }
}
