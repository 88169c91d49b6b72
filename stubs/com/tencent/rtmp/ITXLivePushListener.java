/* Stand-in for Tencent's live-video SDK ITXLivePushListener (LiteAVSDK not to be had here). */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
