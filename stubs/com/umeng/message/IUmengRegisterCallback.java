/* Stand-in for Umeng push's IUmengRegisterCallback (the Umeng AARs are not served here). */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
