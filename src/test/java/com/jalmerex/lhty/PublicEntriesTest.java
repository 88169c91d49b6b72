/*
 * Runs the SDK's dialog login, live video and tourist login with the task worker through their
 * public entries on a game that GameRun starts, as a host app would. Results are checked in three
 * places: the Result callback, the StubServer store and Unity's messages. Each dialog test steps
 * through the login pages by view id name, typing into fields and clicking buttons in the order
 * each page needs. GameRun.await polls for answers that arrive after a server round trip. Checks
 * that happen on the click itself, such as empty fields or a short password, are asserted at once
 * without waiting.
 */
package com.jalmerex.lhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.view.loginandsetting.LoginViewHandler;
import com.meltavio.server.StubServer;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The dialog-style login (LoginViewHandler), live video (SdkInit.gameLivePlayer) and the
 * task/ tourist worker (LoginFactory type 13). Nothing in the program shows the dialog or starts
 * live video, so those run from their public entries on the game activity, as a host would.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicEntriesTest {
    /** What the SDK reports to its callback. */
    static class Result implements SdkResultCallBack {
        /**
         * Both fields are volatile so that a value written by whichever thread runs the callback
         * is seen by the test thread that polls them in GameRun.await; a null bundle means no
         * success has arrived yet.
         */
        volatile Bundle bundle;
        volatile String failure;

        /**
         * Only the latest success is kept; a later report overwrites the earlier bundle.
         */
        public void onSuccess(Bundle b) {
            bundle = b;
        }

        /**
         * Only the message is kept and the code is dropped, so tests compare the message text
         * alone.
         */
        public void onFailture(int code, String msg) {
            failure = msg;
        }
    }

    /** Shows the login dialog on the game as its public show() does on a first call. */
    private static Dialog showDialog(Activity game, Result result) {
        GameRun.fresh(LoginViewHandler.class); // the singleton keeps its dialog: start from a new one per test
        // ShadowDialog.getLatestDialog returns the most recently created dialog, which here is the
        // one this show call built on the fresh handler.
        LoginViewHandler.getInstance().show(game, result);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * setText sets the field directly and dispatches no key events, so this only supplies the
     * values the dialog reads when a button is clicked.
     */
    private static void type(Dialog d, String idName, String text) {
        GameRun.<TextView>view(d, idName).setText(text);
    }

    /**
     * Covers three ways in: tourist on page 1; account through more, page 2 and page 3; phone
     * through page 4's SMS and page 5's register. Each way gets its own Result and a new dialog,
     * so a success from one way can't satisfy the next await.
     */
    @Test
    public void dialogLoginWaysReportTheAccountToTheCallback() throws Exception {
        StubServer server = StubServer.start();
        server.store.addAccount("dlgplayer1", "secret1");
        UnityProjectActivity game = GameRun.start();

        Result tourist = new Result();
        Dialog d = showDialog(game, tourist);
        assertEquals(View.VISIBLE, GameRun.view(d, "id_loginselect_login_page_1").getVisibility());
        GameRun.view(d, "id_loginSelect_page1_quick_ll").performClick();
        assertTrue(GameRun.await(() -> tourist.bundle != null));
        // The token reported to the callback must map, in the store, to an account marked as
        // tourist.
        assertTrue(server.store.byToken(tourist.bundle.getString("token")).tourist);
        assertFalse(d.isShowing());

        Result account = new Result();
        d = showDialog(game, account);
        GameRun.view(d, "id_loginSelect_page1_more_ll").performClick();
        GameRun.view(d, "id_loginselect_page2_ll_loginbyaccount").performClick();
        type(d, "id_loginselect_page3_et_username", "dlgplayer1");
        type(d, "id_loginselect_page3_et_psw", "secret1");
        GameRun.view(d, "id_loginselect_page3_btn_login").performClick();
        assertTrue(GameRun.await(() -> account.bundle != null));
        assertEquals(server.store.byName("dlgplayer1").userid, account.bundle.getString("userid"));
        assertEquals(server.store.byName("dlgplayer1").token, account.bundle.getString("token"));

        Result phone = new Result();
        d = showDialog(game, phone);
        GameRun.view(d, "id_loginSelect_page1_phone_ll").performClick();
        type(d, "id_loginselect_page4_et_phonenum", "13700001001");
        GameRun.view(d, "id_loginselect_page4_btn_login").performClick();
        // The SMS code is read back from the stub store instead of being typed by a player; the
        // await holds until the send request has reached the server.
        assertTrue(GameRun.await(() -> server.store.lastSmsCode("13700001001") != null));
        // A number the store doesn't know opens page 5, the register page; the next test shows
        // that a registered number opens page 6 instead.
        assertEquals(View.VISIBLE, GameRun.view(d, "id_loginselect_login_page_5").getVisibility());
        type(d, "id_loginselect_page5_et_phonemsg", server.store.lastSmsCode("13700001001"));
        type(d, "id_loginselect_page5_et_setpsw", "phone123");
        GameRun.view(d, "id_loginselect_page5_btn_registerandlogin").performClick();
        assertTrue(GameRun.await(() -> phone.bundle != null));
        assertEquals(server.store.byMobile("13700001001").userid, phone.bundle.getString("userid"));
    }

    @Test
    public void dialogRefusesEmptyFieldsAndWrongSecretsWithTheirMessages() throws Exception {
        StubServer server = StubServer.start();
        server.store.addAccount("dlgplayer2", "secret2");
        // addAccount returns the new account, and setting its mobile makes the phone path treat
        // 13700002002 as registered.
        server.store.addAccount("13700002002", "phone222").mobile = "13700002002";
        UnityProjectActivity game = GameRun.start();

        Result r = new Result();
        Dialog d = showDialog(game, r);
        GameRun.view(d, "id_loginSelect_page1_more_ll").performClick();
        GameRun.view(d, "id_loginselect_page2_ll_loginbyaccount").performClick();
        type(d, "id_loginselect_page3_et_username", "");
        GameRun.view(d, "id_loginselect_page3_btn_login").performClick();
        // Asserted without waiting because the empty-name refusal happens on the click, before any
        // request.
        assertEquals("用户名不能为空", r.failure);
        type(d, "id_loginselect_page3_et_username", "dlgplayer2");
        type(d, "id_loginselect_page3_et_psw", "wrong22");
        GameRun.view(d, "id_loginselect_page3_btn_login").performClick();
        // A wrong password is only found out by the server, so its message is awaited.
        assertTrue(GameRun.await(() -> "用户名或密码错误".equals(r.failure)));

        // a registered phone goes to the password part of page 6
        GameRun.view(d, "id_loginselect_page3_iv_back").performClick();
        GameRun.view(d, "id_loginselect_page2_iv_back").performClick();
        GameRun.view(d, "id_loginSelect_page1_phone_ll").performClick();
        type(d, "id_loginselect_page4_et_phonenum", "13700002002");
        GameRun.view(d, "id_loginselect_page4_btn_login").performClick();
        assertTrue(GameRun.await(() -> GameRun.view(d, "id_loginselect_login_page_6").getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, GameRun.view(d, "id_loginselect_page6_ll_pswlogin_part").getVisibility());
        type(d, "id_loginselect_page6_ll_pswlogin_part_input", "wrong22");
        GameRun.view(d, "id_loginselect_page6_ll_pswlogin_part_login").performClick();
        assertTrue(GameRun.await(() -> "密码错误".equals(r.failure)));

        // a new phone gets a code; a register password under 6 characters is refused
        GameRun.view(d, "id_loginselect_page6_iv_back").performClick();
        type(d, "id_loginselect_page4_et_phonenum", "13700002003");
        GameRun.view(d, "id_loginselect_page4_btn_login").performClick();
        assertTrue(GameRun.await(() -> server.store.lastSmsCode("13700002003") != null));
        type(d, "id_loginselect_page5_et_phonemsg", server.store.lastSmsCode("13700002003"));
        type(d, "id_loginselect_page5_et_setpsw", "12345");
        GameRun.view(d, "id_loginselect_page5_btn_registerandlogin").performClick();
        // The short password is refused at once and nothing is created: the store has no account
        // for the number and the callback has no bundle.
        assertEquals("密码不能少于6位", r.failure);
        assertNull(server.store.byMobile("13700002003"));
        assertNull(r.bundle);
    }

    @Test
    public void switchAccountDropsTheLoginAndTheDialogOffersTheAccountAgain() throws Exception {
        UnityProjectActivity game = GameRun.start();
        Result r = new Result();
        Dialog d = showDialog(game, r);
        GameRun.view(d, "id_loginSelect_page1_quick_ll").performClick();
        // After the tourist login the dialog closes, and a switch-account popup that shows the
        // player's name takes its place.
        assertTrue(GameRun.await(() -> !d.isShowing()));
        PopupWindow pop = GameRun.latestPopup();
        TextView name = GameRun.view(pop.getContentView(), "id_layout_changeaccount_pop_tv_username");
        assertTrue(name.getText().toString().startsWith("游客"));
        // Tapping switch reopens the dialog, closes the popup, sends nothing to the callback and
        // empties the stored token.
        GameRun.view(pop.getContentView(), "id_layout_changeaccount_pop_tv").performClick();
        assertTrue(d.isShowing());
        assertTrue(GameRun.await(() -> !pop.isShowing()));
        assertNull(r.bundle);
        assertEquals("", SdkUtils.getToken(game));

        // shown again, it offers the last account (page 7), which logs in again
        d.dismiss();
        // No fresh handler this time, so the singleton shows its kept dialog d again, and page 7
        // is checked on that same object.
        LoginViewHandler.getInstance().show(game, r);
        assertTrue(GameRun.await(() -> GameRun.view(d, "id_loginselect_login_page_7").getVisibility() == View.VISIBLE));
        assertEquals(name.getText().toString(), GameRun.<TextView>view(d, "id_loginselect_page7_tv_changeaccount_text").getText().toString());
        GameRun.view(d, "id_loginselect_page7_btn_login").performClick();
        assertTrue(GameRun.await(() -> r.bundle != null));
        assertEquals(name.getText().toString(), r.bundle.getString("username"));
    }

    @Test
    public void liveVideoPlaysOrPushesTheStreamItIsGiven() {
        UnityProjectActivity game = GameRun.start();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The counts are taken first, so the asserts below measure only the views and toasts that
        // the live calls add.
        int views = content.getChildCount();
        int toasts = ShadowToast.shownToastCount();
        // no game code calls gameLivePlayer; MultiSdkHandler builds its SdkInit the same way
        SdkInit init = new SdkInit(game);
        // Type 2 plays: the URL reaches TXLivePlayer and one view is added to the content.
        init.gameLivePlayer(game, 2, "rtmp://live.example/app/match1", new Result());
        GameRun.idleFor(100);
        assertEquals("rtmp://live.example/app/match1", TXLivePlayer.lastUrl);
        assertEquals(views + 1, content.getChildCount());
        assertEquals(toasts, ShadowToast.shownToastCount()); // the stream's status reports show the player nothing

        // Type 1 pushes: the URL reaches TXLivePusher and a second view is added, so each call
        // adds a view of its own.
        init.gameLivePlayer(game, 1, "rtmp://push.example/app/me", new Result());
        GameRun.idleFor(100);
        assertEquals("rtmp://push.example/app/me", TXLivePusher.lastUrl);
        assertEquals(views + 2, content.getChildCount());
    }

    @Test
    public void touristLoginRunsTheTaskWorkerWhenSdkCacheIsOn() throws Exception {
        StubServer server = StubServer.start();
        UnityProjectActivity game = GameRun.start();
        // SdkCache is a singleton shared by every test, which is why the finally block switches it
        // off again.
        SdkCache cache = SdkCache.getInstance();
        // nothing in the program turns SdkCache on: switched on here as a channel build would
        cache.setEnabled(1);
        // Starting with logging on lets the later assertFalse prove that the tourist handler wrote
        // its own value.
        cache.setReady(false);
        cache.setLogEnabled(true);
        try {
            // Type 13 selects the tourist task worker, whose answer reaches Unity's LoginCallback
            // as JSON with success, token and userid.
            game.login(13);
            JSONObject login = new JSONObject(GameRun.awaitUnity("HMSDK_LHTY2Unity_LoginCallback"));
            assertTrue(login.getBoolean("success"));
            assertEquals(server.store.byToken(login.getString("token")).userid, login.getString("userid"));
            // task/TouristLoginHandler keeps whether the tourist has a phone bound (not yet)
            assertFalse(cache.isLogEnabled());
        } finally {
            cache.setEnabled(0);
        }
    }
}
