/*
 * Robolectric tests that start the game through GameRun.start against StubServer, drive
 * UnityProjectActivity the way Unity's script does, and check the results. They check the messages
 * recorded for Unity, the toasts, the static fields set by the GDT and Umeng classes at
 * Application start, and StubServer's store. The store is shared by every test, so the log tests
 * clear it first and reset the upload switch afterwards.
 */
package com.jalmerex.lhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.inner_plugin.miniprogram.model.MiniProgramPayModel;
import com.bramelio.plugin.view.widget.DensityUtil;
import com.bramelio.plugin.view.widget.ProgressIndicator;
import com.bun.miitmdid.supplier.client.IdSupplierClient;
import com.example.push.MainActivity;
import com.jalmerex.basesdk.OMBaseSDK;
import com.meltavio.sdk.library.utils.SdkSessionUtil;
import com.meltavio.server.StubServer;
import com.qq.gdt.action.GDTAction;
import com.sybevik.mutisdk.callback.InitCallback;
import com.sybevik.mutisdk.library.api.SybeVikSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ads from Unity and the ad demo, the Application's start (GDT, push), the log upload, and the Unity/OAID/H5-pay parts. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Unity receiver for rewarded-ad results; GameRun.unity returns only the last argument sent to
     * it, while unityArgs returns all of them in order.
     */
    private static final String REWARD = "HMSDK_LHTY2Unity_RewardCallback";

    @Test
    public void loginPreloadsTheRewardedAdWhichPlaysOnceAndInterstitialReportsNoAd() {
        UnityProjectActivity game = GameRun.start();
        // A one-element array lets the anonymous callback set the flag, and the assertion right
        // after pushInit needs onInitSucceed to have been called before pushInit returns.
        final boolean[] inited = {false};
        SybeVikSdk.getInstance().pushInit(game, new InitCallback() {
            public void onInitSucceed() {
                inited[0] = true;
            }

            public void onInitFailed(String s) {
            }
        });
        assertTrue("the Application's start made the ad plug-in", inited[0]);

        // Login preloads the rewarded ad, so the first play reports success and then close, which
        // unityArgs prints as a list of two JSON strings.
        game.login(0);
        game.playRewardAd();
        assertEquals("[{\"state\":\"onVideoSucceed\",\"msg\":\"\"}, {\"state\":\"onVideoCloseSucceed\",\"msg\":\"\"}]",
                GameRun.unityArgs(REWARD).toString());
        // The preloaded ad is used up, so a second play without a new load reports "no ad loaded".
        game.playRewardAd();
        assertEquals("{\"state\":\"onVideoFailed\",\"msg\":\"no ad loaded\"}", GameRun.unity(REWARD));

        game.playInterstitialAd();
        assertEquals("{\"state\":\"onInterstitialFailed\",\"msg\":\"no ad\"}",
                GameRun.unity("HMSDK_LHTY2Unity_InterstitialCallback"));
    }

    @Test
    public void adDemoStartsFromItsOwnEntryAndItsButtonsReachTheAdSdk() {
        assertEquals("广告演示", GameRun.launcherEntry(MainActivity.class)
                .loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString());
        // no ad until the load button loads one, which plays once; the interstitial's callbacks show nothing
        String none = "(no toast)";
        // pressFromLauncher returns one entry per button in press order, and "(no toast)" means
        // the toast count did not rise during that press.
        assertEquals(Arrays.asList("Banner加载失败no ad", none, none, none, "视频广告成功", none), GameRun.pressFromLauncher(
                MainActivity.class, "bannerBtn", "interstitialBtn", "rewardBtn", "loadBtn", "rewardBtn", "rewardBtn"));
    }

    @Test
    public void applicationStartStartsGdtActionTracking() {
        // Robolectric creates the Application before each test, so these values were recorded
        // without starting the game.
        assertEquals(RuntimeEnvironment.getApplication(), GDTAction.initContext);
        assertEquals("1110000001", GDTAction.initActionId);
        assertEquals("lhty-gdt-secret", GDTAction.initSecretKey);
    }

    @Test
    public void applicationStartRegistersUmengPushAndTheGameReportsAppStart() {
        assertEquals(RuntimeEnvironment.getApplication(), UMConfigure.context);
        assertEquals("lhty-umeng-appkey", UMConfigure.getAppKey());
        assertEquals("lhty-umeng-secret", UMConfigure.pushSecret);
        assertNull("channelMap has no name for channel 1", UMConfigure.channel);
        // Takes the count before starting, so the check is relative and holds even when earlier
        // tests already started the game.
        int starts = PushAgent.appStarts;
        GameRun.start();
        assertNotNull(PushAgent.deviceToken);
        assertEquals(starts + 1, PushAgent.appStarts);
    }

    @Test
    public void serverSwitchUploadsTheClientLogAtStart() {
        StubServer server = StubServer.start();
        server.store.uploadedLogs.clear();
        // Turned on before the game starts, since the switch is read at start; the finally block
        // turns it off again so later tests start with uploads disabled.
        server.store.config.logDataUpload = 1;
        try {
            GameRun.start();
            // The upload arrives from another thread, so await idles the main looper and polls for
            // up to 10 s.
            assertTrue(GameRun.await(() -> !server.store.uploadedLogs.isEmpty()));
        } finally {
            server.store.config.logDataUpload = 0;
        }
        Map<String, String> log = server.store.uploadedLogs.get(0);
        assertEquals("1001", log.get("app_id"));
        assertEquals("1", log.get("channel_id"));
        assertEquals("aaa", log.get("filename:log"));
        // The uploaded log body must already hold the game's init line.
        assertTrue(log.get("file:log").contains("game Hand: gameInit"));
    }

    @Test
    public void logStaysOnTheDeviceWhileTheServerSwitchIsOff() {
        StubServer server = StubServer.start();
        server.store.uploadedLogs.clear();
        GameRun.start();
        // After the in-game flag is set, another 1000 ms of idling gives a late upload time to
        // arrive before the store is checked for emptiness.
        assertTrue(GameRun.await(() -> SdkSessionUtil.getInstance().getFlagIngame() == 1));
        GameRun.idleFor(1000);
        assertTrue(server.store.uploadedLogs.isEmpty());
    }

    @Test
    public void unityClockOaidClientAndPayPluginParts() throws Exception {
        UnityProjectActivity game = GameRun.start();
        OMBaseSDK base = new OMBaseSDK("SDKMgr", game);
        long t = base.getRuningTimeSinceBoot();
        GameRun.idleFor(100);
        // idleFor advances the Robolectric clock by 100 ms in 20 ms steps, so the running time
        // must grow at least that much.
        assertTrue(base.getRuningTimeSinceBoot() >= t + 100);

        try {
            // The test fails if this call returns normally; only UnsatisfiedLinkError is accepted.
            IdSupplierClient.a(game);
            fail("all-native: no library is loaded");
        } catch (UnsatisfiedLinkError expected) {
        }

        HashMap params = MiniProgramPayModel.parsePayParams(
                "{\"wxAppId\":\"wx1\",\"prepayId\":\"p1\",\"sign\":\"s1\",\"miniOriginalId\":\"gh_1\",\"extra\":\"x\"}");
        // Five keys go in but four come out, so "extra" is dropped; input holding only wxAppId
        // gives null.
        assertEquals(4, params.size());
        assertTrue(MiniProgramPayModel.buildQueryString(params).contains("prepayId=p1"));
        assertNull(MiniProgramPayModel.parsePayParams("{\"wxAppId\":\"wx1\"}"));
        final List<TaskMessage> got = new ArrayList<TaskMessage>();
        TaskMessage message = new TaskMessage();
        // taskCallBack must pass the same message object on to the listener given to the
        // constructor.
        new MiniProgramPayModel(got::add, null).taskCallBack(message);
        assertEquals(message, got.get(0));

        // The class is loaded by name and its Context constructor is opened with setAccessible
        // before use.
        Constructor<?> make = Class.forName("com.bramelio.plugin.view.widget.CircleProgressView")
                .getDeclaredConstructor(Context.class);
        make.setAccessible(true);
        View ring = (View) make.newInstance(game);
        ring.measure(0, 0);
        // measure(0, 0) passes unspecified specs, so the ring takes its own size of 40 dp
        // converted to pixels.
        assertEquals(DensityUtil.dpToPx(40, game), ring.getMeasuredWidth());
        ring.layout(0, 0, ring.getMeasuredWidth(), ring.getMeasuredHeight());
        ((ProgressIndicator) ring).setProgress(25);
        // Draws at progress 25 into a bitmap of the laid-out size; the test only requires that
        // drawing does not throw.
        ring.draw(new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
