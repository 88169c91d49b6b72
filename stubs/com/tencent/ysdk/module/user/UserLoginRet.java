/* Stand-in for Tencent YSDK's UserLoginRet (vendor jar not to be had here): a login result or record. */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag = -1;
    /** 1 QQ, 2 WX. */
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    String accessToken = "";
    String payToken = "";
    String refreshToken = "";

    public UserLoginRet() {
    }

    /** Filled by the YSDKApi stand-in. */
    public UserLoginRet(int flag, int platform, String openId, String pf, String pfKey,
                        String accessToken, String payToken, String refreshToken) {
        this.flag = flag;
        this.platform = platform;
        this.open_id = openId;
        this.pf = pf;
        this.pf_key = pfKey;
        this.accessToken = accessToken;
        this.payToken = payToken;
        this.refreshToken = refreshToken;
    }

    public void copyFrom(UserLoginRet o) {
        flag = o.flag;
        platform = o.platform;
        open_id = o.open_id;
        pf = o.pf;
        pf_key = o.pf_key;
        accessToken = o.accessToken;
        payToken = o.payToken;
        refreshToken = o.refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", platform=" + platform + ", open_id=" + open_id + ", pf=" + pf + "}";
    }
}
