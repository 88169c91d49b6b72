/* Stand-in for Tencent's live-video SDK TXCloudVideoView (LiteAVSDK not to be had here): a plain view where video would render. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
