/* Stand-in for the QQ wallet open-pay SDK's PayApi (mqqopenpay is not to be had here): a pay request. */
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** The fields QQ requires before it opens the wallet. */
    public boolean checkParams() {
        return notEmpty(appId) && notEmpty(callbackScheme) && notEmpty(tokenId) && notEmpty(nonce)
                && notEmpty(bargainorId) && notEmpty(sig) && notEmpty(sigType) && timeStamp > 0;
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
