/*
 * Runs the game with gameusesdk set to 2 and checks the Tencent channel: launch through
 * SplashActivity, WeChat and QQ login, pay through a server order and YSDK pay, anti-addiction
 * hints, change account and exit, pending-order redelivery, and the WeChat entry activity.
 * YSDKApi's static switches loginAnswersFlag and payAnswersPaid choose how login and pay answer;
 * Before and After put the channel setting, YSDK login, LoginState and these switches back around
 * each test. Results are read from the messages the game sends to Unity, from the Store of
 * StubServer and from the payRequestId preferences.
 */
package com.jalmerex.lhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.api.sdk.SplashActivity;
import com.meltavio.mutisdk.library.api.sdk.YingYongBaoSdk;
import com.meltavio.sdk.library.account.LoginState;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.wxapi.WxYsdkCallbackUtil;
import com.meltavio.server.Store;
import com.meltavio.server.StubServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tmgp.sxklmj.wxapi.WXEntryActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The Tencent channel (gameusesdk=2, YingYongBaoSdk on the YSDK stand-in), from the launcher and Unity's calls. */
@RunWith(RobolectricTestRunner.class)
public class YsdkTest {
    /**
     * Unity method names the game calls with login, pay and switch-account results; unity and
     * GameRun.unityArgs look messages up by these names.
     */
    static final String LOGIN = "HMSDK_LHTY2Unity_LoginCallback", PAY = "HMSDK_LHTY2Unity_PayCallback",
            SWITCH = "HMSDK_LHTY2Unity_SwitchAccountCallback";
    /**
     * The setting's previous value as returned by GameRun.setting, written back in the After
     * method so the channel change does not outlast the test.
     */
    private String shippedChannel;

    @Before
    public void tencentChannel() throws Exception {
        shippedChannel = GameRun.setting("gameusesdk", "2");
        // Logging out of YSDK and clearing LoginState starts each test signed out; otherwise a
        // stored login would skip the chooser, as the end of loginRules shows.
        YSDKApi.logout();
        LoginState.setLoggedIn(false);
    }

    @After
    public void shippedSettings() throws Exception {
        GameRun.setting("gameusesdk", shippedChannel);
        YSDKApi.logout();
        // Puts both answer switches back to their defaults, so a paid or failing answer set by one
        // test cannot reach the next.
        YSDKApi.payAnswersPaid = false;
        YSDKApi.loginAnswersFlag = 0;
        // Drops any callback a test registered with the WeChat entry, so a later test's entry
        // finds nothing waiting.
        WxYsdkCallbackUtil.getInstance().setSdkResultCallBack(null);
    }

    static JSONObject unity(String method) throws Exception {
        // Parses the argument of the named Unity call as a JSON object.
        return new JSONObject(GameRun.awaitUnity(method));
    }

    /** The last QQ / WeChat chooser shown, or null. */
    static Dialog chooser() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (GameRun.view(d, "id_ysdk_login_WX") != null) {
                found = d;
            }
        }
        return found;
    }

    static void click(Dialog dialog, String idName) {
        GameRun.view(dialog, idName).performClick();
    }

    /** Unity's login(12): straight to WeChat; returns what Unity got. */
    static JSONObject loginWx(UnityProjectActivity game) throws Exception {
        // Clearing messages first makes unity(LOGIN) read this login's answer rather than an
        // earlier one.
        UnityPlayer.messages.clear();
        game.login(12);
        return unity(LOGIN);
    }

    static SharedPreferences pendingOrder(Activity a) {
        // The pay flow keeps its pending order here under the keys requestId and goodId; an empty
        // requestId is what the tests read as nothing pending.
        return a.getSharedPreferences("payRequestId", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherStartsYsdkAndOpensTheGameOnThisChannel() throws Exception {
        // Clears SplashActivity's static mActivity so a splash from an earlier test cannot affect
        // this launch.
        ReflectionHelpers.setStaticField(SplashActivity.class, "mActivity", null);
        StubServer.start();
        UnityPlayer.messages.clear();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        GameRun.idleFor(200);
        // The splash asks for the phone-state permission before opening anything.
        assertEquals(phone[0], shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen

        // a denial still opens the game
        splash.onRequestPermissionsResult(0, phone, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        UnityProjectActivity game = GameRun.next(splash, UnityProjectActivity.class);
        GameRun.idleFor(300);
        shadowOf(game).getNextStartedActivity(); // the channel's login asks for the permission again

        // A second launch while the game is open finishes at once and starts no second game.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        GameRun.idleFor(200);
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface() instanceof YingYongBaoSdk);
        // Two switch-account messages by now, and the game itself stays open.
        assertEquals(2, GameRun.unityArgs(SWITCH).size());
        assertFalse(game.isFinishing());
    }

    @Test
    public void loginOpensTheChooserAndWeChatSignInReachesUnity() throws Exception {
        UnityProjectActivity game = GameRun.start();
        // With no stored login, login(0) answers Unity with success false and shows the QQ/WeChat
        // chooser instead.
        game.login(0);
        JSONObject asked = unity(LOGIN);
        assertFalse(asked.getBoolean("success"));
        Dialog chooser = chooser();
        assertTrue(chooser.isShowing());

        // Cleared so the next LOGIN read is the WeChat result; the server account for the returned
        // token must carry the same userid, and its nickname must be the username Unity got.
        UnityPlayer.messages.clear();
        click(chooser, "id_ysdk_login_WX");
        JSONObject got = unity(LOGIN);
        assertFalse(chooser.isShowing());
        assertTrue(got.getBoolean("success"));
        assertTrue(got.getString("username").startsWith("微信用户"));
        Store.Account a = StubServer.start().store.byToken(got.getString("token"));
        assertEquals(a.userid, got.getString("userid"));
        assertEquals(got.getString("username"), a.nickName);
    }

    @Test
    public void loginRules() throws Exception {
        UnityProjectActivity game = GameRun.start();
        // the player cancels in WeChat: a failure, and no request to the server
        long checks = GameRun.requests("/api/check/user");
        YSDKApi.loginAnswersFlag = 2002;
        assertFalse(loginWx(game).getBoolean("success"));
        assertEquals(checks, GameRun.requests("/api/check/user"));
        // Reset at once so the QQ logins below answer normally.
        YSDKApi.loginAnswersFlag = 0;

        // QQ without the QQ app: Unity hears so, and nothing signs in
        UnityPlayer.messages.clear();
        game.login(11);
        // The idle gives the flow time to send any further message, so exactly one LOGIN message
        // is meaningful.
        GameRun.idleFor(300);
        assertEquals(1, GameRun.unityArgs(LOGIN).size());
        assertFalse(new JSONObject(GameRun.unityArgs(LOGIN).get(0)).getBoolean("success"));
        assertEquals(checks, GameRun.requests("/api/check/user"));

        // with the QQ app, QQ Connect's profile signs the player in
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        // Adding a package of this name to the shadow package manager makes the QQ app appear
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        UnityPlayer.messages.clear();
        game.login(11);
        JSONObject qq = unity(LOGIN);
        assertEquals("QQ用户1000001", qq.getString("username"));

        // YSDK's stored login signs in again without a chooser
        UnityPlayer.messages.clear();
        // login(0) now reuses YSDK's stored QQ login: the same userid comes back and no chooser is
        // shown.
        game.login(0);
        JSONObject again = unity(LOGIN);
        assertTrue(again.getBoolean("success"));
        assertEquals(qq.getString("userid"), again.getString("userid"));
        assertNull(chooser());
    }

    @Test
    public void payGoesThroughTheServerOrderAndYsdkPay() throws Exception {
        UnityProjectActivity game = GameRun.start();
        String userid = loginWx(game).getString("userid");
        Store store = StubServer.start().store;

        // gamePay takes the good id, its name, the money and the game's order number; with
        // payAnswersPaid false, the YSDK pay answers as cancelled.
        game.gamePay(3, "Gems", 6.0, "order-1");
        JSONObject cancelled = unity(PAY);
        assertFalse(cancelled.getBoolean("success"));
        assertEquals("取消支付", cancelled.getString("msg"));
        // order ends as the last value the orders map yields, which the test takes to be the order
        // just created.
        Store.Order order = null;
        for (Store.Order o : store.orders.values()) {
            order = o;
        }
        assertEquals(userid, order.userid);
        assertEquals("ysdk", order.channel);
        assertEquals(6.0, order.money, 0);
        // A cancelled pay leaves no pending requestId, while the paid one below stores one.
        assertEquals("", pendingOrder(game).getString("requestId", ""));

        YSDKApi.payAnswersPaid = true;
        UnityPlayer.messages.clear();
        game.gamePay(3, "Gems", 6.0, "order-2");
        JSONObject paid = unity(PAY);
        assertTrue(paid.getBoolean("success"));
        // ordeNo is the key Unity receives, and it carries the game's own order number back.
        assertEquals("order-2", paid.getString("ordeNo"));
        assertFalse(pendingOrder(game).getString("requestId", "").isEmpty());
    }

    @Test
    public void payRules() throws Exception {
        UnityProjectActivity game = GameRun.start();
        // Requests to /api/pay/order are counted so the unchanged count after the refusal proves
        // no order was asked for.
        long orders = GameRun.requests("/api/pay/order");
        // before any login: refused at once, no order asked for
        game.gamePay(3, "Gems", 6.0, "order-1");
        assertEquals("请登录完再点击支付！", unity(PAY).getString("msg"));
        // Idle before recounting so a late order request would still be seen.
        GameRun.idleFor(300);
        assertEquals(orders, GameRun.requests("/api/pay/order"));
        assertNull(chooser());

        // after a failed login the pay's login prompt reports to the login callback, never as a payment
        YSDKApi.loginAnswersFlag = 2002;
        loginWx(game);
        YSDKApi.loginAnswersFlag = 0;
        UnityPlayer.messages.clear();
        // With no valid login the pay opens the login flow: the login now succeeds and goes to
        // LOGIN, while PAY gets exactly one failure.
        game.gamePay(3, "Gems", 6.0, "order-2");
        assertTrue(unity(LOGIN).getBoolean("success"));
        assertEquals(1, GameRun.unityArgs(PAY).size());
        assertFalse(new JSONObject(GameRun.unityArgs(PAY).get(0)).getBoolean("success"));

        // after change account the pay waits for a new login
        game.changeAccount();
        UnityPlayer.messages.clear();
        game.gamePay(3, "Gems", 6.0, "order-3");
        assertEquals("请登录完再点击支付！", unity(PAY).getString("msg"));
    }

    @Test
    public void antiAddictionNoticesShowTheirHint() throws Exception {
        UnityProjectActivity game = GameRun.start();
        AntiAddictRet notice = new AntiAddictRet();
        // This rule family with ret 0 is the case that shows the hint dialog with the notice's
        // title and content.
        notice.ruleFamily = "xg_work_tip";
        notice.title = "健康游戏提示";
        notice.content = "您今日游戏时间已较长";
        YSDKApi.notifyAntiAddict(notice, true);
        GameRun.idleFor(100);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals(notice.title, GameRun.<TextView>view(hint, "hintTitle").getText());
        assertEquals(notice.content, GameRun.<TextView>view(hint, "hintText").getText());
        click(hint, "id_layout_hintgot_true");
        assertFalse(hint.isShowing());
        assertFalse(game.isFinishing());

        // other rules, or a failed notice, show nothing
        AntiAddictRet other = new AntiAddictRet();
        other.ruleFamily = "xg_other";
        YSDKApi.notifyAntiAddict(other, false);
        // Neither the other rule nor a notice with ret 1 shows anything, so the latest dialog is
        // still the first hint.
        notice.ret = 1;
        YSDKApi.notifyAntiAddict(notice, false);
        GameRun.idleFor(100);
        assertSame(hint, ShadowDialog.getLatestDialog());

        // a modal notice closes the game when the player confirms
        notice.ret = 0;
        // With ret back at 0 and modal 1 a new dialog appears; its confirm must end the game, so
        // GameRun.exitStatus has to return a value for that click and the activity finishes.
        notice.modal = 1;
        YSDKApi.notifyAntiAddict(notice, false);
        GameRun.idleFor(100);
        Dialog modal = ShadowDialog.getLatestDialog();
        assertNotSame(hint, modal);
        assertNotNull(GameRun.exitStatus(() -> click(modal, "id_layout_hintgot_true")));
        assertTrue(game.isFinishing());
    }

    @Test
    public void changeAccountAndExitReachUnity() throws Exception {
        UnityProjectActivity game = GameRun.start();
        loginWx(game);
        // changeAccount reports 1 to Unity's change-account callback, and afterwards YSDK's
        // getLoginRecord must return 0 and the stored token be empty.
        game.changeAccount();
        assertEquals("1", GameRun.awaitUnity("HMSDK_LHTY2Unity_ChangeAccountCallback"));
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
        assertEquals("", AppUtil_OuterAccess.getToken(game));
        // the next login goes straight to the last platform, without the chooser
        UnityPlayer.messages.clear();
        game.login(0);
        assertTrue(unity(LOGIN).getBoolean("success"));
        assertNull(chooser());

        // Cancel only closes the exit dialog and sends nothing to Unity; confirm sends ExitGame
        // with an empty argument and finishes the game.
        game.doExit();
        GameRun.idleFor(100);
        Dialog exit = ShadowDialog.getLatestDialog();
        click(exit, "id_layout_gameexit_cancel");
        assertFalse(exit.isShowing());
        assertNull(GameRun.unity("HMSDK_LHTY2Unity_ExitGame"));
        game.doExit();
        GameRun.idleFor(100);
        Dialog exit2 = ShadowDialog.getLatestDialog();
        assertNotNull(GameRun.exitStatus(() -> click(exit2, "id_layout_gameexit_true")));
        assertEquals("", GameRun.unity("HMSDK_LHTY2Unity_ExitGame"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void switchAccountListenerRedeliversAPaidOrderAtTheNextStart() throws Exception {
        UnityProjectActivity game = GameRun.start();
        loginWx(game);
        YSDKApi.payAnswersPaid = true;
        game.gamePay(3, "Gems", 6.0, "order-1");
        assertTrue(unity(PAY).getBoolean("success"));
        // The paid order stays in preferences with its good id, here 3, until a later start
        // resolves it.
        assertEquals("3", pendingOrder(game).getString("goodId", ""));

        // the server never saw it paid: asked for twice, 5 s apart, then the listener hears a failure
        game = GameRun.start();
        GameRun.idleFor(5500);
        GameRun.await(() -> GameRun.unityArgs(SWITCH).size() == 3);
        // The third switch-account value is 0 because the server never saw the order paid, and the
        // pending requestId is cleared all the same.
        assertEquals("[1, 1, 0]", GameRun.unityArgs(SWITCH).toString());
        assertEquals("", pendingOrder(game).getString("requestId", ""));

        // the server has it paid: the next start hands it to the switch-account listener
        loginWx(game);
        game.gamePay(3, "Gems", 6.0, "order-2");
        assertTrue(unity(PAY).getBoolean("success"));
        // Marking the order paid by its requestId makes the next start's check succeed, so the
        // third value becomes 1.
        StubServer.start().store.markOrderPaid(pendingOrder(game).getString("requestId", ""));
        game = GameRun.start();
        GameRun.await(() -> GameRun.unityArgs(SWITCH).size() == 3);
        assertEquals("[1, 1, 1]", GameRun.unityArgs(SWITCH).toString());
        assertEquals("", pendingOrder(game).getString("requestId", ""));
    }

    @Test
    public void weChatEntryHandsShareAnswersToTheWaitingCallback() throws Exception {
        GameRun.start();
        SendAuth.Resp resp = new SendAuth.Resp();
        // The transaction name is what the entry reads; the response is written into a bundle and
        // sent as intent extras.
        resp.transaction = "share";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(answer);
        // nothing waits: the entry just closes
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get().isFinishing());

        final List<String> results = new ArrayList<String>();
        // Collects each answer in order: the bundle's share value on success, the message on
        // failure.
        WxYsdkCallbackUtil.getInstance().setSdkResultCallBack(new SdkResultCallBack() {
            public void onSuccess(Bundle b) {
                results.add(b.getString("share"));
            }

            public void onFailture(int code, String msg) {
                results.add(msg);
            }
        });
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();
        assertTrue(entry.get().isFinishing());
        // A second answer with errCode -2 goes through newIntent on the same entry, so results
        // must hold one entry per answer, in order.
        resp.transaction = "collection";
        resp.errCode = -2;
        resp.toBundle(answer);
        entry.newIntent(new Intent(fromWeChat).putExtras(answer));
        assertEquals("[分享成功, 收藏失败]", results.toString());
    }
}
