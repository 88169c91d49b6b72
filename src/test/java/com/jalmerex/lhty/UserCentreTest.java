/*
 * Exercises the SDK's user centre inside a logged-in game and checks results against the Store of
 * StubServer. Every test starts from loggedInGame, which leaves and comes back to a tourist game
 * so that the game starts FloatWindowService; floatButtonOfTheStartedService then runs that
 * service and finds its button among the window manager's views. The button is driven with
 * MotionEvents built in touch, and opened confirms the class of the next started activity before
 * GameRun.next builds it. The running service is kept in a field so the After method can destroy
 * it once the test ends.
 */
package com.jalmerex.lhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.dengluzhuce.activity.HelpActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.RegisterActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.view.BindingViewHandler;
import com.meltavio.sdk.library.widget.FloatWindowService;
import com.meltavio.server.Store;
import com.meltavio.server.StubServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;


/**
 * The user centre from a logged-in game: the float button, the user-centre panel, phone binding,
 * and the older login and register screens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * The server's Store, which the tests read to look up accounts by token, name or mobile and to
     * get the last SMS code sent to a number.
     */
    private final Store store = StubServer.start().store;
    /**
     * Set only when floatButtonOfTheStartedService builds the service; tests that never start it
     * leave it null, which is why the After method checks before destroying.
     */
    private ServiceController<FloatWindowService> floatService;

    @After
    public void stopFloatService() {
        if (floatService != null) {
            floatService.destroy();
        }
    }

    @Test
    public void afterLoginTheFloatButtonShowsDocksAtAnEdgeAndOpensTheUserCentre() {
        UnityProjectActivity game = loggedInGame();
        View button = floatButtonOfTheStartedService();
        // The right-docked x is the screen width minus the float window's width; for example, a
        // 480 px wide screen and a 100 px window give 380.
        int right = game.getResources().getDisplayMetrics().widthPixels - button.getRootView().getWidth();
        // A drag ending at x 300 must dock the window at the right edge and one ending at x 20 at
        // the left edge; windowX reads the window's layout x, not the view's own position.
        drag(button, 10, 300);
        assertEquals(right, windowX(button));
        drag(button, 300, 20);
        assertEquals(0, windowX(button));

        // A tap is a down and an up at the same point with no move, so nothing is dragged and the
        // button must start SettingActivity.
        tap(button);
        opened(game, SettingActivity.class);
        // it steps aside while the user centre shows
        assertTrue(GameRun.await(() -> floatButton() == null));
    }

    @Test
    public void userCentreTabsLoadTheServersPagesAndBackReturnsToTheGame() throws Exception {
        UnityProjectActivity game = loggedInGame();
        tap(floatButtonOfTheStartedService());
        SettingActivity setting = opened(game, SettingActivity.class);
        assertTrue(GameRun.await(() -> floatButton() == null));
        // The token the game holds after login; each tab's URL must carry it, and the store maps
        // it to the account whose username the page shows.
        String token = SdkUtils.getToken(game);
        String base = StubServer.start().baseUrl;
        assertTrue(shownUrl(setting).startsWith(base + "/user/userCenter.action?"));
        // GameRun.get fetches the shown URL, and the page must contain the username the store has
        // for this token, which ties the page to the logged-in account.
        assertTrue(GameRun.get(shownUrl(setting)).contains(store.byToken(token).username));
        // Each pair is a view id name and the path its tab must load; the last pair returns to the
        // user-centre page after the other tabs have been shown.
        String[][] tabs = {{"id_setting_ll_libao", "/gift/gift.action?"},
                {"id_setting_ll_shimingzhi", "/user/safeCenter_realname.action?"},
                {"id_setting_ll_help", "/help/help.action?"}, {"id_setting_iv_usercenter", "/user/userCenter.action?"}};
        for (String[] tab : tabs) {
            GameRun.view(setting, tab[0]).performClick();
            assertTrue(shownUrl(setting).startsWith(base + tab[1]));
            // The token must appear as a whole parameter with & on both sides, so it can never be
            // the last parameter of the URL.
            assertTrue(shownUrl(setting).contains("&token=" + token + "&"));
        }
        // the forum's address is written into the code; the recommend tab waits for a switch nothing sets
        GameRun.view(setting, "id_setting_ll_gongjv").performClick();
        assertTrue(shownUrl(setting).startsWith("http://tieba.baidu.com/"));
        assertEquals(View.GONE, GameRun.view(setting, "id_setting_ll_tuijian").getVisibility());

        // Back must both unblock the game and bring the float button back, since the button was
        // removed while the page showed.
        setting.onBackPressed();
        assertFalse(SdkUtils.isBlocked(game));
        assertTrue(GameRun.await(() -> floatButton() != null));

        // the page's switch-account button logs out and sends the player back to the game's login
        tap(floatButton());
        setting = opened(game, SettingActivity.class);
        assertTrue(GameRun.await(() -> floatButton() == null));
        // Unity's messages are read from this index on, so only what backToGameLogin sends is
        // checked.
        int before = UnityPlayer.messages.size();
        // The page WebView is the first child of id_setting_fl; the object registered under
        // usercenter is the JavaScript bridge the page calls.
        Object page = shadowOf((WebView) ((ViewGroup) GameRun.view(setting, "id_setting_fl")).getChildAt(0))
                .getJavascriptInterface("usercenter");
        // Called by reflection, as the page's script would call it.
        ReflectionHelpers.callInstanceMethod(page, "backToGameLogin");
        GameRun.idleFor(100);
        assertEquals("SDKMgr.HMSDK_LHTY2Unity_SwitchAccountCallback(1)", UnityPlayer.messages.get(before).toString());
        assertEquals("", SdkUtils.getToken(game));
        Thread.sleep(1200); // the float service looks twice a second
        // The wait spans more than two of the service's looks, after which the logged-out game
        // must have no float button.
        GameRun.idleFor(100);
        assertNull(floatButton());
    }

    @Test
    public void phoneBindingTakesTheSmsCodeAndRefusesAWrongOneWithTheServersMessage() {
        UnityProjectActivity game = loggedInGame();
        // the dialog is a singleton that keeps the activity of its first show
        GameRun.fresh(BindingViewHandler.class);
        // One-slot array so the anonymous callback can record its outcome: bound on success, the
        // failure message otherwise; null means no callback has run yet.
        String[] result = new String[1];
        SdkHandler.getInstance().bindingLoginType(game, SdkGameParam.BINDING_PHONE, new SdkResultCallBack() {
            public void onSuccess(Bundle b) {
                result[0] = "bound";
            }

            public void onFailture(int code, String msg) {
                result[0] = msg;
            }
        });
        GameRun.idleFor(100);
        // After the queued work runs, the binding dialog is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = GameRun.view(dialog, "id_online_layout_view_binding_phone_et_account");
        EditText code = GameRun.view(dialog, "id_online_layout_view_binding_phone_et_yanzhengma");
        View confirm = GameRun.view(dialog, "id_online_layout_view_binding_phone_iv_confirm");
        // A per-run number starting 139; for example, a nanoTime remainder of 5 gives 13910000005.
        String number = "139" + (10000000 + System.nanoTime() % 90000000);

        phone.setText(number);
        GameRun.view(dialog, "id_online_layout_view_binding_phone_iv_huoquyanzhengma").performClick();
        // The store records the last SMS code sent to each number; a countdown text ending in s
        // shows the resend timer has started.
        assertTrue(GameRun.await(() -> store.lastSmsCode(number) != null));
        TextView countdown = GameRun.view(dialog, "id_online_layout_view_binding_phone_tv_huoquyanzhengma_count");
        assertTrue(GameRun.await(() -> countdown.getText().toString().endsWith("s")));

        // Confirm with an empty code is refused with a toast checked at once, without waiting; the
        // wrong code next goes to the server, its message is toasted, nothing is bound and the
        // callback stays silent.
        confirm.performClick();
        assertEquals("验证码不能为空哦", ShadowToast.getTextOfLatestToast());
        code.setText("12345");
        confirm.performClick();
        assertTrue(GameRun.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(store.byMobile(number));
        assertNull(result[0]);

        // With the code the store recorded, the callback reports success, the number is bound to
        // the game's current token, and the dialog closes.
        code.setText(store.lastSmsCode(number));
        confirm.performClick();
        assertTrue(GameRun.await(() -> result[0] != null));
        assertEquals("bound", result[0]);
        assertEquals(SdkUtils.getToken(game), store.byMobile(number).token);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oldLoginAndRegisterScreensRegisterOneClickRegisterGoBackToLoginAndLogIn() {
        UnityProjectActivity game = loggedInGame();
        // This SdkHandler is the account SDK's own class, not the multi-SDK one imported above;
        // its SdkInit is read from the private field sdkInit so tests can open the login screen
        // directly with showAnim.
        SdkInit sdk = ReflectionHelpers.getField(com.meltavio.sdk.library.app.SdkHandler.getInstance(), "sdkInit");
        RegisterActivity register = registerScreen(sdk, game);
        EditText name = GameRun.view(register, "id_register_userName");
        GameRun.<EditText>view(register, "id_register_password").setText("secret12");
        // An all-digit name with a valid password is refused with a toast at once; the name made
        // of letters and digits then goes through.
        name.setText("20240101");
        GameRun.view(register, "btn_register").performClick();
        assertEquals("用户名要包含字母和数字", ShadowToast.getTextOfLatestToast());
        // Varies the name between runs, for example player4217.
        String typed = "player" + System.nanoTime() % 100000;
        name.setText(typed);
        GameRun.view(register, "btn_register").performClick();
        // Registering finishes the screen, the store keeps the typed password, and the game's
        // token becomes the new account's.
        assertTrue(GameRun.await(register::isFinishing));
        assertEquals("secret12", store.byName(typed).password);
        assertEquals(store.byName(typed).token, SdkUtils.getToken(game));

        RegisterActivity oneClick = registerScreen(sdk, game);
        EditText generated = GameRun.view(oneClick, "id_register_userName");
        // The one-click button fills the name field with a generated account; the test waits for
        // the field to be non-empty before registering it.
        GameRun.view(oneClick, "id_register_quickReg").performClick();
        assertTrue(GameRun.await(() -> generated.length() > 0));
        String account = generated.getText().toString();
        GameRun.view(oneClick, "btn_register").performClick();
        assertTrue(GameRun.await(oneClick::isFinishing));
        assertEquals(store.byName(account).token, SdkUtils.getToken(game));

        // id_register_toLgin leads back to LoginActivity, which must come prefilled with the last
        // account registered and a password that later logs in.
        GameRun.view(registerScreen(sdk, game), "id_register_toLgin").performClick();
        LoginActivity login = opened(game, LoginActivity.class);
        EditText password = GameRun.view(login, "id_login_etPassword");
        assertEquals(account, GameRun.<EditText>view(login, "id_login_etName").getText().toString());
        String right = password.getText().toString();
        String token = SdkUtils.getToken(game);
        // A wrong password leaves the screen open and the token unchanged; btn_login being enabled
        // again shows the request has finished.
        password.setText("wrong1234");
        GameRun.view(login, "btn_login").performClick();
        assertTrue(GameRun.await(() -> GameRun.view(login, "btn_login").isEnabled()));
        assertFalse(login.isFinishing());
        assertEquals(token, SdkUtils.getToken(game));
        password.setText(right);
        GameRun.view(login, "btn_login").performClick();
        // The right password logs in again and must issue a token different from the one held
        // before.
        assertTrue(GameRun.await(login::isFinishing));
        assertEquals(store.byName(account).token, SdkUtils.getToken(game));
        assertFalse(token.equals(SdkUtils.getToken(game)));

        // help from the login screen shows the server's help page, and back there returns to it
        sdk.showAnim(game);
        GameRun.view(opened(game, LoginActivity.class), "id_login_iv_help").performClick();
        HelpActivity help = opened(game, HelpActivity.class);
        WebView helpPage = GameRun.view(help, "id_help_wv");
        assertTrue(shadowOf(helpPage).getLastLoadedUrl().startsWith(StubServer.start().baseUrl + "/help/help.action?"));
        help.onBackPressed();
        // back on the login screen goes to the game's listener
        LoginActivity back = opened(game, LoginActivity.class);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    /** The SDK's entry opens the login screen; its register button opens the register screen. */
    private static RegisterActivity registerScreen(SdkInit sdk, Activity game) {
        // Each call opens a new login screen, so every register screen the test uses is a separate
        // activity.
        sdk.showAnim(game);
        GameRun.view(opened(game, LoginActivity.class), "id_login_register_go").performClick();
        return opened(game, RegisterActivity.class);
    }

    /** A tourist's game (GameRun.touristGame) that the player leaves and comes back to, as Android stops and restarts it. */
    private UnityProjectActivity loggedInGame() {
        UnityProjectActivity game = GameRun.touristGame();
        GameRun.leaveAndComeBack(game);
        return game;
    }

    /** Runs the service the game started when it came back (as Android does) and returns its float button. */
    private View floatButtonOfTheStartedService() {
        // getNextStartedService removes the intent from the shadow's queue, so a second call would
        // see a different intent or none.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services on its own; create and then startCommand with
        // flags 0 and start id 1 run its lifecycle.
        floatService = Robolectric.buildService(FloatWindowService.class, started).create().startCommand(0, 1);
        assertTrue(GameRun.await(() -> floatButton() != null));
        return floatButton();
    }

    /**
     * Searches each window the app added to the window manager for a view with id move; null when
     * none has it is how the tests see the button removed.
     */
    private static View floatButton() {
        Context app = RuntimeEnvironment.getApplication();
        // Looked up by name at run time; getIdentifier gives 0 when no such resource exists.
        int id = app.getResources().getIdentifier("move", "id", app.getPackageName());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            if (window.findViewById(id) != null) {
                return window.findViewById(id);
            }
        }
        return null;
    }

    private static int windowX(View button) {
        // The float window's position lives in its root view's WindowManager.LayoutParams, not in
        // the button's own coordinates.
        return ((WindowManager.LayoutParams) button.getRootView().getLayoutParams()).x;
    }

    /**
     * Down at fromX, one move to toX and up at toX; idleFor lets any queued work run before the
     * test reads the window's position.
     */
    private static void drag(View v, float fromX, float toX) {
        touch(v, MotionEvent.ACTION_DOWN, fromX);
        touch(v, MotionEvent.ACTION_MOVE, toX);
        touch(v, MotionEvent.ACTION_UP, toX);
        GameRun.idleFor(100);
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 20);
        touch(v, MotionEvent.ACTION_UP, 20);
    }

    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same, y is fixed at 150, and the event is recycled
        // after dispatch because obtain takes it from a shared pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, 150, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static String shownUrl(SettingActivity setting) {
        // getLastLoadedUrl gives the latest URL loaded into the WebView that is currently first in
        // id_setting_fl.
        View page = ((ViewGroup) GameRun.view(setting, "id_setting_fl")).getChildAt(0);
        return shadowOf((WebView) page).getLastLoadedUrl();
    }

    /** The activity the last one started, checked to be of this type, built and resumed. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Peeking leaves the started-activity queue untouched, so GameRun.next can still build the
        // same activity.
        assertTrue(GameRun.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        assertEquals(type.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        return GameRun.next(from, type);
    }
}
