/*
 * Keeps the SDK's session, login history, login switches and screen and pay state in one private
 * SharedPreferences file, and reads the app's settings through AppUtil_OuterAccess. Every stored
 * value goes through the typed get and put helpers, which all reach the file through sp(), so many
 * differently named public methods share one key and a method that only calls another reads or
 * writes the same value. sp() remembers the application context on each call that passes one, so
 * calls with a null context still work once any call has passed a context. Login history entries
 * live in a string set that rewriteHistory renumbers whenever an account is saved or removed, and
 * each entry's secret is stored under the entry itself.
 */
package com.meltavio.sdk.library.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.storage.FileStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The SDK's stored state and helpers. Every value lives in one SharedPreferences file; the
 * methods that name one value under several names delegate to one method. Settings come from
 * AppUtil_OuterAccess (assets/config/SDK3.properties).
 *
 * Login history: a set of "index#name&type" entries (index 0 = latest; type 0 phone, 1 tourist,
 * 2 WeChat, 3 account), and under each entry "name&type" its secret (password, or a mark).
 * The manifest keeps the app out of Android's backups (allowBackup false), so these stay on the device.
 */
public class SdkUtils {
    /**
     * Name of the one preferences file; changing it leaves every value already stored behind in
     * the old file.
     */
    private static final String PREFS = "meltavio_sdk";
    /**
     * File name FileStorage uses for the tourist id, kept apart from the preferences file.
     */
    private static final String CHANNEL_FILE = "hand_channel_id";
    /**
     * Application context cached by sp(); null until some call passes a non-null context.
     */
    static Context appContext;

    // ---- storage -------------------------------------------------------------------------

    private static SharedPreferences sp(Context context) {
        // Each non-null context refreshes the cache, using the given context itself when
        // getApplicationContext returns null.
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
        // With a null context the cached one is used; if none was ever cached the result is null,
        // so getters return their default and setters do nothing.
        Context c = context != null ? context : appContext;
        return c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static String getString(Context context, String key, String def) {
        SharedPreferences p = sp(context);
        // Returns def both when the key is absent and when no context is available.
        return p == null ? def : p.getString(key, def);
    }

    /**
     * Public, unlike the other typed helpers, so code outside this package can write any string
     * key of the file.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences p = sp(context);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value.
        if (p != null) p.edit().putString(key, value).apply();
    }

    static int getInt(Context context, String key, int def) {
        SharedPreferences p = sp(context);
        // An absent key or no context gives def.
        return p == null ? def : p.getInt(key, def);
    }

    static void putInt(Context context, String key, int value) {
        SharedPreferences p = sp(context);
        if (p != null) p.edit().putInt(key, value).apply();
    }

    static boolean getBool(Context context, String key, boolean def) {
        SharedPreferences p = sp(context);
        // An absent key or no context gives def.
        return p == null ? def : p.getBoolean(key, def);
    }

    static void putBool(Context context, String key, boolean value) {
        SharedPreferences p = sp(context);
        if (p != null) p.edit().putBoolean(key, value).apply();
    }

    /**
     * True once the key was ever written, even when its stored value equals a getter's default.
     */
    static boolean has(Context context, String key) {
        SharedPreferences p = sp(context);
        return p != null && p.contains(key);
    }

    private static Set<String> getSet(Context context, String key) {
        SharedPreferences p = sp(context);
        // Android does not allow changing the set getStringSet returns, so callers always get a
        // fresh copy they may modify; an absent key gives an empty set.
        Set<String> s = p == null ? null : p.getStringSet(key, null);
        return s == null ? new HashSet<String>() : new HashSet<String>(s);
    }

    private static void putSet(Context context, String key, Set<String> value) {
        SharedPreferences p = sp(context);
        // A null set is stored as empty, and a copy is stored so later changes by the caller do
        // not reach the file.
        if (p != null) p.edit().putStringSet(key, value == null ? new HashSet<String>() : new HashSet<String>(value)).apply();
    }

    // ---- resources, settings, device ------------------------------------------------------

    /** Resource id by name; the package falls back to the context's own. 0 when missing. */
    public static int getResourceId(String name, String type, String packageName, Context context) {
        // A null or empty packageName looks the name up in this context's own package.
        String pkg = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, pkg);
    }

    /**
     * Same lookup as getResourceId.
     */
    public static int getResId(String name, String type, String packageName, Context context) {
        return getResourceId(name, type, packageName, context);
    }

    /**
     * Same lookup as getResourceId.
     */
    public static int getIdentifier(String name, String type, String packageName, Context context) {
        return getResourceId(name, type, packageName, context);
    }

    public static String getAppId(Context context) {
        // Read from the app's settings through AppUtil_OuterAccess, not from this class's
        // preferences file.
        return AppUtil_OuterAccess.getHmAppid(context);
    }

    public static void setAppId(Context context, String appId) {
        AppUtil_OuterAccess.setHmAppid(context, appId);
    }

    public static String getAppKey(Context context) {
        return AppUtil_OuterAccess.getHmAppKey(context);
    }

    public static void setAppKey(Context context, String appKey) {
        AppUtil_OuterAccess.setHmAppKey(context, appKey);
    }

    public static String getGameId(Context context) {
        // The game id is the app id, so both return the same value.
        return getAppId(context);
    }

    public static String getChannelId(Context context) {
        // Read from the app's settings through AppUtil_OuterAccess.
        return AppUtil_OuterAccess.getChannelId(context);
    }

    /** Key into MultiSdkConfig.channelMap: the channel id. */
    public static String getChannelKey(Context context) {
        return getChannelId(context);
    }

    public static int getUseNewApi(Context context) {
        return AppUtil_OuterAccess.getUseNewApi(context);
    }

    public static String getIntegrateWx(Context context) {
        return AppUtil_OuterAccess.getIsUseWxSdk(context);
    }

    public static String getWxAppId(Context context) {
        // Empty string when wxappid is not set.
        return AppUtil_OuterAccess.setting(context, "wxappid", "");
    }

    public static String getWechatAppId(Context context) {
        return getWxAppId(context);
    }

    public static String getWxAppSecret(Context context) {
        // Empty string when wxappsecret is not set.
        return AppUtil_OuterAccess.setting(context, "wxappsecret", "");
    }

    /** Umeng push app key; empty means push is off. */
    public static String getUmengAppKey(Context context) {
        return AppUtil_OuterAccess.setting(context, "umengappkey", "");
    }

    public static String getUmengSecret(Context context) {
        return AppUtil_OuterAccess.setting(context, "umengsecret", "");
    }

    public static String getSdkVersion(Context context) {
        return AppUtil_OuterAccess.getSdkVersion(context);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for basic package info only; a package that cannot be found gives null,
            // which the callers below turn into an empty string or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        PackageInfo pi = packageInfo(context);
        // Empty both when the package info is missing and when it carries no version name.
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo pi = packageInfo(context);
        // 0 when the package info is missing.
        return pi == null ? 0 : pi.versionCode;
    }

    public static int getPluginVersion(Context context) {
        // The plugin version is the app's version code.
        return getVersionCode(context);
    }

    public static boolean isDebuggable(Context context) {
        // Bit test on the debuggable flag of the running app's ApplicationInfo.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 1 portrait, 2 landscape (Configuration.ORIENTATION_*). */
    public static int getOrientation(Context context) {
        // Orientation of the current configuration, which follows the screen as it rotates; 0
        // (undefined) can also come back.
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Same value as getOrientation.
     */
    public static int getScreenOrientation(Context context) {
        return getOrientation(context);
    }

    /**
     * Same value as getOrientation.
     */
    public static int getGameOrientation(Context context) {
        return getOrientation(context);
    }

    /**
     * Same value as getOrientation.
     */
    public static int getScreenMode(Context context) {
        return getOrientation(context);
    }

    /**
     * Same value as getOrientation, returned as the popup style.
     */
    public static int getPopupStyle(Context context) {
        return getOrientation(context);
    }

    /** The device id: made once (from ANDROID_ID, else random) and kept. */
    public static String initDeviceId(Context context) {
        // A stored id is returned as is, so the id stays fixed after the first call on a device.
        String id = getString(context, "deviceId", "");
        if (TextUtils.isEmpty(id)) {
            // Reached only on the first call or after the stored id was cleared; needs a non-null
            // context for the content resolver.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // ANDROID_ID followed by the model is hashed; with no ANDROID_ID a random UUID is
            // hashed instead, so such a device gets a new id whenever the stored value is gone.
            id = AppUtil_OuterAccess.Md5(TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId + Build.MODEL);
            putString(context, "deviceId", id);
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        // Goes through initDeviceId, so the first read also creates and stores the id.
        return initDeviceId(context);
    }

    public static String getNewDeviceId(Context context) {
        // Same stored id as getDeviceId.
        return getDeviceId(context);
    }

    public static String getOldDeviceId(Context context) {
        // Same stored id as getDeviceId.
        return getDeviceId(context);
    }

    /** 1 when the Alipay SDK is on the class path, else 0. */
    public static int getHasAlipay(Context context) {
        try {
            // Loading the class by name tests its presence without linking against the Alipay SDK.
            Class.forName("com.alipay.sdk.app.PayTask");
            return 1;
        } catch (Throwable e) {
            // Throwable is caught, so linkage errors count as absent too, not only
            // ClassNotFoundException.
            return 0;
        }
    }

    /** Asks for the notification permission where Android needs it (13+). */
    public static void checkNotificationPermission(final Activity activity) {
        // POST_NOTIFICATIONS exists from API 33, so older versions ask nothing; the check runs on
        // the calling thread and only the request moves to the UI thread.
        if (Build.VERSION.SDK_INT >= 33
                && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The answer reaches the activity's onRequestPermissionsResult under request
                    // code 1001.
                    activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
                }
            });
        }
    }

    /** Number of activities in this app's tasks. */
    public static int getActivityCount(Context context) {
        int n = 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Sums numActivities over every task of this app as ActivityManager reports them; no tasks
        // give 0.
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            n += task.getTaskInfo().numActivities;
        }
        return n;
    }

    /** Same HTTP form post as AppUtil_OuterAccess.doAppHttpClientPost. */
    public static void post(String url, RequestParams params, Handler handler) {
        // Only forwards; the result is delivered through the handler by AppUtil_OuterAccess.
        AppUtil_OuterAccess.doAppHttpClientPost(url, params, handler);
    }

    /** A login refused by the server: the server's code (0 when not a number) and message. */
    public static void handleAccountSafe(Activity activity, String msg, String code, String data, String password,
                                         SdkResultCallBack callBack) {
        int c;
        try {
            // A code such as "1003" becomes 1003; a null or non-numeric code throws
            // NumberFormatException and becomes 0.
            c = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            c = 0;
        }
        LogUtil2.log("SdkUtils", "handleAccountSafe " + code + " " + msg + " " + data);
        // The refusal is only logged and passed to the callback; nothing is stored.
        if (callBack != null) callBack.onFailture(c, msg);
    }

    // ---- session: token, user --------------------------------------------------------------

    public static String getToken(Context context) {
        // Empty when no token was saved.
        return getString(context, "token", "");
    }

    public static void saveToken(Context context, String token) {
        putString(context, "token", token);
    }

    public static void setToken(Context context, String token) {
        // Writes the same token key as saveToken.
        saveToken(context, token);
    }

    public static String getLoginToken(Context context) {
        return getToken(context);
    }

    public static String getSavedToken(Context context) {
        return getToken(context);
    }

    public static String getTempToken(Context context) {
        return getToken(context);
    }

    /**
     * Reads the token, under another name.
     */
    public static String getManualLoginRecord(Context context) {
        return getToken(context);
    }

    /** Clears (or sets) the login of the current account: the token. */
    public static void setCurrentAccount(Context context, String token) {
        // Writes the same token key as saveToken; an empty token clears the current login.
        saveToken(context, token);
    }

    public static void setLoginAccount(Context context, String token) {
        // Writes the same token key as saveToken.
        saveToken(context, token);
    }

    public static String getRefToken(Context context) {
        // Empty when no refresh token was saved.
        return getString(context, "refToken", "");
    }

    public static void saveRefToken(Context context, String refToken) {
        putString(context, "refToken", refToken);
    }

    public static void saveRefreshToken(Context context, String refToken) {
        saveRefToken(context, refToken);
    }

    public static String getWxRefreshToken(Context context) {
        // Same stored refresh token as getRefToken.
        return getRefToken(context);
    }

    public static String getUserId(Context context) {
        // Empty when no user id was saved.
        return getString(context, "userId", "");
    }

    public static void saveUserId(Context context, String userId) {
        putString(context, "userId", userId);
    }

    public static void setUserId(Context context, String userId) {
        saveUserId(context, userId);
    }

    /** The last user name and password remembered by the account screens. */
    public static String getUserName(Context context) {
        // Empty when no user name was saved.
        return getString(context, "userName", "");
    }

    public static void saveUserName(Context context, String userName) {
        putString(context, "userName", userName);
    }

    public static String getLastUserName(Context context) {
        return getUserName(context);
    }

    public static String getLastUsername(Context context) {
        return getUserName(context);
    }

    public static String getSavedUsername(Context context) {
        return getUserName(context);
    }

    public static void setSavedUsername(Context context, String userName) {
        saveUserName(context, userName);
    }

    public static void setLastUsername(Context context, String userName) {
        saveUserName(context, userName);
    }

    public static String getPassword(Context context) {
        // Empty when no password was saved.
        return getString(context, "password", "");
    }

    public static void savePassword(Context context, String password) {
        putString(context, "password", password);
    }

    public static String getSavedPassword(Context context) {
        return getPassword(context);
    }

    public static String getLastPassword(Context context) {
        return getPassword(context);
    }

    public static void setSavedPassword(Context context, String password) {
        savePassword(context, password);
    }

    /**
     * Writes the remembered password, under another name.
     */
    public static void setPendingValue(Context context, String password) {
        savePassword(context, password);
    }

    public static String getAccountName(Context context) {
        return getString(context, "accountName", "");
    }

    public static void saveAccountName(Context context, String accountName) {
        putString(context, "accountName", accountName);
    }

    public static String getServerId(Context context) {
        // Empty when no server id was saved.
        return getString(context, "serverId", "");
    }

    public static void saveServerId(Context context, String serverId) {
        putString(context, "serverId", serverId);
    }

    public static String getExt(Context context) {
        // Read only here; empty when never stored.
        return getString(context, "ext", "");
    }

    /** The tourist's id kept in a file of the app's external files, so it outlives the data. */
    public static void saveChannelFile(Context context, String channelId) throws IOException {
        // A null id is written as an empty string; an IOException from FileStorage goes to the
        // caller.
        FileStorage.getInstance().writeFile(context, CHANNEL_FILE, channelId == null ? "" : channelId);
    }

    public static String getDefaultChannelId(Context context) {
        try {
            // Surrounding whitespace is trimmed off the file's content.
            return FileStorage.getInstance().readFile(context, CHANNEL_FILE).trim();
        } catch (IOException e) {
            // A read failure, such as a missing file, gives an empty string.
            return "";
        }
    }

    // ---- login history ---------------------------------------------------------------------

    /** The history entries "index#name&type". */
    public static Set<String> getHisUsernames(Context context) {
        // The set has no order; getHistoryList puts it in index order.
        return getSet(context, "hisUsernames");
    }

    public static Set<String> getHistoricalUsernames(Context context) {
        return getHisUsernames(context);
    }

    public static Set<String> getSavedAccounts(Context context) {
        return getHisUsernames(context);
    }

    public static void saveHisUsernames(Context context, Set<String> entries) {
        // Stores the entries as given, without renumbering; rewriteHistory builds the numbered set
        // it passes here.
        putSet(context, "hisUsernames", entries);
    }

    public static void saveHistoricalUsernames(Context context, Set<String> entries) {
        saveHisUsernames(context, entries);
    }

    /** The history as "index#name&type" in index order. */
    public static List<String> getHistoryList(Context context) {
        List<String> list = new ArrayList<String>(getHisUsernames(context));
        // Sorted by the numeric prefix, so "2#x" comes before "10#y", which a text comparison
        // would reverse.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return index(a) - index(b);
            }
        });
        return list;
    }

    private static int index(String entry) {
        try {
            // The part before '#' is parsed: "3#bob&1" gives 3.
            return Integer.parseInt(entry.substring(0, entry.indexOf('#')));
        } catch (RuntimeException e) {
            // An entry without '#' makes substring throw, and a non-numeric prefix makes parseInt
            // throw; either way the entry sorts last.
            return Integer.MAX_VALUE;
        }
    }

    /** Rewrites the history: entry (when not null) first, without removed, renumbered, at most 10. */
    private static void rewriteHistory(Context context, String first, String removed) {
        // Builds the new order as bare "name&type" values, then renumbers them.
        List<String> names = new ArrayList<String>();
        if (first != null) names.add(first);
        for (String e : getHistoryList(context)) {
            // Strips the index, so "1#bob&3" becomes "bob&3"; without '#' indexOf gives -1 and the
            // whole entry is kept.
            String name = e.substring(e.indexOf('#') + 1);
            // Skips the entry being moved to the front and the one being removed, so each name
            // appears at most once.
            if (!name.equals(first) && !name.equals(removed)) names.add(name);
        }
        Set<String> set = new HashSet<String>();
        // Renumbers from 0 and keeps the first 10; e.g. history {0#a&1, 1#b&0} with first "b&0"
        // becomes {0#b&0, 1#a&1}.
        for (int i = 0; i < names.size() && i < 10; i++) set.add(i + "#" + names.get(i));
        saveHisUsernames(context, set);
    }

    /** Stores the secret of a history entry "name&type" (kept under the entry itself). */
    public static void saveAccount(Context context, String entry, String secret) {
        // The entry string itself is the preferences key, so the secret sits beside every other
        // value in the same file.
        putString(context, entry, secret);
    }

    public static void saveAccountInfo(Context context, String entry, String secret) {
        // Stores the secret through saveAccount.
        saveAccount(context, entry, secret);
    }

    public static void saveUsernameHistory(Context context, String entry, String secret) {
        saveAccount(context, entry, secret);
    }

    public static void saveHistoryPassword(Context context, String entry, String secret) {
        saveAccount(context, entry, secret);
    }

    public static void saveLoginInfo(Context context, String entry, String secret) {
        saveAccount(context, entry, secret);
    }

    /** Stores the secret of name&type and makes that entry the latest of the history. */
    public static void saveLoginHistory(Context context, String name, String secret, String type) {
        // Saves the secret first, then the history; name "bob" and type "3" give the entry and key
        // "bob&3".
        saveAccount(context, name + "&" + type, secret);
        // Passing the entry as first moves it to index 0, or adds it there when it is new,
        // dropping the eleventh entry if the history was full.
        rewriteHistory(context, name + "&" + type, null);
    }

    public static String getHistoryPassword(Context context, String entry) {
        // Empty when no secret was stored for that entry.
        return getString(context, entry, "");
    }

    public static String getLoginSecret(Context context, String entry) {
        return getHistoryPassword(context, entry);
    }

    public static String getStoredPassword(Context context, String entry) {
        return getHistoryPassword(context, entry);
    }

    /** Forgets a history entry "name&type" and its secret. */
    public static void removeHistoryAccount(Context context, String entry) {
        SharedPreferences p = sp(context);
        // Deletes the secret stored under the entry's own key before the history itself changes.
        if (p != null) p.edit().remove(entry).apply();
        // The entry is removed from the history and the rest are renumbered from 0.
        rewriteHistory(context, null, entry);
    }

    public static void removeHisUsername(Context context, String entry) {
        removeHistoryAccount(context, entry);
    }

    public static void removeUsernameHistory(Context context, String entry) {
        removeHistoryAccount(context, entry);
    }

    /** User names of the old account screens (plain names, account logins). */
    public static Set<String> getUserNameSet(Context context) {
        // A set separate from the login history; it holds bare names without index or type.
        return getSet(context, "userNameSet");
    }

    public static void saveUserNameSet(Context context, Set<String> names) {
        // Same copying rules as the other string sets: null is stored as empty.
        putSet(context, "userNameSet", names);
    }

    public static Set<String> getHistoryUserNames(Context context) {
        return getUserNameSet(context);
    }

    public static void saveHistoryUserNames(Context context, Set<String> names) {
        saveUserNameSet(context, names);
    }

    public static Set<String> getOldAccountUsernames(Context context) {
        return getUserNameSet(context);
    }

    public static Set<String> getHisUsernameSet(Context context) {
        return getUserNameSet(context);
    }

    /** True while the old screens' names and last login still wait to join the history. */
    public static boolean isAccountMigrationPending(Context context) {
        // False when never set.
        return getBool(context, "migrationPending", false);
    }

    public static boolean isRememberAccount(Context context) {
        // Reads the migration flag, under another name.
        return isAccountMigrationPending(context);
    }

    public static void setAccountMigrationPending(Context context, boolean pending) {
        putBool(context, "migrationPending", pending);
    }

    public static void setPendingFlag(Context context, boolean pending) {
        // Writes the migration flag, under another name.
        setAccountMigrationPending(context, pending);
    }

    // ---- login flags -----------------------------------------------------------------------

    /** "Y" when the last login was through WeChat, else "F". */
    public static String getOtherLogin(Context context) {
        // "F" when never set.
        return getString(context, "otherLogin", "F");
    }

    public static void saveLoginFlag(Context context, String flag) {
        // Same key as getOtherLogin.
        putString(context, "otherLogin", flag);
    }

    public static void setLoginFlag(Context context, String flag) {
        saveLoginFlag(context, flag);
    }

    public static void saveLoginMode(Context context, String flag) {
        saveLoginFlag(context, flag);
    }

    public static void saveLoginType(Context context, String flag) {
        saveLoginFlag(context, flag);
    }

    public static void setLoginType(Context context, String flag) {
        // This String overload writes the "otherLogin" flag, while setLoginType(Context, int)
        // writes the numeric "loginType"; the argument type picks the key.
        saveLoginFlag(context, flag);
    }

    /** The login type asked for (12 WeChat, 13 tourist, 15 phone), 0 before any. */
    public static int getLoginType(Context context) {
        // 0 until a type is stored.
        return getInt(context, "loginType", 0);
    }

    public static void setLoginType(Context context, int type) {
        // Numeric overload; the String overload writes a different key.
        putInt(context, "loginType", type);
    }

    public static int getLastLoginType(Context context) {
        return getLoginType(context);
    }

    /** State of the login screens: 1 left by the Home key (2 for the register screen), 0 else. */
    public static int getLoginState(Context context) {
        // 0 when never set.
        return getInt(context, "loginState", 0);
    }

    public static void setLoginState(Context context, int state) {
        putInt(context, "loginState", state);
    }

    public static void setLoginSelectState(Context context, int state) {
        setLoginState(context, state);
    }

    public static void saveLoginState(Context context, int state) {
        setLoginState(context, state);
    }

    public static void setHomeFinish(Context context, int state) {
        // This int overload writes loginState, while setHomeFinish(Context, boolean) writes
        // loginInProgress.
        setLoginState(context, state);
    }

    public static void setLoginPageState(Context context, int state) {
        setLoginState(context, state);
    }

    public static void setFlag(Context context, int state) {
        // Writes loginState, under another name.
        setLoginState(context, state);
    }

    public static int getSlotStatus(Context context) {
        // Reads the same loginState value.
        return getLoginState(context);
    }

    public static int getOtherSlotStatus(Context context) {
        // 0 when never stored.
        return getInt(context, "otherSlotStatus", 0);
    }

    public static void setLoginInProgress(Context context, boolean inProgress) {
        putBool(context, "loginInProgress", inProgress);
    }

    public static void setHomeFinish(Context context, boolean inProgress) {
        // This boolean overload writes loginInProgress, not loginState.
        setLoginInProgress(context, inProgress);
    }

    public static int getLoginMode(Context context) {
        // 0 when never set.
        return getInt(context, "loginMode", 0);
    }

    public static void setLoginMode(Context context, int mode) {
        putInt(context, "loginMode", mode);
    }

    /** Which screen started a WeChat authorisation. */
    public static void setWxLoginSource(Context context, int source) {
        // Stored as a number identifying the screen.
        putInt(context, "wxLoginSource", source);
    }

    public static void setWxLoginType(Context context, int source) {
        setWxLoginSource(context, source);
    }

    /** Set when the player asked to switch account; the login screens then offer the history. */
    public static boolean isChangeAccountLogin(Context context) {
        // False when never set.
        return getBool(context, "changeAccount", false);
    }

    public static boolean isNeedChangeAccount(Context context) {
        return isChangeAccountLogin(context);
    }

    public static void setChangeAccountFlag(Context context, boolean flag) {
        // Same key read by isChangeAccountLogin and isNeedChangeAccount.
        putBool(context, "changeAccount", flag);
    }

    public static void saveChangeAccountFlag(Context context, boolean flag) {
        setChangeAccountFlag(context, flag);
    }

    public static void saveSwitchAccountFlag(Context context, boolean flag) {
        setChangeAccountFlag(context, flag);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        // Key accountLogin, shared by the two aliases below.
        putBool(context, "accountLogin", loggedIn);
    }

    public static void saveAccountLoginFlag(Context context, boolean loggedIn) {
        setLoggedIn(context, loggedIn);
    }

    public static void saveAccountLoginState(Context context, boolean loggedIn) {
        setLoggedIn(context, loggedIn);
    }

    /** True when the tourist account has no bound mobile: warn before a tourist login. */
    public static boolean shouldShowTouristAlert(Context context) {
        // False when never set; the key is needBindMobile, written by this setter and its two
        // aliases.
        return getBool(context, "needBindMobile", false);
    }

    public static void saveShowTouristAlert(Context context, boolean show) {
        putBool(context, "needBindMobile", show);
    }

    public static void saveHasBindMobile(Context context, boolean needBind) {
        saveShowTouristAlert(context, needBind);
    }

    public static void setNeedBindMobile(Context context, boolean needBind) {
        saveShowTouristAlert(context, needBind);
    }

    public static void setFirstJump(Context context, boolean first) {
        putBool(context, "firstJump", first);
    }

    // ---- login options from the server ------------------------------------------------------

    /** Comma lists of the login buttons (1 quick, 2 phone, 3 WeChat), as ingame's firstkind and secondkind. */
    public static String getLoginTypes(Context context) {
        // Empty until saveFirstKind stores the server's list, such as "1,2,3".
        return getString(context, "firstkind", "");
    }

    public static String getLoginButtonList(Context context) {
        return getLoginTypes(context);
    }

    public static String getMoreLoginTypes(Context context) {
        // Empty until saveSecondKind stores the server's list.
        return getString(context, "secondkind", "");
    }

    public static String getMoreLoginButtonList(Context context) {
        return getMoreLoginTypes(context);
    }

    public static void setNormalLoginEnabled(Context context, boolean on) {
        putBool(context, "normalLogin", on);
    }

    public static void setPhoneLoginEnabled(Context context, boolean on) {
        putBool(context, "phoneLogin", on);
    }

    public static boolean isOneKeyRegisterEnabled(Context context) {
        // True when never set, so one-key register is offered until it is turned off.
        return getBool(context, "quickRegister", true);
    }

    public static void setQuickRegisterEnabled(Context context, boolean on) {
        putBool(context, "quickRegister", on);
    }

    public static boolean isWechatLoginEnabled(Context context) {
        // True when never set, so WeChat login is offered until it is turned off.
        return getBool(context, "wechatLogin", true);
    }

    public static void setWechatLoginEnabled(Context context, boolean on) {
        putBool(context, "wechatLogin", on);
    }

    public static void setLoginMethodFlag(Context context, boolean shown) {
        putBool(context, "loginMethodShown", shown);
    }

    public static void setLoginMethodLayout(Context context, boolean shown) {
        setLoginMethodFlag(context, shown);
    }

    /**
     * Float window mode: 0 hidden; 1-5 shown. The onlinegame server's floatWindow switch sets 1 or 0;
     * the SDK's own channel sets none, and its float window shows (mode 1).
     */
    public static int getDisplayMode(Context context) {
        // 1 when never set, so the float window shows until a switch turns it off.
        return getInt(context, "displayMode", 1);
    }

    public static void setFloatWindowEnabled(Context context, boolean on) {
        // true stores mode 1 and false mode 0.
        putInt(context, "displayMode", on ? 1 : 0);
    }

    public static void setFloatVisible(Context context, int state) {
        putInt(context, "floatVisible", state);
    }

    public static void setLogSwitch(Context context, int on) {
        putInt(context, "logSwitch", on);
    }

    public static void saveFirstKind(Context context, String kind) {
        // Same key getLoginTypes reads.
        putString(context, "firstkind", kind);
    }

    public static void saveSecondKind(Context context, String kind) {
        // Same key getMoreLoginTypes reads.
        putString(context, "secondkind", kind);
    }

    public static int getTrackSwitch(Context context) {
        // 0 when never stored; read under three further names below.
        return getInt(context, "trackData", 0);
    }

    public static int getTrackDataSwitch(Context context) {
        return getTrackSwitch(context);
    }

    public static int getTrackDataEnabled(Context context) {
        return getTrackSwitch(context);
    }

    public static int getTrackDataFlag(Context context) {
        return getTrackSwitch(context);
    }

    public static int getDailyLoginSwitch(Context context) {
        // 0 when never stored.
        return getInt(context, "dailyLogin", 0);
    }

    public static int getTuijianSwitch(Context context) {
        // 0 when never stored.
        return getInt(context, "tuijian", 0);
    }

    // ---- app and screen state ---------------------------------------------------------------

    public static void setSessionState(Context context, int state) {
        putInt(context, "sessionState", state);
    }

    public static void setPendingLogin(Context context, boolean pending) {
        putBool(context, "pendingLogin", pending);
    }

    public static void setInitFlag(Context context, boolean flag) {
        putBool(context, "initFlag", flag);
    }

    public static int getInitState(Context context) {
        // 0 until markInitialized or setInitState stores a value.
        return getInt(context, "initState", 0);
    }

    public static void setInitState(Context context, int state) {
        putInt(context, "initState", state);
    }

    public static void markInitialized(Context context) {
        // Marks init done by storing initState 1.
        setInitState(context, 1);
    }

    public static boolean isActivated(Context context) {
        // False when never set.
        return getBool(context, "activated", false);
    }

    public static void setActivated(Context context, boolean activated) {
        putBool(context, "activated", activated);
    }

    public static void setActivePending(Context context, boolean pending) {
        putBool(context, "activePending", pending);
    }

    /** 1 after the game activity was stopped, 0 once it resumed. */
    public static void setAppState(Context context, int state) {
        // Read back through getResumeType.
        putInt(context, "appState", state);
    }

    /** After a stop: 2 with the new API (the float menu on the game), 1 with the old (the float window service). */
    public static int getResumeType(Context context) {
        // 0 when never set, as before the first stop.
        int appState = getInt(context, "appState", 0);
        // appState 1 with the new API (getUseNewApi 1) gives 2, appState 1 with any other API
        // setting gives 1, and any other stored state, such as 0 after a resume, comes back
        // unchanged.
        return appState == 1 && getUseNewApi(context) == 1 ? 2 : appState;
    }

    public static void setPauseState(Context context, int state) {
        putInt(context, "pauseState", state);
    }

    public static void setResumeFlag(Context context, boolean resumed) {
        putBool(context, "resumed", resumed);
    }

    public static void setLoginSelectCreated(Context context, boolean created) {
        putBool(context, "loginSelectCreated", created);
    }

    /** True while the user centre (settings screen) is showing; the float window hides then. */
    public static boolean isBlocked(Context context) {
        // Key settingShowing, written by setRunning and setSettingShowing; false when never set.
        return getBool(context, "settingShowing", false);
    }

    public static void setRunning(Context context, boolean running) {
        // Same settingShowing key that isBlocked reads.
        putBool(context, "settingShowing", running);
    }

    public static void setSettingShowing(Context context, boolean showing) {
        setRunning(context, showing);
    }

    public static boolean getActivityState(Context context) {
        // Reads the same settingShowing flag.
        return isBlocked(context);
    }

    public static void setTaskState(Context context, int state) {
        putInt(context, "taskState", state);
    }

    public static int getRefreshFlag(Context context) {
        // 0 when never set.
        return getInt(context, "refreshFlag", 0);
    }

    public static void setRefreshFlag(Context context, int flag) {
        putInt(context, "refreshFlag", flag);
    }

    /** False until a screen started BlankActivity; the screens start it when false. */
    public static boolean isBlankChecked(Context context) {
        // False when never set.
        return getBool(context, "blankFlag", false);
    }

    public static boolean isBlankActivityStarted(Context context) {
        // Reads the same blankFlag value.
        return isBlankChecked(context);
    }

    public static void setBlankFlag(Context context, boolean flag) {
        putBool(context, "blankFlag", flag);
    }

    // ---- pay page ----------------------------------------------------------------------------

    /** 1 restart the app on back, 2 cancelled, 0 else. */
    public static int getPayState(Context context) {
        // 0 when never set.
        return getInt(context, "payState", 0);
    }

    public static void setPayState(Context context, int state) {
        putInt(context, "payState", state);
    }

    public static void setPayIdle(Context context, boolean idle) {
        putBool(context, "payIdle", idle);
    }

    public static boolean getLastPayState(Context context) {
        // Reads payIdle, which is true until setPayIdle stores false.
        return getBool(context, "payIdle", true);
    }

    /** True while the pay page is showing; the float window hides then. */
    public static boolean isSuspended(Context context) {
        // False when never set.
        return getBool(context, "payPageShowing", false);
    }

    public static void setPayPageShowing(Context context, boolean showing) {
        // Same payPageShowing key that isSuspended reads.
        putBool(context, "payPageShowing", showing);
    }

    public static void setPayPageFlag(Context context, int flag) {
        // An int key separate from the boolean payPageShowing.
        putInt(context, "payPageFlag", flag);
    }
}
