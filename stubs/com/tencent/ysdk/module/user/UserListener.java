/* Stand-in for Tencent YSDK's UserListener (vendor jar not to be had here). */
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
