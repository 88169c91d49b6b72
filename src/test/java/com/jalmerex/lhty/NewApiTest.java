/*
 * Runs the SDK with its usenewapi setting at 1 and checks the onlinegame dialogs as Unity's calls
 * drive them: login, registration, password reset, real-name check, pay, user centre and exit.
 * Before each test, the previous setting is saved, the screen singletons are reset through
 * GameRun.fresh and CachedValues' static session is cleared; then a StubServer and a game run
 * start. After each test, the setting is put back. Tests fill dialog fields by view id, read
 * dialogs and web views out of private fields with ReflectionHelpers, and judge results by Unity
 * callback messages, toasts, and the stub server's store and request log.
 */
package com.jalmerex.lhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.floatview.FloatViewHandler;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.onlinegame.ui.GameExitViewHandler;
import com.meltavio.sdk.library.onlinegame.ui.LoginDialog;
import com.meltavio.sdk.library.onlinegame.ui.PayViewManager;
import com.meltavio.sdk.library.onlinegame.ui.RealNameAuthViewHandler2;
import com.meltavio.sdk.library.onlinegame.ui.UserCenterViewHandler;
import com.meltavio.server.Store;
import com.meltavio.server.StubServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;

/** The SDK's new-API flavour (usenewapi=1, switched on here only): the onlinegame screens, from Unity's calls. */
@RunWith(RobolectricTestRunner.class)
public class NewApiTest {
    private static final String LOGIN = "HMSDK_LHTY2Unity_LoginCallback";
    /**
     * A card number the real-name check accepts; realNameDialogAfterLogin expects it to be stored
     * on the account.
     */
    private static final String ID_CARD = "110105199003071239";
    /**
     * Source of the random account names and phone numbers, so accounts made by different tests
     * don't collide.
     */
    private final Random random = new Random();
    private UnityProjectActivity game;
    private StubServer server;
    /**
     * Size of the server's request log when this test began; sent() only searches entries after
     * it.
     */
    private int requestsBefore;
    private String shippedNewApi;

    @Before
    public void startWithNewApi() throws Exception {
        shippedNewApi = GameRun.setting("usenewapi", "1");
        // the screens are built once per process and the session is kept in statics: start both afresh
        GameRun.fresh(LoginDialog.class, PayViewManager.class, GameExitViewHandler.class,
                RealNameAuthViewHandler2.class, UserCenterViewHandler.class, FloatViewHandler.class);
        // Each cached session field is cleared by name through reflection, so one test's login
        // can't carry into the next.
        for (String f : new String[]{"userId", "token", "accountName", "userName", "password"}) {
            ReflectionHelpers.setStaticField(CachedValues.class, f, null);
        }
        CachedValues.loginFlag = false;
        server = StubServer.start();
        requestsBefore = server.requests().size();
        // The game starts only after the setting change and the resets, so it comes up in new-API
        // mode.
        game = GameRun.start();
    }

    @After
    public void shippedSettings() {
        GameRun.setting("usenewapi", shippedNewApi);
    }

    @Test
    public void loginWithAccountAndPassword() throws Exception {
        Store.Account a = server.store.addAccount(unique("acc"), "secret1");
        Dialog d = openLogin();
        type(d, "id_loginview_page_gamelogin_et_account", a.username);
        type(d, "id_loginview_page_gamelogin_et_psw", "secret1");
        click(d, "id_loginview_page_gamelogin_iv_jiruyouxi");
        assertLoggedIn(a, a.username);
        assertFalse(d.isShowing());
        // Beyond the login itself, this test's requests must include the device, ingame and
        // normalLogin calls.
        assertTrue(sent("/api/device") && sent("/api/game/ingame") && sent("/api/login/normalLogin"));
    }

    @Test
    public void phoneLogin() throws Exception {
        String phone = phone();
        Store.Account a = server.store.addAccount(phone, "secret1");
        a.mobile = phone;
        Dialog d = openLogin();
        type(d, "id_loginview_page_gamelogin_et_account", phone);
        type(d, "id_loginview_page_gamelogin_et_psw", "secret1");
        click(d, "id_loginview_page_gamelogin_iv_jiruyouxi");
        // A number used as the account name is sent to phoneLogin, and the callback echoes the
        // number as username.
        assertLoggedIn(a, phone);
        assertTrue(sent("/api/login/phoneLogin"));
    }

    @Test
    public void register() throws Exception {
        String name = unique("reg");
        Dialog d = openLogin();
        click(d, "id_loginview_page_gamelogin_tv_go_account_register");
        assertEquals(View.VISIBLE, GameRun.view(d, "id_loginview_page_gameregister").getVisibility());
        type(d, "id_loginview_page_gameregister_et_account", name);
        type(d, "id_loginview_page_gameregister_et_psw", "secret1");
        type(d, "id_loginview_page_gameregister_et_psw_again", "secret1");
        click(d, "id_loginview_page_gameregister_iv_jinruyouxi");
        // Waits for the login callback before looking up the account, since it exists only once
        // registration is done.
        GameRun.awaitUnity(LOGIN);
        Store.Account a = server.store.byName(name);
        assertLoggedIn(a, name);
        assertEquals("secret1", a.password);
    }

    @Test
    public void oneKeyRegister() throws Exception {
        Dialog d = openLogin();
        click(d, "id_loginview_page_gamelogin_iv_yijianzhuce");
        EditText account = GameRun.view(d, "id_loginview_page_gameregister_yijianzhuce_et_account");
        // The one-key page fills in the account name from the server; the test waits for it, then
        // finds that account in the store.
        GameRun.await(() -> account.getText().length() > 0);
        Store.Account a = server.store.byName(account.getText().toString());
        // The shown password is the one the store keeps, and the name field can't be edited.
        assertEquals(a.password, ((EditText) GameRun.view(d, "id_loginview_page_gameregister_yijianzhuce_et_psw")).getText().toString());
        assertFalse(account.isEnabled());
        click(d, "id_loginview_page_gameregister_yijianzhuce_iv_jinruyouxi");
        assertLoggedIn(a, a.username);
    }

    @Test
    public void phoneRegisterWithSmsCode() throws Exception {
        String phone = phone();
        Dialog d = openLogin();
        click(d, "id_loginview_page_gamelogin_tv_go_account_register");
        click(d, "id_loginview_page_gameregister_tv_go_phoneregister");
        assertEquals(View.VISIBLE, GameRun.view(d, "id_loginview_page_game_phone_register").getVisibility());
        type(d, "id_loginview_page_game_phone_register_et_account", phone);
        click(d, "id_loginview_page_game_phone_register_iv_huoquyanzhengma");
        assertTrue(GameRun.await(() -> server.store.lastSmsCode(phone) != null));
        GameRun.idleFor(100);
        // Once the code is sent, the countdown label shows.
        assertEquals(View.VISIBLE, GameRun.view(d, "id_loginview_page_game_phone_register_tv_huoquyanzhengma_count").getVisibility());
        type(d, "id_loginview_page_game_phone_register_et_yanzhengma", server.store.lastSmsCode(phone));
        type(d, "id_loginview_page_game_phone_register_et_psw", "secret1");
        type(d, "id_loginview_page_game_phone_register_et_psw_again", "secret1");
        click(d, "id_loginview_page_game_phone_register_iv_jinruyouxi");
        GameRun.awaitUnity(LOGIN);
        Store.Account a = server.store.byMobile(phone);
        assertLoggedIn(a, phone);
    }

    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        String phone = phone();
        Store.Account a = server.store.addAccount(phone, "secret1");
        a.mobile = phone;
        Dialog d = openLogin();
        click(d, "id_loginview_page_gamelogin_tv_go_find_psw");
        type(d, "id_loginview_page_game_reset_psw_et_account", phone);
        click(d, "id_loginview_page_game_reset_psw_iv_huoquyanzhengma");
        assertTrue(GameRun.await(() -> server.store.lastSmsCode(phone) != null));
        GameRun.idleFor(100);
        type(d, "id_loginview_page_game_reset_psw_et_yanzhengma", server.store.lastSmsCode(phone));
        type(d, "id_loginview_page_game_reset_psw_et_psw", "newpass1");
        type(d, "id_loginview_page_game_reset_psw_et_psw_again", "newpass1");
        click(d, "id_loginview_page_game_reset_psw_iv_chongshemima");
        // Waits until the store's password changes; the reset then goes back to the login page
        // with a toast and sends no login to Unity.
        assertTrue(GameRun.await(() -> "newpass1".equals(a.password)));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, GameRun.view(d, "id_loginview_page_gamelogin").getVisibility());
        assertNull(GameRun.unity(LOGIN));
    }

    @Test
    public void realNameDialogAfterLogin() throws Exception {
        Store.Account a = loginNewAccount();
        // The real-name dialog appears by itself after login.
        Dialog rn = awaitShown(RealNameAuthViewHandler2.getInstance());
        click(rn, "id_layout_view_realname_auth_iv_submit");
        // Submitting with no name is refused with a toast before the card number is checked.
        assertEquals("姓名不能为空哦", ShadowToast.getTextOfLatestToast());
        type(rn, "id_layout_view_realname_auth_et_realname", "张三");
        // A number that differs from ID_CARD only in its last digit is refused, and the dialog
        // stays open.
        type(rn, "id_layout_view_realname_auth_et_idcardnum", "110105199003071230");
        click(rn, "id_layout_view_realname_auth_iv_submit");
        assertTrue(GameRun.await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(rn.isShowing());
        type(rn, "id_layout_view_realname_auth_et_idcardnum", ID_CARD);
        click(rn, "id_layout_view_realname_auth_iv_submit");
        assertTrue(GameRun.await(() -> !rn.isShowing()));
        assertEquals(ID_CARD, a.idCard);
        assertEquals("张三", a.realName);
    }

    @Test
    public void pay() throws Exception {
        Store.Account a = loginNewAccount();
        // "order-1" comes back as the order's cpData and as the callback's ordeNo.
        game.gamePay(1, "Gems", 6.0, "order-1");
        Dialog pay = awaitShown(PayViewManager.getInstance());
        // webView is a private field, so it is read by reflection.
        WebView web = ReflectionHelpers.<WebView>getField(PayViewManager.getInstance(), "webView");
        Store.Order o = server.store.order(CachedValues.sdkOrderId);
        assertEquals(a.userid, o.userid);
        assertEquals("order-1", o.cpData);
        // Fetches the page the web view loaded and checks it carries the order id and the product
        // name.
        String page = GameRun.get(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains(o.orderId) && page.contains("Gems"));
        // the player pays in the pay app, then taps "paid" on the page, which asks the server and calls the bridge
        server.store.markOrderPaid(o.orderId);
        // The check answer names a bridge function and its arguments; callBridge runs exactly
        // that, which closes the dialog and reports success.
        callBridge(web, new JSONObject(GameRun.get(server.baseUrl + "/web/pay/do?way=check&orderId=" + o.orderId)));
        JSONObject r = new JSONObject(GameRun.awaitUnity("HMSDK_LHTY2Unity_PayCallback"));
        assertTrue(r.getBoolean("success"));
        assertEquals("order-1", r.getString("ordeNo"));
        assertFalse(pay.isShowing());
    }

    @Test
    public void payClosedRefusedAndRepeated() throws Exception {
        loginNewAccount();
        game.gamePay(1, "Gems", 6.0, "order-1");
        Dialog pay = awaitShown(PayViewManager.getInstance());
        WebView web = ReflectionHelpers.<WebView>getField(PayViewManager.getInstance(), "webView");
        // a page of another site that the pay page leads to can't use the bridge
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/pay", null);
        // Bridge calls made while a page from another site has started are ignored, so the dialog
        // stays open.
        callBridge(web, new JSONObject("{fn:'dialogClose',args:[]}"));
        assertTrue(pay.isShowing());
        // Back on the loaded pay URL, the same close call works, and Unity hears of a failed
        // payment.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        callBridge(web, new JSONObject("{fn:'dialogClose',args:[]}"));
        JSONObject r = new JSONObject(GameRun.awaitUnity("HMSDK_LHTY2Unity_PayCallback"));
        assertFalse(r.getBoolean("success"));
        assertEquals("退出支付", r.getString("msg"));
        assertFalse(pay.isShowing());
        // the next payment's page shows its own goods
        game.gamePay(2, "Gold", 12.0, "order-2");
        // The same web view loads a new URL whose query holds the new product and amount.
        assertTrue(GameRun.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("productName=Gold")));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("money=12.0"));
        assertEquals("order-2", server.store.order(CachedValues.sdkOrderId).cpData);
        // an order the server refuses: the game gets its message and no page opens
        callBridge(web, new JSONObject("{fn:'dialogClose',args:[]}"));
        UnityPlayer.messages.clear();
        // A zero amount is refused: Unity gets the server's message and the dialog doesn't show
        // again.
        game.gamePay(3, "Gems", 0.0, "order-3");
        assertEquals("金额不正确", new JSONObject(GameRun.awaitUnity("HMSDK_LHTY2Unity_PayCallback")).getString("msg"));
        assertFalse(pay.isShowing());
    }

    @Test
    public void userCentreFromTheFloatMenu() throws Exception {
        // the player leaves the game and comes back: FlowViewServiceHandler puts the float button on it
        GameRun.leaveAndComeBack(game);
        assertNull("not the old API's float window service", shadowOf(game).getNextStartedService());
        // The float icon is added to the game's own views, so the test waits until its id can be
        // found.
        assertTrue(GameRun.await(() -> GameRun.view(game, "id_layout_floatviewhandler_iv") != null));
        View icon = GameRun.view(game, "id_layout_floatviewhandler_iv");
        // A down and an up at (5, 5), 50 ms apart, make a tap, which opens the float menu popup.
        long t = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        PopupWindow menu = ReflectionHelpers.<PopupWindow>getField(FloatViewHandler.getInstance(), "menuPopup");
        assertTrue(menu.isShowing());
        // The account item closes the menu and opens the user centre dialog; its web view has
        // loaded a page, and no activity was started.
        GameRun.view(menu.getContentView(), "id_online_layout_view_floatmenu_zhanghao").performClick();
        assertFalse(menu.isShowing());
        assertTrue(awaitShown(UserCenterViewHandler.getInstance()).isShowing());
        WebView web = ReflectionHelpers.<WebView>getField(UserCenterViewHandler.getInstance(), "webView");
        assertNotNull(shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void exitDialog() throws Exception {
        // doExit shows the exit dialog; the false button only hides it and leaves the game
        // running.
        game.doExit();
        Dialog d = awaitShown(GameExitViewHandler.getInstance());
        click(d, "id_exitview_page_iv_exit_false");
        assertFalse(d.isShowing());
        assertFalse(game.isFinishing());
        // A second doExit shows the same dialog again.
        game.doExit();
        assertTrue(d.isShowing());
        assertNotNull("the game ends its process here", GameRun.exitStatus(() -> click(d, "id_exitview_page_iv_exit_true")));
        // The true button also sends an empty ExitGame message to Unity and finishes the activity.
        assertEquals("", GameRun.unity("HMSDK_LHTY2Unity_ExitGame"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void loginDialogRefusals() throws Exception {
        Store.Account a = server.store.addAccount(unique("ref"), "secret1");
        Dialog d = openLogin();
        // Empty account, then empty password: each is refused with a toast, and no normalLogin
        // request goes out.
        click(d, "id_loginview_page_gamelogin_iv_jiruyouxi");
        assertEquals("账号不能为空哦", ShadowToast.getTextOfLatestToast());
        type(d, "id_loginview_page_gamelogin_et_account", a.username);
        click(d, "id_loginview_page_gamelogin_iv_jiruyouxi");
        assertEquals("密码不能为空哦", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("/api/login/normalLogin"));
        // a wrong password: the server refuses, the game hears of a failed login, the dialog stays
        type(d, "id_loginview_page_gamelogin_et_psw", "wrong11");
        // The wrong password reaches the server, which refuses it.
        click(d, "id_loginview_page_gamelogin_iv_jiruyouxi");
        assertFalse(new JSONObject(GameRun.awaitUnity(LOGIN)).getBoolean("success"));
        assertTrue(d.isShowing());
        // register: passwords must match; a taken name is refused by the server
        click(d, "id_loginview_page_gamelogin_tv_go_account_register");
        // The name of an existing account; mismatched passwords are caught on the client first.
        type(d, "id_loginview_page_gameregister_et_account", a.username);
        type(d, "id_loginview_page_gameregister_et_psw", "secret1");
        type(d, "id_loginview_page_gameregister_et_psw_again", "secret2");
        click(d, "id_loginview_page_gameregister_iv_jinruyouxi");
        assertEquals("前后两次密码不一致呢", ShadowToast.getTextOfLatestToast());
        type(d, "id_loginview_page_gameregister_et_psw_again", "secret1");
        UnityPlayer.messages.clear();
        // With matching passwords, the server refuses the taken name, and a's password stays as it
        // was.
        click(d, "id_loginview_page_gameregister_iv_jinruyouxi");
        assertFalse(new JSONObject(GameRun.awaitUnity(LOGIN)).getBoolean("success"));
        assertEquals("secret1", a.password);
        // reset: a wrong SMS code is refused with the server's message
        click(d, "id_loginview_page_gameregister_iv_back");
        click(d, "id_loginview_page_gamelogin_tv_go_find_psw");
        // An empty phone field is refused on the client.
        click(d, "id_loginview_page_game_reset_psw_iv_chongshemima");
        assertEquals("手机号不能为空哦", ShadowToast.getTextOfLatestToast());
        String phone = phone();
        // Binding a random phone to a lets the reset reach the server, which rejects the made-up
        // code and leaves the password unchanged.
        a.mobile = phone;
        type(d, "id_loginview_page_game_reset_psw_et_account", phone);
        type(d, "id_loginview_page_game_reset_psw_et_yanzhengma", "000000");
        type(d, "id_loginview_page_game_reset_psw_et_psw", "newpass1");
        type(d, "id_loginview_page_game_reset_psw_et_psw_again", "newpass1");
        click(d, "id_loginview_page_game_reset_psw_iv_chongshemima");
        assertTrue(GameRun.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("secret1", a.password);
    }

    /** Unity's login: the login dialog opens (no refresh token is kept yet). */
    private Dialog openLogin() throws Exception {
        // Login type 1 opens the login dialog here, since nothing is cached.
        game.login(1);
        return awaitShown(LoginDialog.getInstance());
    }

    /** A new account logged in through the dialog. */
    private Store.Account loginNewAccount() throws Exception {
        Store.Account a = server.store.addAccount(unique("usr"), "secret1");
        Dialog d = openLogin();
        type(d, "id_loginview_page_gamelogin_et_account", a.username);
        type(d, "id_loginview_page_gamelogin_et_psw", "secret1");
        click(d, "id_loginview_page_gamelogin_iv_jiruyouxi");
        assertLoggedIn(a, a.username);
        return a;
    }

    /**
     * Checks the callback against the store: success, plus the account's userid and token. The
     * expected username is passed in because a phone login echoes the number.
     */
    private void assertLoggedIn(Store.Account a, String username) throws Exception {
        JSONObject r = new JSONObject(GameRun.awaitUnity(LOGIN));
        // The whole JSON serves as the failure message.
        assertTrue(r.toString(), r.getBoolean("success"));
        assertEquals(a.userid, r.getString("userid"));
        assertEquals(a.token, r.getString("token"));
        assertEquals(username, r.getString("username"));
    }

    /** The dialog a screen keeps in its field (loginDialog or dialog), once it shows. */
    private static Dialog awaitShown(Object screen) {
        // LoginDialog keeps its dialog in loginDialog; every other screen passed here uses dialog.
        String field = screen instanceof LoginDialog ? "loginDialog" : "dialog";
        // The await result is ignored; the field is read again and asserted, so a timeout fails
        // here.
        GameRun.await(() -> {
            Dialog d = ReflectionHelpers.getField(screen, field);
            return d != null && d.isShowing();
        });
        Dialog d = ReflectionHelpers.getField(screen, field);
        assertTrue(d != null && d.isShowing());
        return d;
    }

    /** Calls the pay page's "fee" bridge method that the server's answer names, as the page's script does. */
    private static void callBridge(WebView web, JSONObject call) throws Exception {
        // The JSON holds fn and args, as in the literal calls in payClosedRefusedAndRepeated.
        GameRun.callJs(shadowOf(web).getJavascriptInterface("fee"), call);
    }

    /** Whether this test sent a request to the path. */
    private boolean sent(String path) {
        java.util.List<String> all = server.requests();
        // Searches only entries logged since the test began, and matches the path with its "?", so
        // "/api/login" would not match "/api/login/normalLogin?…".
        return all.subList(requestsBefore, all.size()).toString().contains(path + "?");
    }

    private static void type(Dialog d, String idName, String text) {
        GameRun.<EditText>view(d, idName).setText(text);
    }

    private static void click(Dialog d, String idName) {
        // Unlike LoginTest's click, this doesn't check performClick's result; 60 ms of looper time
        // lets the click's posted work run.
        GameRun.view(d, idName).performClick();
        GameRun.idleFor(60);
    }

    private String unique(String prefix) {
        // Six digits from 100000 to 999999, e.g. "acc482913".
        return prefix + (100000 + random.nextInt(900000));
    }

    private String phone() {
        // 11 digits: "139" followed by a number from 10000000 to 99999999.
        return "139" + (10000000 + random.nextInt(90000000));
    }
}
