/*
 * Integer codes for login methods and account binding types; the WX and phone binding codes reuse
 * the matching login codes, 12 and 15.
 */
package com.meltavio.mutisdk.library.game;

public class SdkGameParam {

    public static final Integer LOGIN_QQ = 11;
    public static final Integer LOGIN_WX = 12;
    public static final Integer LOGIN_TOURIST = 13;
    public static final Integer LOGIN_PHONE = 15;
    public static final Integer BINDING_WX = LOGIN_WX;
    public static final Integer BINDING_PHONE = LOGIN_PHONE;
    public static final Integer BINDING_PHONE_DEL_X = 151;
    public static final Integer BINDING_PHONE_IDCARD = 16;
    public static final Integer BINDING_PHONE_IDCARD_DEL_X = 161;
}
