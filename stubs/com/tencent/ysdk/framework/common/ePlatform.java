/* Stand-in for Tencent YSDK's ePlatform (the YSDK vendor jar is not to be had here): the platforms the code logs in with. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ, WX
}
