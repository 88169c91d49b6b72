/* Stand-in for Tencent YSDK's PersonInfo (vendor jar not to be had here): a platform user's profile. */
package com.tencent.ysdk.module.user;

public class PersonInfo {
    public String nickName = "";
    public String openId = "";
    public String userId = "";
    public String gender = "";
    public String pictureSmall = "";
    public String pictureMiddle = "";
    public String pictureLarge = "";
    public String province = "";
    public String city = "";
    public String country = "";
}
