/* Stand-in for the QQ wallet open-pay SDK's PayResponse (mqqopenpay is not to be had here). */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    /** 0 paid, -1 cancelled, -2 repeated. */
    public int retCode;
    public String retMsg;
}
