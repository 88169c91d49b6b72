/*
 * Loads the pay page each time the pay dialog is shown. It hides the left and right views and
 * builds signed parameters (product, amount, token, cpData, order id, orientation) on top of
 * RequestParams2's fixed ones. It then loads ApiConfig.baseUrl/web/pay with those parameters as
 * the query string.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.content.DialogInterface;
import android.view.View;

import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.onlinegame.data.RequestParams2;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * 设置显示监听:传参等
 */
class PayShowListener implements DialogInterface.OnShowListener {

    final PayViewManager owner;
    private final String cpData;
    private final String productName;
    private final double money;

    PayShowListener(PayViewManager h, String productName,
                           double money, String cpData) {
        owner = h;
        this.productName = productName;
        this.money = money;
        this.cpData = cpData;
    }

    public void onShow(DialogInterface dialog) {
        owner.leftView.setVisibility(View.GONE);
        owner.rightView.setVisibility(View.GONE);
        RequestParams2 params = new RequestParams2(owner.activity);
        params.put("productName", productName);
        // Double concatenation, so an amount of 6 is sent as "6.0" in both the signature and the
        // URL.
        params.put("money", money + "");
        params.put("token", CachedValues.getToken(owner.activity));
        params.put("cpData", cpData);
        params.put("sdkOrderId",CachedValues.sdkOrderId);
        // "1" for portrait (orientation 1), "0" for anything else.
        params.put("direction", SdkUtils.getScreenOrientation(owner.activity) == 1 ? "1" : "0");
        // Signed last, so every entry above is covered.
        params.addSign();
        LogUtil.log(owner.tag, "支付的参数为：" + params.toString());
        owner.webView.loadUrl(ApiConfig.baseUrl
                + "/web/pay" + "?" + params.toString());
    }

}
