package com.jalmerex.lhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.bramelio.plugin.api.BramelioPlugin;
import com.meltavio.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.meltavio.sdk.library.pay.qwalletutils.MqqwalletCallbakActivity;
import com.meltavio.sdk.library.utils.GlobalState;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.wxapi.WXPayEntryActivity;
import com.meltavio.server.StubServer;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.unity3d.player.UnityPlayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Pay on the SDK's own channel: Unity's gamePay, the pay screen and its page, each pay way, the pending-order check. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String PAY = "HMSDK_LHTY2Unity_PayCallback";
    private final StubServer server = StubServer.start();
    private String orderId;

    @After
    public void unpaid() {
        PayTask.paid = false;
        OpenApiFactory.paid = false;
        BramelioPlugin.paid = false;
        GlobalState.standaloneMode = 0;
        GlobalState.mode = 0;
        GlobalState.payFlag = false;
    }

    @Test
    public void alipay() throws Exception {
        UnityProjectActivity game = GameRun.start();
        PayWebActivity pay = open(game, "o-ali");
        assertTrue(lastUrl(pay).contains("/pay/pay.action?appid=1001&"));
        assertTrue(lastUrl(pay).contains("&money=6.0&object=o-ali&sid=1&"));
        assertEquals("Gems", server.store.order(orderId).productName);
        tap(pay, "alipay");
        assertEquals(result("o-ali", false, "支付取消"), GameRun.awaitUnity(PAY));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing()); // another pay way may be tried

        pay = open(game, "o-ali2");
        PayTask.paid = true;
        tap(pay, "alipay");
        assertEquals(result("o-ali2", true, ""), GameRun.awaitUnity(PAY));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing()); // closed: no second answer for the order
        assertEquals(1, GameRun.unityArgs(PAY).size());
    }

    @Test
    public void weChatAppPay() throws Exception {
        UnityProjectActivity game = GameRun.start();
        PayWebActivity pay = open(game, "o-wx");
        tap(pay, "wx"); // WeChat is not installed
        assertEquals("微信版本过低，不支持微信支付", ShadowToast.getTextOfLatestToast());
        assertNull(GameRun.unity(PAY));
        WebView web = GameRun.view(pay, "id_payweb_wv_pay"); // a page of another site can't use the bridge
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/pay", null);
        call(pay, "dialogClose");
        assertNull(GameRun.unity(PAY));
        shadowOf(web).getWebViewClient().onPageStarted(web, lastUrl(pay), null);
        call(pay, "dialogClose");
        assertEquals(result("o-wx", false, "退出支付"), GameRun.awaitUnity(PAY));
        assertTrue(pay.isFinishing());

        GameRun.installWeChat();
        pay = open(game, "o-wx2");
        tap(pay, "wx");
        Intent toWeChat = shadowOf(pay).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayResp paid = new PayResp(); // WeChat pays and answers the app's pay entry
        paid.errCode = 0;
        GameRun.weChatReplies(game.getPackageName() + ".wxapi.WXPayEntryActivity", WXPayEntryActivity.class, paid);
        assertEquals(result("o-wx2", true, ""), GameRun.awaitUnity(PAY));
    }

    @Test
    public void weChatH5Pay() throws Exception {
        UnityProjectActivity game = GameRun.start();
        PayWebActivity pay = open(game, "o-h5");
        tap(pay, "wxh5");
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(lastUrl(pay).contains("/pay/pay.action?"));

        GameRun.installWeChat();
        for (boolean paid : new boolean[]{false, true}) {
            pay = open(game, paid ? "o-h5b" : "o-h5a");
            tap(pay, "wxh5");
            WebView web = GameRun.view(pay, "id_payweb_wv_pay");
            assertEquals(server.baseUrl + "/pay/wxh5?orderId=" + orderId, lastUrl(pay));
            assertEquals(server.baseUrl, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
            Matcher go = Pattern.compile("location.href='([^']+)'").matcher(GameRun.get(lastUrl(pay)));
            assertTrue(go.find());
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, go.group(1)); // the page goes on to WeChat
            assertEquals("weixin", shadowOf(pay).getNextStartedActivity().getData().getScheme());
            if (paid) {
                server.store.markOrderPaid(orderId);
            }
            tap(pay, "check"); // back from WeChat: "我已完成支付"
            assertEquals(paid ? result("o-h5b", true, "") : result("o-h5a", false, "支付失败"), GameRun.awaitUnity(PAY));
            assertTrue(pay.isFinishing());
        }
    }

    @Test
    public void qqWallet() throws Exception {
        UnityProjectActivity game = GameRun.start();
        for (boolean paid : new boolean[]{false, true}) {
            OpenApiFactory.paid = paid;
            PayWebActivity pay = open(game, paid ? "o-qq2" : "o-qq");
            tap(pay, "qq");
            MqqwalletCallbakActivity back = GameRun.next(pay, MqqwalletCallbakActivity.class);
            assertTrue(back.isFinishing());
            assertEquals(paid ? result("o-qq2", true, "") : result("o-qq", false, "支付失败:用户取消"),
                    GameRun.awaitUnity(PAY));
        }
    }

    @Test
    public void h5PayPlugin() throws Exception {
        UnityProjectActivity game = GameRun.start();
        GameRun.installWeChat();
        for (boolean paid : new boolean[]{false, true}) {
            BramelioPlugin.paid = paid;
            PayWebActivity pay = open(game, paid ? "o-pl2" : "o-pl");
            tap(pay, "plugin");
            assertEquals(paid ? result("o-pl2", true, "") : result("o-pl", false, "取消支付"), GameRun.awaitUnity(PAY));
            assertTrue(pay.isFinishing());
        }
    }

    /** Leaving the pay screen without paying: the top bar's back, the back key (the page's close: weChatAppPay). */
    @Test
    public void leavingThePayScreen() throws Exception {
        UnityProjectActivity game = GameRun.start();
        PayWebActivity pay = open(game, "o-1");
        GameRun.view(pay, "id_payweb_back").performClick();
        assertEquals(result("o-1", false, "取消支付"), GameRun.awaitUnity(PAY));
        assertTrue(pay.isFinishing());
        assertEquals(2, SdkUtils.getPayState(pay));

        pay = open(game, "o-2");
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(result("o-2", false, "退出支付"), GameRun.awaitUnity(PAY));
        assertTrue(pay.isFinishing());
    }

    /** The game's pay info reaches the order whole, an ampersand in it too. */
    @Test
    public void payInfoWithAnAmpersandReachesTheOrderWhole() throws Exception {
        open(GameRun.start(), "role=1&server=2");
        assertEquals("role=1&server=2", server.store.order(orderId).cpData);
    }

    /**
     * A single-player game keeps the order of a pay under way (goodId from gamePay, the order id from the page);
     * the next start asks the stand-in (singleQueryPay) whether it was paid.
     */
    @Test
    public void pendingOrderIsCheckedOnTheNextStart() throws Exception {
        GlobalState.standaloneMode = 1;
        GlobalState.mode = 1;
        UnityProjectActivity game = GameRun.start();
        PayWebActivity pay = open(game, "o-s1");
        SharedPreferences kept = game.getSharedPreferences("payRequestId", 0);
        assertEquals(orderId, kept.getString("requestId", ""));
        assertEquals("7", kept.getString("goodId", ""));
        tap(pay, "wx"); // a pay way was chosen: closing the page now waits for the order's result
        call(pay, "dialogClose");
        assertFalse(pay.isFinishing());
        assertNull(GameRun.unity(PAY));

        server.store.markOrderPaid(orderId); // paid, but the game was gone before it heard so
        String paidOrder = orderId;
        GameRun.start();
        assertTrue(GameRun.await(() -> kept.getString("requestId", "").isEmpty()));
        assertTrue(server.requests().toString().contains("/api/singleQueryPay?order_id=" + paidOrder + "&"));

        game = GameRun.start();
        open(game, "o-s2"); // never paid
        GameRun.start();
        GameRun.idleFor(5500); // asked again 5 s later, then given up
        assertEquals("0", GameRun.unity("HMSDK_LHTY2Unity_SwitchAccountCallback"));
        assertEquals(2, GameRun.requests("/api/singleQueryPay?order_id=" + orderId + "&"));
        assertEquals(orderId, kept.getString("requestId", ""));
    }

    /** Unity's gamePay up to the pay screen; its WebView's page is fetched from the stand-in (which makes the order) and its onload run. */
    private PayWebActivity open(UnityProjectActivity game, String orderNo) throws Exception {
        UnityPlayer.messages.clear();
        game.gamePay(7, "Gems", 6.0, orderNo);
        GameRun.idleFor(100);
        PayWebActivity pay = GameRun.next(game, PayWebActivity.class);
        Matcher onload = Pattern.compile("call\\('payInfo',\\[(\\d+)\\]\\)").matcher(GameRun.get(lastUrl(pay)));
        assertTrue(onload.find());
        orderId = onload.group(1);
        call(pay, "payInfo", Integer.parseInt(orderId));
        return pay;
    }

    /** The player taps a pay way on the page: its script asks the stand-in which bridge method to call, with what. */
    private void tap(PayWebActivity pay, String way) throws Exception {
        GameRun.callJs(ReflectionHelpers.getField(pay, "jsObj"),
                new JSONObject(GameRun.get(server.baseUrl + "/web/pay/do?orderId=" + orderId + "&way=" + way)));
        GameRun.idleFor(200);
    }

    /** Calls a method of the pay screen's "fee" bridge, as the page's script does. */
    private static void call(PayWebActivity pay, String fn, Object... args) throws Exception {
        GameRun.callJs(ReflectionHelpers.getField(pay, "jsObj"), fn, args);
        GameRun.idleFor(200);
    }

    private static String lastUrl(PayWebActivity pay) {
        return shadowOf((WebView) GameRun.view(pay, "id_payweb_wv_pay")).getLastLoadedUrl();
    }

    private static String result(String orderNo, boolean success, String msg) throws Exception {
        return new JSONObject().put("ordeNo", orderNo).put("goodId", 7).put("success", success).put("msg", msg).toString();
    }
}
