/*
 * In-memory singleton holding the signed-in user's profile, session token, flags and channel id
 * for the running process; only the channel id is also written to storage, through
 * SdkUtils.saveChannelFile. Setters that take an int turn only the value 1 into true. The channel
 * id, the unique id and the saved user id share one field, so writing any of them changes what
 * getChannelId and getUniqueId return; an empty value falls back to the SdkUtils default channel
 * id.
 */
package com.meltavio.sdk.library.storage;

import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.utils.SdkUtils;

import java.io.IOException;

public class SdkCache {
    private static SdkCache instance = new SdkCache();
    /**
     * Null or empty means getChannelId falls back to SdkUtils.getDefaultChannelId.
     */
    private String channelId;
    private String tag = "CacheHandler";
    private String userId;
    private String avatarUrl;
    private String nickname;
    private String realName;
    private String sessionToken;
    private String extraData;
    /**
     * autoLogin, debugMode and enabled are filled from int flags, where only 1 counts as true.
     */
    private boolean autoLogin;
    private boolean debugMode;
    private boolean logEnabled;
    private boolean enabled;
    /**
     * Set only through setReady; it starts false.
     */
    private boolean ready = false;
    private String callbackUrl;
    private boolean hotUpdate;
    private String phone;
    private String email;
    private String address;
    private boolean passwordSet;
    private boolean agreedPolicy;
    /** The server's "fourTriadCipher" of the last login answer (LoginSelectActivity keeps it). */
    private String fourTriadCipher;
    /** The tourist login's "buffer" value (whether to show the tourist alert). */
    private int isShowAlert;

    private SdkCache() {
    }

    public static SdkCache getInstance() {
        return instance;
    }

    public String getChannelId(Context context) {
        // Example: with channelId null or "" this returns the default channel id; after
        // saveChannelId(ctx, "c7") it returns "c7".
        return TextUtils.isEmpty(this.channelId) ? SdkUtils.getDefaultChannelId(context) : this.channelId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getRealName() {
        return this.realName;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public boolean isAutoLogin() {
        return this.autoLogin;
    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public void setAgreedPolicy(boolean agreedPolicy) {
        this.agreedPolicy = agreedPolicy;
    }

    /**
     * Stores only the in-memory userId field; it does not touch the channel id that saveUserId
     * writes.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setAutoLogin(int autoLogin) {
        // Example: 1 gives true; 0, 2 or -1 give false.
        this.autoLogin = 1 == autoLogin;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = 1 == debugMode;
    }

    public void setEnabled(int enabled) {
        // Only 1 enables; any other int, including a default 0, disables.
        this.enabled = 1 == enabled;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setHotUpdate(boolean hotUpdate) {
        this.hotUpdate = hotUpdate;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getEmail() {
        return this.email;
    }

    public String getAddress() {
        return this.address;
    }

    public boolean isPasswordSet() {
        return this.passwordSet;
    }

    public boolean isAgreedPolicy() {
        return this.agreedPolicy;
    }

    public void saveChannelId(Context context, String channelId) throws IOException {
        // Assigned before the write, so the in-memory channel id changes even when saveChannelFile
        // throws.
        this.channelId = channelId;
        SdkUtils.saveChannelFile(context, channelId);
    }

    /** The tourist unique id: the same value as getChannelId. */
    public String getUniqueId(Context context) {
        return getChannelId(context);
    }

    /** saveChannelId for callers that take no checked exception: a failed file write is only logged. */
    public void setUniqueId(Context context, String uniqueId) {
        try {
            // A failed write leaves the new value in memory, since saveChannelId assigns the field
            // before writing.
            saveChannelId(context, uniqueId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The tourist userid kept as the unique id: the same as saveChannelId. */
    public void saveUserId(Context context, String userId) throws IOException {
        // After this call getChannelId and getUniqueId return the user id, and a throwing write
        // passes its IOException on to the caller.
        saveChannelId(context, userId);
    }

    public void setFourTriadCipher(String fourTriadCipher) {
        this.fourTriadCipher = fourTriadCipher;
    }

    public void setIsShowAlert(int isShowAlert) {
        this.isShowAlert = isShowAlert;
    }

    /** The login chooser's alternative layouts (mqyy, wodebuyu): nothing turns them on. */
    public boolean isCustomStyleLayout() {
        return false;
    }

    /**
     * Also a constant false, independent of any cached value.
     */
    public boolean isAltStyleLayout() {
        return false;
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public boolean isHotUpdate() {
        return this.hotUpdate;
    }
}
