/* Stand-in for Tencent YSDK's WakeupRet (vendor jar not to be had here). */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public String msg = "";
    public int platform;
}
