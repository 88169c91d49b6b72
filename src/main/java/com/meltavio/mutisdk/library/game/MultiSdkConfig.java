package com.meltavio.mutisdk.library.game;

import java.util.HashMap;
import java.util.Map;

/**
 * Channel names reported to Umeng push, by the channel key that SdkUtils.getChannelKey reads.
 * A key with no entry reports no channel name.
 */
public class MultiSdkConfig {
    public static Map<String, String> channelMap = new HashMap<String, String>();
}
