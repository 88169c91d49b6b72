/*
 * Drives the old-API login flow end to end under Robolectric. Each test starts a game run, asks
 * for login the way Unity does, works the LoginSelectActivity pages by view id, and reads the JSON
 * that arrives on the login callback message. A StubServer held by each test instance supplies
 * accounts, SMS codes and a request log, so tests both seed the server and check what the client
 * sent. loginScreen must run before any page clicks, because only it captures and builds the
 * activity the game started. UnityPlayer.messages is cleared before each step whose result is
 * read, so an earlier callback can't pass for the new one.
 */
package com.jalmerex.lhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.SdkSessionUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.meltavio.server.Store.Account;
import com.meltavio.server.StubServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Each way into the SDK's own login, from Unity's login call through the screens to what Unity gets. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Name of the Unity message that carries the login result JSON; loginResult and the null
     * checks on GameRun.unity read it.
     */
    static final String LOGIN = "HMSDK_LHTY2Unity_LoginCallback";
    /**
     * JUnit builds a new instance for each test, so each test calls StubServer.start() once
     * through this initializer and seeds accounts through that server's store.
     */
    StubServer server = StubServer.start();

    // ---- the ways in --------------------------------------------------------------------

    @Test
    public void accountAndPassword() throws Exception {
        // A random six-digit suffix keeps the name from clashing with accounts that other tests
        // add to the store.
        Account a = server.store.addAccount("acct" + server.store.randomDigits(6), "secret1");
        UnityProjectActivity game = GameRun.start();
        LoginSelectActivity screen = loginScreen(game);
        // All four entry buttons of page 1 must be visible; the button name is the assert message,
        // so a failure names the missing one.
        for (String b : new String[]{"quick", "phone", "wx", "more"}) {
            assertTrue(b, shown(screen, "id_loginSelect_page1_" + b + "_ll"));
        }
        byAccount(screen, a.username, "secret1");
        // The callback must echo the store's own userid, token and username for this account, not
        // just report success.
        JSONObject r = loginResult();
        assertTrue(r.getBoolean("success"));
        assertEquals(a.userid, r.getString("userid"));
        assertEquals(a.token, r.getString("token"));
        assertEquals(a.username, r.getString("username"));
    }

    @Test
    public void phoneWithSmsCode() throws Exception {
        String phone = "139" + server.store.randomDigits(8);
        Account a = server.store.addAccount(phone, "secret1");
        // With mobile set, the number counts as registered, so the phone page leads to page 6
        // (code login) rather than page 5 (register), which newPhoneScreen reaches for an unknown
        // number.
        a.mobile = phone;
        LoginSelectActivity screen = loginScreen(GameRun.start());
        click(screen, "id_loginSelect_page1_phone_ll");
        type(screen, "id_loginselect_page4_et_phonenum", phone);
        click(screen, "id_loginselect_page4_btn_login");
        assertTrue(GameRun.await(() -> shown(screen, "id_loginselect_login_page_6")));
        // The shown number keeps characters 0–2 and 7–10 and masks the rest, e.g. 13912345678
        // shows as 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(screen, "id_loginselect_page6_ll_phonecodelogin_part_phonenumshow"));
        click(screen, "id_loginselect_page6_ll_phonecodelogin_part_reacquire");
        // Tapping reacquire sends a code; the store records it, and the test reads it back from
        // there.
        assertTrue(GameRun.await(() -> server.store.lastSmsCode(phone) != null));
        TextView again = GameRun.view(screen, "id_loginselect_page6_ll_phonecodelogin_part_reacquire");
        // Right after sending, the button shows a countdown of 59 or 60 seconds, depending on
        // whether a tick has passed yet, and stops taking taps.
        assertTrue(again.getText().toString().matches("(59|60)s后重试"));
        assertFalse(again.isClickable());
        type(screen, "id_loginselect_page6_ll_phonecodelogin_part_input", server.store.lastSmsCode(phone));
        click(screen, "id_loginselect_page6_ll_pswlogin_part_login");
        JSONObject r = loginResult();
        assertTrue(r.getBoolean("success"));
        assertEquals(a.userid, r.getString("userid"));
        // the one-time code is not kept as the phone's password
        assertEquals("", SdkUtils.getHistoryPassword(screen, phone + "&0"));
        // Advancing the main looper's clock by 60 s runs out the whole countdown; the button then
        // shows its reset text, takes taps, and a second tap starts the count again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", again.getText().toString());
        assertTrue(again.isClickable());
        click(screen, "id_loginselect_page6_ll_phonecodelogin_part_reacquire");
        assertTrue(GameRun.await(() -> again.getText().toString().matches("(59|60)s后重试")));
    }

    @Test
    public void registerNewPhoneAccountThenLoggedIn() throws Exception {
        String phone = "138" + server.store.randomDigits(8);
        LoginSelectActivity screen = newPhoneScreen(GameRun.start(), phone);
        assertTrue(GameRun.await(() -> server.store.lastSmsCode(phone) != null)); // sent without asking
        type(screen, "id_loginselect_page5_et_phonemsg", server.store.lastSmsCode(phone));
        // keys types the password one character at a time, so the field's per-character checks
        // run.
        keys(screen, "newpass1");
        click(screen, "id_loginselect_page5_btn_registerandlogin");
        JSONObject r = loginResult();
        assertTrue(r.getBoolean("success"));
        // The account exists only after registration; it is found by its mobile and holds the
        // password typed on page 5.
        Account a = server.store.byMobile(phone);
        assertEquals("newpass1", a.password);
        assertEquals(a.userid, r.getString("userid"));
    }

    @Test
    public void touristWithItsAlertWhenNoPhoneIsBound() throws Exception {
        UnityProjectActivity game = GameRun.start();
        // The quick button logs in as a tourist, with no phone bound.
        click(loginScreen(game), "id_loginSelect_page1_quick_ll");
        JSONObject first = loginResult();
        assertTrue(first.getBoolean("success"));

        // Cleared so the change-account check reads only its own callback.
        UnityPlayer.messages.clear();
        game.changeAccount();
        GameRun.idleFor(100);
        // Change-account reports "1" on its own callback message.
        assertEquals("1", GameRun.unity("HMSDK_LHTY2Unity_ChangeAccountCallback"));
        LoginSelectActivity screen = loginScreen(game); // no auto-login now: the history page
        assertTrue(shown(screen, "id_loginselect_login_page_7"));
        click(screen, "id_loginselect_page7_ll_toselectlogin");
        click(screen, "id_loginSelect_page1_quick_ll");
        // With a tourist login already kept, the quick button now shows an alert dialog instead of
        // logging in straight away.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The false choice only closes the alert; no login follows.
        GameRun.view(alert, "id_layout_touristalert_quick_false").performClick();
        assertFalse(alert.isShowing());
        click(screen, "id_loginSelect_page1_quick_ll");
        // The true choice goes on with the tourist login, which gives back the first run's userid.
        GameRun.view(ShadowDialog.getLatestDialog(), "id_layout_touristalert_quick_true").performClick();
        JSONObject r = loginResult();
        assertTrue(r.getBoolean("success"));
        assertEquals(first.getString("userid"), r.getString("userid"));
    }

    @Test
    public void weChatThroughTheOpenSdk() throws Exception {
        UnityProjectActivity game = GameRun.start();
        LoginSelectActivity screen = loginScreen(game);
        click(screen, "id_loginSelect_page1_wx_ll");
        assertFalse(loginResult().getBoolean("success")); // WeChat is not installed here

        // WeChat's reply to the auth request, as the OpenSDK hands it to the entry activity
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // The reply carries a random auth code and a fixed state string; after onResp, the store
        // holds an account with a WeChat openid for the returned userid.
        resp.code = "wx" + server.store.randomDigits(8);
        resp.state = "wechat_sdk_demo_test";
        UnityPlayer.messages.clear();
        entry.onResp(resp);
        JSONObject r = loginResult();
        assertTrue(r.getBoolean("success"));
        assertNotNull(server.store.byUserid(r.getString("userid")).wxOpenId);
        // A WeChat login's history entry has the form "0#" + username + "&2".
        assertTrue(SdkUtils.getHistoricalUsernames(game).contains("0#" + r.getString("username") + "&2"));

        UnityPlayer.messages.clear();
        game.login(12); // Unity's own WeChat login
        assertFalse(loginResult().getBoolean("success"));
    }

    @Test
    public void historyOfAccountsPickOneDeleteOne() throws Exception {
        Account a = server.store.addAccount("hista" + server.store.randomDigits(5), "secret1");
        Account b = server.store.addAccount("histb" + server.store.randomDigits(5), "secret2");
        UnityProjectActivity game = GameRun.start();
        // Logs in as a, switches account, then logs in as b through page 7's link to the select
        // page, so the history holds both, with b as the latest.
        byAccount(loginScreen(game), a.username, "secret1");
        loginResult();
        game.changeAccount();
        LoginSelectActivity screen = loginScreen(game);
        click(screen, "id_loginselect_page7_ll_toselectlogin");
        byAccount(screen, b.username, "secret2");
        loginResult();

        game.changeAccount();
        screen = loginScreen(game);
        // After another switch, page 7 names the most recent login, b.
        assertEquals(b.username, text(screen, "id_loginselect_page7_tv_changeaccount_text"));
        ListView list = historyList(screen);
        // Two rows: row 1 is a, the older login, so row 0 is b.
        assertEquals(2, list.getChildCount());
        assertEquals(a.username, GameRun.<TextView>view(list.getChildAt(1), "id_layoutnamelist_text").getText().toString());
        // Picking row 1 makes a the account that page 7 will log in.
        shadowOf(list).performItemClick(1);
        assertEquals(a.username, text(screen, "id_loginselect_page7_tv_changeaccount_text"));

        list = historyList(screen);
        // Deleting row 0 removes b both from the adapter and from the stored history, leaving one
        // entry.
        GameRun.view(list.getChildAt(0), "id_layoutnamelist_delete").performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(SdkUtils.getHistoricalUsernames(game).toString().contains(b.username));

        click(screen, "id_loginselect_page7_btn_login"); // the picked account, with its kept password
        JSONObject r = loginResult();
        assertTrue(r.getBoolean("success"));
        assertEquals(a.userid, r.getString("userid"));
    }

    @Test
    public void autoLoginWithTheSavedAccountAndItsSwitchPopup() throws Exception {
        Account a = server.store.addAccount("auto" + server.store.randomDigits(6), "secret1");
        UnityProjectActivity game = GameRun.start();
        byAccount(loginScreen(game), a.username, "secret1");
        loginResult();
        assertEquals(0, game.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP); // the kept password stays out of backups

        UnityPlayer.messages.clear();
        // With a saved account, login type 1 skips the screen: a switch popup names the account
        // while the SDK logs in by itself.
        game.login(1);
        GameRun.idleFor(200);
        assertEquals(a.username, GameRun.<TextView>view(GameRun.latestPopup().getContentView(), "id_layout_changeaccount_pop_tv_username").getText().toString());
        JSONObject r = loginResult();
        assertTrue(r.getBoolean("success"));
        assertEquals(a.userid, r.getString("userid"));
        // Two /api/login requests for a: the manual one and this automatic one.
        assertEquals(2, logins(a));
        // No LoginSelectActivity intent was started for the auto-login.
        assertNull(startedLoginScreen(game));

        game = GameRun.start(); // the next run: the player switches on the popup
        UnityPlayer.messages.clear();
        game.login(1);
        GameRun.idleFor(200);
        // Tapping the popup's switch view stops the auto-login and opens the login screen on page
        // 7 instead.
        GameRun.view(GameRun.latestPopup().getContentView(), "id_layout_changeaccount_pop_tv").performClick();
        UnityProjectActivity g = game;
        // A lambda may only capture effectively final locals, so the game is copied into g and a
        // one-slot array lets the await lambda hand out the screen it finds.
        LoginSelectActivity[] opened = {null};
        assertTrue(GameRun.await(() -> (opened[0] = startedLoginScreen(g)) != null));
        LoginSelectActivity screen = opened[0];
        assertTrue(shown(screen, "id_loginselect_login_page_7"));
        // The stopped auto-login sent no login result to Unity.
        assertNull(GameRun.unity(LOGIN));
        click(screen, "id_loginselect_page7_btn_login");
        assertEquals(a.userid, loginResult().getString("userid"));
    }

    // ---- rules and error paths ------------------------------------------------------------

    @Test
    public void accountPageRefusesEmptyFieldsAndWrongPassword() throws Exception {
        Account a = server.store.addAccount("rule" + server.store.randomDigits(6), "secret1");
        LoginSelectActivity screen = loginScreen(GameRun.start());
        // Three inputs: empty name, empty password and wrong password; each must report failure
        // and leave page 3 showing.
        for (String[] in : new String[][]{{"", "secret1"}, {a.username, ""}, {a.username, "wrong1"}}) {
            UnityPlayer.messages.clear();
            byAccount(screen, in[0], in[1]);
            assertFalse(loginResult().getBoolean("success"));
            assertTrue(shown(screen, "id_loginselect_login_page_3"));
            // The two back buttons return from page 3 through page 2 to page 1, where byAccount
            // starts its clicks.
            click(screen, "id_loginselect_page3_iv_back");
            click(screen, "id_loginselect_page2_iv_back");
        }
        // Only the wrong-password try reached the server, so both empty fields were refused on the
        // client.
        assertEquals(1, logins(a));
        // None of the failed tries left a token behind.
        assertTrue(SdkUtils.getToken(screen).isEmpty());
        UnityPlayer.messages.clear();
        // Leaving the screen with back also reports a failed login to Unity.
        screen.onBackPressed();
        assertFalse(loginResult().getBoolean("success"));
    }

    @Test
    public void registerPasswordRulesAndWrongCode() throws Exception {
        String phone = "137" + server.store.randomDigits(8);
        LoginSelectActivity screen = newPhoneScreen(GameRun.start(), phone);
        assertTrue(GameRun.await(() -> server.store.lastSmsCode(phone) != null));
        // 17 letters are typed one by one.
        EditText psw = keys(screen, "abcdefghijklmnopq");
        assertEquals("abcdefghijklmnop", psw.getText().toString()); // 16 at most
        psw.setText("");
        // The space and the Chinese character are dropped as they are typed, and a toast reports
        // illegal characters.
        keys(screen, "ab c中1");
        // Lets posted main-looper work run before the toast is read.
        GameRun.idleFor(50);
        assertEquals("abc1", psw.getText().toString());
        assertEquals("不能包含非法字符", ShadowToast.getTextOfLatestToast());

        type(screen, "id_loginselect_page5_et_phonemsg", server.store.lastSmsCode(phone));
        click(screen, "id_loginselect_page5_btn_registerandlogin"); // 4 characters: refused here
        assertFalse(loginResult().getBoolean("success"));
        // No register request was logged, so the refusal came from the client.
        assertFalse(server.requests().toString().contains("/api/v1/mobileLogin/mobileReg"));
        // Appending "56" gives "abc156", six characters, so the next refusal has to come from the
        // server.
        keys(screen, "56");
        // Appending a ninth character makes the code wrong.
        type(screen, "id_loginselect_page5_et_phonemsg", server.store.lastSmsCode(phone) + "9");
        UnityPlayer.messages.clear();
        click(screen, "id_loginselect_page5_btn_registerandlogin"); // wrong code: refused by the server
        assertFalse(loginResult().getBoolean("success"));
        // No account was created for the number.
        assertNull(server.store.byMobile(phone));

        // After 60 s of looper time, page 5's countdown has ended as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", text(screen, "id_loginselect_page5_tv_reacquire"));
    }

    @Test
    public void loginTypesFromUnity() throws Exception {
        UnityProjectActivity game = GameRun.start();
        game.login(0); // no earlier login: back to the game's own login page
        assertFalse(loginResult().getBoolean("success"));
        // No login screen was started either.
        assertNull(startedLoginScreen(game));
        UnityPlayer.messages.clear();
        game.login(13); // tourist, no screen
        JSONObject r = loginResult();
        assertTrue(r.getBoolean("success"));
        UnityPlayer.messages.clear();
        game.login(0); // the last login type again
        // Type 0 now repeats the tourist login, giving the same userid without a screen.
        assertEquals(r.getString("userid"), loginResult().getString("userid"));
        assertNull(startedLoginScreen(game));
    }

    @Test
    public void failedIngameAsksBeforeTheLoginScreen() throws Exception {
        // Takes any one app id from the store, then removes its key.
        String appId = server.store.apps.keySet().iterator().next();
        String appKey = server.store.apps.remove(appId); // the server refuses the game's ingame
        UnityProjectActivity game;
        // The finally block puts the key back even if a step fails, so the store's app table is
        // whole again.
        try {
            game = GameRun.start();
            // Waits until the session's ingame flag reads -1, the value it holds after the refused
            // ingame, before asking for login.
            assertTrue(GameRun.await(() -> SdkSessionUtil.getInstance().getFlagIngame() == -1));
            game.login(1);
            GameRun.idleFor(200);
        } finally {
            server.store.apps.put(appId, appKey);
        }
        // A dialog is showing in place of the login screen.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertNull(startedLoginScreen(game));
        GameRun.view(tip, "id_layout_gameexit_cancel").performClick(); // ingame again, then login
        LoginSelectActivity[] opened = {null};
        assertTrue(GameRun.await(() -> (opened[0] = startedLoginScreen(game)) != null));
        // Unity got no login result while the dialog was up.
        assertNull(GameRun.unity(LOGIN));
    }

    // ---- a player's hands -----------------------------------------------------------------

    /** The next login result Unity gets (a login screen's success waits for its popup, up to 10 s). */
    static JSONObject loginResult() throws Exception {
        // Waits at most twice while no login message has arrived; if one still hasn't come,
        // parsing the absent message throws and fails the test.
        for (int i = 0; i < 2 && GameRun.unity(LOGIN) == null; i++) {
            GameRun.await(() -> GameRun.unity(LOGIN) != null);
        }
        return new JSONObject(GameRun.unity(LOGIN));
    }

    /**
     * Clears old messages, asks for login type 1, runs 200 ms of main-looper work, then builds
     * whatever login screen the game started, or returns null if it started none.
     */
    static LoginSelectActivity loginScreen(UnityProjectActivity game) {
        UnityPlayer.messages.clear();
        game.login(1);
        GameRun.idleFor(200);
        return startedLoginScreen(game);
    }

    /** The login screen the game started, built, or null. */
    static LoginSelectActivity startedLoginScreen(Activity game) {
        // Robolectric records started activities instead of launching them, so intents are taken
        // off the queue one by one. Intents for other activities are consumed and dropped, and a
        // later call can't see an intent an earlier one took. The match is built from the same
        // intent, so its extras reach the screen.
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
            if (LoginSelectActivity.class.getName().equals(i.getComponent().getClassName())) {
                return Robolectric.buildActivity(LoginSelectActivity.class, i).setup().get();
            }
        }
        return null;
    }

    /**
     * Page 1's more button leads to page 2, whose account link opens page 3 with the name and
     * password fields.
     */
    static void byAccount(LoginSelectActivity screen, String name, String password) {
        click(screen, "id_loginSelect_page1_more_ll");
        click(screen, "id_loginselect_page2_ll_loginbyaccount");
        type(screen, "id_loginselect_page3_et_username", name);
        type(screen, "id_loginselect_page3_et_psw", password);
        click(screen, "id_loginselect_page3_btn_login");
    }

    /**
     * For a number with no account, the phone page leads to page 5 (register); the helper waits
     * for that page before returning.
     */
    static LoginSelectActivity newPhoneScreen(UnityProjectActivity game, String phone) {
        LoginSelectActivity screen = loginScreen(game);
        click(screen, "id_loginSelect_page1_phone_ll");
        type(screen, "id_loginselect_page4_et_phonenum", phone);
        click(screen, "id_loginselect_page4_btn_login");
        assertTrue(GameRun.await(() -> shown(screen, "id_loginselect_login_page_5")));
        return screen;
    }

    /** Types into the register password field key by key, as its text watcher sees a player type. */
    static EditText keys(Activity screen, String keys) {
        // The field is on page 5, so this works only once newPhoneScreen has shown it. append,
        // unlike setText, makes one change per character, so per-key filtering and the length cap
        // act as they would for a player.
        EditText field = GameRun.view(screen, "id_loginselect_page5_et_setpsw");
        for (char c : keys.toCharArray()) {
            field.append(String.valueOf(c));
        }
        return field;
    }

    /**
     * Opens page 7's account popup and lays out its list rows, so getChildAt can reach them.
     */
    static ListView historyList(LoginSelectActivity screen) {
        click(screen, "id_loginselect_page7_ll_changeaccount");
        ListView list = GameRun.view(GameRun.latestPopup().getContentView(), "id_layoutlistviewpop_lv");
        shadowOf(list).populateItems();
        return list;
    }

    /** The /api/login requests for this account. */
    long logins(Account a) {
        // Counts the entries in the server's request log whose query names this account.
        return server.requests().stream().filter(q -> q.startsWith("/api/login?") && q.contains("username=" + a.username)).count();
    }

    static void click(Activity a, String id) {
        // performClick returns false when no click listener ran, so a dead button fails the test
        // with its id as the message.
        assertTrue(id, GameRun.view(a, id).performClick());
    }

    static void type(Activity a, String id, String text) {
        ((EditText) GameRun.view(a, id)).setText(text);
    }

    static String text(Activity a, String id) {
        return ((TextView) GameRun.view(a, id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both count as not shown.
     */
    static boolean shown(Activity a, String id) {
        return GameRun.view(a, id).getVisibility() == View.VISIBLE;
    }
}
