/* Stand-in for Tencent YSDK's PayListener (vendor jar not to be had here). */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
