/*
 * Launches the game once and checks the SDK's start-up: the in-game flag, activation, the active
 * and ingame requests recorded by StubServer, the ad, and what the game sent to Unity.
 */
package com.jalmerex.lhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavio.sdk.library.utils.SdkSessionUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.server.StubServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game starts from the launcher and the SDK initialises against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensTheGameWhichInitialisesTheSdk() {
        UnityProjectActivity game = GameRun.start();
        // The in-game flag must reach 1 before anything else is checked; the await result is
        // asserted, so a flag that never changes fails the test here rather than at a later, less
        // telling assertion.
        assertTrue(GameRun.await(() -> SdkSessionUtil.getInstance().getFlagIngame() == 1));
        StubServer server = StubServer.start();
        assertTrue(GameRun.await(() -> SdkUtils.isActivated(game)));
        assertTrue(server.requests().toString().contains("/api/active?"));
        assertTrue(server.requests().toString().contains("/api/ingame?"));
        assertTrue(game.hasAd());
        assertEquals(2, UnityPlayer.messages.size());
        assertEquals("SDKMgr.HMSDK_LHTY2Unity_SwitchAccountCallback(1)", UnityPlayer.messages.get(0).toString());
    }
}
