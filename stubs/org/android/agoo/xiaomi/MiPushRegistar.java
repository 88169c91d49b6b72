/* Stand-in for Umeng's Xiaomi push channel MiPushRegistar (vendor AAR not served here): registration gives a reg id made from its input, which it logs. */
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        String regId = Integer.toHexString((appId + ":" + appKey + ":" + context.getPackageName()).hashCode());
        Log.i("MiPushRegistar", "registered, regId=" + regId);
    }
}
