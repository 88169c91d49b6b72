/*
 * Starts a QQ wallet payment through one shared instance. pay creates the open API on first use
 * and stops with a toast when the installed QQ client lacks pay support. Otherwise it fills a
 * PayApi from the caller's order values and runs it only if checkParams passes.
 */
package com.meltavio.sdk.library.pay.qwalletutils;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class QWalletPayManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private volatile static QWalletPayManager instance = null;
    IOpenApi openApi;
    private QWalletPayManager(){
    }

    public static QWalletPayManager getInstance(){
        if(instance== null) {
            synchronized (QWalletPayManager.class) {
                if(instance == null) {
                    instance = new QWalletPayManager();
                }
            }
        }
        return instance;
    }

    private boolean isPaySupported() {
        return openApi.isMobileQQSupportApi("pay");
    }

    public void pay(final Activity activity, String appId, String
            bargainorId, String tokenId, String nonce, String sig) {
        if (openApi == null) {
            // Created only once, with the first activity and appId; later calls reuse it whatever
            // appId they pass.
            openApi = OpenApiFactory.getInstance(activity, appId);
        }
        if (!isPaySupported()) {
            Toast.makeText(activity,
                    "当前QQ客户端不支持此支付,可以安装最新版",
                    Toast.LENGTH_LONG).show();
            return;
        }
        PayApi api = new PayApi();
        api.appId = appId;
        api.serialNumber = "";
        api.callbackScheme = "qwalletYOUR_QQ_APP_ID";
        api.tokenId = tokenId;
        api.pubAcc = "";
        api.pubAccHint = "";
        api.nonce = nonce;
        // Seconds since the epoch, e.g. 5,500 ms gives 5.
        api.timeStamp = System.currentTimeMillis() / 1000;
        api.bargainorId = bargainorId;
        api.sig = sig;
        api.sigType = "HMAC-SHA1";
        // When checkParams fails, nothing is sent and no message is shown.
        if (api.checkParams()) {
            openApi.execApi(api);
        }
    }

}
