/*
 * Stores the given manager name and host Activity, and returns SystemClock.elapsedRealtime on
 * request.
 */
package com.jalmerex.basesdk;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

public class OMBaseSDK
{
    private static String mUnityMgr;
    private Activity mUnityActivity = null;
    public OMBaseSDK(String unityMgr, Context context)
    {
        mUnityMgr = unityMgr;
        // The context must be an Activity or this cast throws ClassCastException. mUnityMgr is
        // static, so each new instance overwrites it for all instances.
        mUnityActivity = (Activity) context;
    }

    /**
     * 获取系统开机起到现在的运行时间，深睡眠时间也会包括
     * @return 系统开机至今所经历时间的毫秒数
     */
    public  long getRuningTimeSinceBoot(){
        return SystemClock.elapsedRealtime();
    }


}
