/* Stand-in for Tencent's live-video SDK ITXLivePlayListener (LiteAVSDK not to be had here). */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
