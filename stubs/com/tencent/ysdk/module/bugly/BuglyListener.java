/* Stand-in for Tencent YSDK's BuglyListener (vendor jar not to be had here). */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
