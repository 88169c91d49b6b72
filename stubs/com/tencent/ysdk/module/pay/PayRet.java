/* Stand-in for Tencent YSDK's PayRet (vendor jar not to be had here): a pay result. */
package com.tencent.ysdk.module.pay;

public class PayRet {
    /** 0: the pay flow ran (see payState); otherwise it failed (see flag). */
    public int ret;
    /** 0 paid, 1 cancelled, 2 failed, -1 unknown. */
    public int payState;
    /** 3100 login expired, 4001 cancelled, 4002 bad parameters. */
    public int flag;
    public String msg = "";

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", payState=" + payState + ", flag=" + flag + ", msg=" + msg + "}";
    }
}
