/* Stand-in for QQ Connect's IUiListener (the QQ open SDK is not to be had here). */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
