/* Stand-in for the QQ wallet open-pay SDK's IOpenApiListener (mqqopenpay is not to be had here). */
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
