package com.meltavio.sdk.library.app;

import android.os.Bundle;

/**
 * Result callback of the SDK layer (SdkInit, login and pay screens). The game-facing
 * com.meltavio.mutisdk.library.game.SdkResultCallBack has the same shape; MeltaVioSdk adapts one
 * to the other.
 */
public interface SdkResultCallBack {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
