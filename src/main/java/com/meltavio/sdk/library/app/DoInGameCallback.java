package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkSessionUtil;

import org.json.JSONObject;

/**
 * Answer of SdkInit.doInGame (/api/ingame): state 1 sets the session state to 1, anything else
 * (another state, a bad body, a network error) to -1, as MultiSdkHandler.ingame does.
 */
class DoInGameCallback extends Handler {
    DoInGameCallback() {
        super(Looper.getMainLooper());
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int state = -1;
        if (msg.what == 1) {
            try {
                if (new JSONObject(msg.obj.toString()).getInt("state") == 1)
                    state = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil2.log("SdkInit", "doInGame: state " + state);
        SdkSessionUtil.getInstance().setState(state);
    }
}
