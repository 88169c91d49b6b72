/*
 * Exercises real-name verification, role reports, the exit dialog, the publish channel flags,
 * sharing and the binding dialog, each started from a call the game makes. Results are observed
 * through Unity messages, the stub server's store, dialogs, popups, toasts and started intents.
 * Each test instance starts its own server. rolesBefore records how many role reports the store
 * already held, so awaitRole counts only this test's reports. freshDialogs resets the real-name
 * and binding dialog singletons before each test. loggedIn starts a tourist game and keeps its
 * Store account, so tests can read what the server stored for that player.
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

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.view.BindingViewHandler;
import com.meltavio.sdk.library.view.RealNameAuthViewHandler;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.meltavio.server.Store;
import com.meltavio.server.StubServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Real-name check, role report, exit dialog, publish channel and share, each from Unity's call. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Every verification answer arrives under this Unity message as JSON with status, age and
     * success.
     */
    private static final String VERIFY = "HMSDK_LHTY2Unity_VerifyIDCardCallback";
    /**
     * An adult ID and a child ID; the adult's expected age is computed in the test from the birth
     * date it pairs with that ID.
     */
    private static final String ADULT_ID = "110105199003070017", CHILD_ID = "110105201503070013";

    private final StubServer server = StubServer.start();
    private final List<String> shareAnswers = new ArrayList<>();
    /**
     * Field initializers run in the order they are written, so server is already started when the
     * store's current role count is read here.
     */
    private final int rolesBefore = server.store.roleInfos.size();
    private Store.Account account;

    @Before
    public void freshDialogs() {
        // Both handlers are singletons that keep their dialogs, so each test starts from new ones.
        GameRun.fresh(RealNameAuthViewHandler.class, BindingViewHandler.class);
    }

    @Test
    public void verifyIdCardTakesTheRealNameOnTheDialogAndUnityGetsTheAge() throws Exception {
        UnityProjectActivity game = loggedIn();
        // The tourist account is not yet verified, so the dialog opens along with a prompt toast.
        game.verifyIDCard();
        Dialog dialog = awaitDialog();
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        GameRun.<EditText>view(dialog, "id_layout_view_realname_auth_et_realname").setText("张三");
        GameRun.<EditText>view(dialog, "id_layout_view_realname_auth_et_idcardnum").setText(ADULT_ID);
        GameRun.view(dialog, "id_layout_view_realname_auth_iv_submit").performClick();

        JSONObject answer = new JSONObject(GameRun.awaitUnity(VERIFY));
        // Period.getYears counts whole years only, so the expected age rises on the birthday
        // itself and not before; it follows the real clock.
        int age = Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears();
        // Status 1 marks an adult; the child case later gets status 0.
        assertEquals(1, answer.getInt("status"));
        assertEquals(age, answer.getInt("age"));
        assertTrue(answer.getBoolean("success"));
        assertFalse(dialog.isShowing());
        assertEquals("张三", account.realName);
        assertEquals(age, account.age);
    }

    @Test
    public void realNameDialogRefusesEmptyAndWrongEntriesAndAVerifiedUserIsNotAskedAgain() throws Exception {
        UnityProjectActivity game = loggedIn();
        game.verifyIDCard();
        Dialog dialog = awaitDialog();
        EditText name = GameRun.view(dialog, "id_layout_view_realname_auth_et_realname");
        EditText id = GameRun.view(dialog, "id_layout_view_realname_auth_et_idcardnum");
        View submit = GameRun.view(dialog, "id_layout_view_realname_auth_iv_submit");
        // The request count is taken first, so the next checks prove that empty entries send
        // nothing.
        long sent = GameRun.requests("/api/realNameNew");
        submit.performClick();
        assertEquals("姓名不能为空哦", ShadowToast.getTextOfLatestToast());
        // The padded name is later stored as 李四, so it is trimmed; an ID of only spaces counts as
        // empty.
        name.setText("  李四 ");
        id.setText("   ");
        submit.performClick();
        assertEquals("身份证号码不能为空哦", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, GameRun.requests("/api/realNameNew"));
        // This number passes the checks made on the phone and is refused by the server, so the
        // message is awaited and the dialog stays open with nothing sent to Unity.
        id.setText("110105199003070018");
        submit.performClick();
        assertTrue(GameRun.await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());
        assertNull(GameRun.unity(VERIFY));

        GameRun.view(dialog, "id_layout_view_realname_auth_iv_close").performClick();
        // Closing the dialog reports exactly status -1, age 0 and success false.
        assertEquals("{\"status\":-1,\"age\":0,\"success\":false}", GameRun.awaitUnity(VERIFY));
        assertFalse(dialog.isShowing());

        UnityPlayer.messages.clear();
        game.verifyIDCard();
        // The handler kept the closed dialog and shows that same one again; the name field still
        // holds the padded 李四.
        assertSame(dialog, awaitDialog());
        id.setText(CHILD_ID);
        submit.performClick();
        JSONObject child = new JSONObject(GameRun.awaitUnity(VERIFY));
        assertEquals(0, child.getInt("status"));
        assertTrue(child.getInt("age") < 18 && child.getBoolean("success"));
        assertEquals("李四", account.realName);

        // verified now: the server's record answers without the dialog
        UnityPlayer.messages.clear();
        game.verifyIDCard();
        // The server's stored record gives the same JSON that the dialog produced.
        assertEquals(child.toString(), GameRun.awaitUnity(VERIFY));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void subRoleReportsTheRoleWhichTheServerKeeps() {
        UnityProjectActivity game = loggedIn();
        // The token is pulled from the login callback's JSON with a regex, to be compared with
        // what the role report carries.
        String token = GameRun.unity("HMSDK_LHTY2Unity_LoginCallback").replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
        game.subRole("levelUp", 1700000000L, "88");
        Map<String, String> kept = awaitRole(1);
        // With no role details given, the server keeps 0 and 无 for the role and realm fields,
        // noLogin 0 because a token exists, and appId 1001.
        assertEquals("0", kept.get("roleId"));
        assertEquals("无", kept.get("roleName"));
        assertEquals("0", kept.get("roleLevel"));
        assertEquals("0", kept.get("realmId"));
        assertEquals("无", kept.get("realmName"));
        assertEquals("0", kept.get("noLogin"));
        assertEquals(token, kept.get("token"));
        assertEquals("1001", kept.get("appId"));
    }

    @Test
    public void roleReportWithoutLoginIsMarkedSoAndTheFieldFormSendsTheServerAsRealm() {
        GameRun.start().subRole("create", 1700000000L, "0");
        // Before any login, the report is marked noLogin 1 and carries an empty token.
        assertEquals("1", awaitRole(1).get("noLogin"));
        assertEquals("", awaitRole(1).get("token"));

        // In this form, 7L and 七区 become the realm's id and name.
        SdkHandler.getInstance().submitRoleInfo("r-7", "Hero", 25L, 7L, "七区", "3");
        Map<String, String> kept = awaitRole(2);
        assertEquals("r-7", kept.get("roleId"));
        assertEquals("Hero", kept.get("roleName"));
        assertEquals("25", kept.get("roleLevel"));
        assertEquals("7", kept.get("realmId"));
        assertEquals("七区", kept.get("realmName"));
    }

    @Test
    public void doExitCancelKeepsTheGameAndConfirmTellsUnityAndEndsIt() {
        UnityProjectActivity game = GameRun.start();
        game.doExit();
        Dialog dialog = awaitDialog();
        GameRun.view(dialog, "id_layout_gameexit_cancel").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        // Cancel tells Unity nothing; null means the message was never sent.
        assertNull(GameRun.unity("HMSDK_LHTY2Unity_ExitGame"));

        game.doExit();
        Dialog again = awaitDialog();
        // A second doExit builds a new dialog rather than reusing the one that was dismissed.
        assertNotSame(dialog, again);
        // the game ends the process after finishing
        assertEquals(Integer.valueOf(0), GameRun.exitStatus(() -> GameRun.view(again, "id_layout_gameexit_true").performClick()));
        assertFalse(again.isShowing());
        // Confirm sends ExitGame with an empty payload, which differs from the null seen after
        // cancel.
        assertEquals("", GameRun.unity("HMSDK_LHTY2Unity_ExitGame"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void publishChannelContactAndAdComeFromTheSettingsAndManifest() {
        UnityProjectActivity game = GameRun.start();
        assertEquals("1", game.getGamePublishChannel());
        assertTrue(game.canShowContact());
        assertTrue(game.hasAd());
    }

    @Test
    public void shareOnThePanelGoesToWeChatWhoseAnswerReachesTheGame() throws Exception {
        UnityProjectActivity game = GameRun.start();
        share(game, 1, 0);
        PopupWindow panel = awaitPanel();
        GameRun.view(panel.getContentView(), "id_sdk_share_WX").performClick();
        assertFalse(panel.isShowing());
        // Without WeChat the callback gets code 0 and the same text is shown as a toast.
        assertEquals("[0 您还没有安装微信]", shareAnswers.toString());
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        shareAnswers.clear();
        GameRun.installWeChat();
        share(game, 1, 0);
        GameRun.view(awaitPanel().getContentView(), "id_sdk_share_WX").performClick();
        Intent toWeChat = shadowOf(game).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The appid reaches WeChat inside the message content extra.
        assertEquals("weixin://sendreq?appid=wx6c1d2e3f4a5b6c7d", toWeChat.getStringExtra("_mmessage_content"));
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp(); // WeChat shares and answers the app's entry
        // The reply carries the request's transaction, so the answer can be matched to this share.
        shared.transaction = toWeChat.getStringExtra("_wxapi_basereq_transaction");
        // The entry activity finishes once it has passed the answer on to the game.
        assertTrue(GameRun.weChatReplies(game.getPackageName() + ".wxapi.WXEntryActivity", WXEntryActivity.class, shared)
                .isFinishing());
        assertEquals("[ok 分享成功]", shareAnswers.toString());
    }

    @Test
    public void sharePanelClosesOnTheDimAreaAndOtherModesShareAtOnceOrThroughTheSystem() {
        UnityProjectActivity game = GameRun.start();
        share(game, 1, 0);
        PopupWindow panel = awaitPanel();
        GameRun.view(panel.getContentView(), "id_sdk_share_main_view").performClick();
        assertFalse(panel.isShowing());
        // A tap on the dim area outside the panel closes it and reports code 2.
        assertEquals("[2 取消分享]", shareAnswers.toString());

        shareAnswers.clear();
        // Mode 0 skips the panel and goes straight to WeChat, so it fails at once the same way.
        share(game, 0, 0);
        assertTrue(GameRun.await(() -> shareAnswers.size() == 1));
        assertEquals("[0 您还没有安装微信]", shareAnswers.toString());

        share(game, 2, 0);
        GameRun.idleFor(100);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a newline and the content; the URL is not in it.
        assertEquals("标题\n来玩", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bindingTypesPastTheIntegerCacheAreKnown() {
        UnityProjectActivity game = GameRun.start();
        // valueOf(161) lies outside the -128 to 127 Integer cache and returns its own object, so
        // the dialog shows only if the type is matched by value.
        SdkHandler.getInstance().bindingLoginType(game, Integer.valueOf(161), null);
        assertNotNull(GameRun.view(awaitDialog(), "id_online_layout_view_binding_phone_et_account"));
    }

    private UnityProjectActivity loggedIn() {
        UnityProjectActivity game = GameRun.touristGame();
        String login = GameRun.unity("HMSDK_LHTY2Unity_LoginCallback");
        // The userid is parsed from the login JSON with a regex; age -1 in the store means not yet
        // verified.
        account = server.store.byUserid(login.replaceAll(".*\"userid\":\"(\\d+)\".*", "$1"));
        assertEquals(-1, account.age);
        return game;
    }

    /** The game's share call: mode 0 at once to WeChat, 1 the panel, 2 the system chooser; a web page. */
    private void share(UnityProjectActivity game, int mode, int scene) {
        // The scene and the trailing arguments stay at zero or empty; only mode, title, text and
        // URL change what these tests see.
        SdkHandler.getInstance().gameShare(mode, scene, 0, game, "标题", "来玩", "https://game.example/share", "", "",
                new SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle data) {
                        shareAnswers.add("ok " + data.getString("share"));
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        shareAnswers.add(code + " " + msg);
                    }
                });
    }

    /** The n-th role report the server kept in this test. */
    private Map<String, String> awaitRole(int n) {
        // Waits for at least rolesBefore + n reports and returns the one at index rolesBefore + n
        // - 1; with 3 before and n = 2 that is index 4.
        assertTrue(GameRun.await(() -> server.store.roleInfos.size() >= rolesBefore + n));
        // The store's monitor is held while the list is read.
        synchronized (server.store) {
            return server.store.roleInfos.get(rolesBefore + n - 1);
        }
    }

    private static Dialog awaitDialog() {
        // The latest dialog may be an older one that was dismissed, so the wait is for one that is
        // showing.
        assertTrue(GameRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static PopupWindow awaitPanel() {
        assertTrue(GameRun.await(() -> GameRun.latestPopup() != null));
        return GameRun.latestPopup();
    }
}
