package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

/**
 * Game-facing result callback: the channel SDKs and the SDK handlers report every result through
 * it. Same shape as the inner SDK's app.SdkResultCallBack, which the channels adapt to this one.
 */
public interface SdkResultCallBack {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
