/* Stand-in for the QQ wallet open-pay SDK's BaseResponse (mqqopenpay is not to be had here). */
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
}
