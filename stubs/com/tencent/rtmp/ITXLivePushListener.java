/* Stand-in for Tencent's live-video SDK ITXLivePushListener (LiteAVSDK not to be had here): a type only (the code only clears it). */
package com.tencent.rtmp;

public interface ITXLivePushListener {
}
