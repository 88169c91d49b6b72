package com.meltavio.sdk.library.voice;

import android.app.Activity;

/**
 * The SDK's voice-chat handle that the game gets after login. This build carries no voice
 * service; init only keeps the game's activity.
 */
public class SdkVoiceHandler {
    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }
}
