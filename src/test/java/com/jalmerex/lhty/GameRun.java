package com.jalmerex.lhty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.meltavio.mutisdk.library.api.sdk.SplashActivity;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.server.StubServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the program as a player does (launcher, permission tap, game) against the server stand-in; and the
 * helpers the tests share: views by id name, Unity's messages, settings, singletons, System.exit, the stand-in's pages,
 * WeChat on the phone, the home screen's entries.
 */
public final class GameRun {
    private GameRun() {
    }

    /** Launches SplashActivity, grants READ_PHONE_STATE as the player's tap would, returns the game activity it opens. */
    public static UnityProjectActivity start() {
        StubServer.start();
        UnityPlayer.messages.clear();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        idleFor(200);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        UnityProjectActivity game = Robolectric.buildActivity(UnityProjectActivity.class, next).setup().get();
        idleFor(300);
        return game;
    }

    /** start(), then Unity's tourist login (type 13, no screen), which must succeed. */
    public static UnityProjectActivity touristGame() {
        UnityProjectActivity game = start();
        game.login(13);
        String login = awaitUnity("HMSDK_LHTY2Unity_LoginCallback");
        assertTrue(login, login != null && login.contains("\"success\":true"));
        return game;
    }

    /** Sets a setting in AppUtil_OuterAccess's cache of config/SDK3.properties (it has no setter); returns the value it had. */
    public static String setting(String key, String value) {
        AppUtil_OuterAccess.getGameUseSdk(RuntimeEnvironment.getApplication()); // reads the file into the cache
        Properties config = ReflectionHelpers.getStaticField(AppUtil_OuterAccess.class, "config");
        return (String) config.setProperty(key, value);
    }

    /** Drops the singletons' instances (built once per process and kept with their first activity): each test gets new ones. */
    public static void fresh(Class<?>... singletons) {
        for (Class<?> type : singletons) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
    }

    /** Runs the action with System.exit trapped; returns the status it exited with, or null when it did not. */
    public static Integer exitStatus(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            if (status[0] == null) {
                throw e;
            }
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    /** Runs the main looper (and its delayed posts) for ms of clock time, letting worker threads answer. */
    public static void idleFor(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Idles until the condition holds, for at most 10 s of wall time. */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The view of the activity's window with the given id name. */
    public static <V extends View> V view(Activity activity, String idName) {
        return view(activity.getWindow().getDecorView(), idName);
    }

    /** The view of the dialog's window with the given id name. */
    public static <V extends View> V view(Dialog dialog, String idName) {
        return view(dialog.getWindow().getDecorView(), idName);
    }

    /** The view under root with the given id name. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(View root, String idName) {
        return (V) root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    /** The argument of the last message Unity got for this method, or null. */
    public static String unity(String method) {
        synchronized (UnityPlayer.messages) {
            for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
                if (UnityPlayer.messages.get(i).method.equals(method)) {
                    return UnityPlayer.messages.get(i).arg;
                }
            }
        }
        return null;
    }

    /** The popup window shown last, or null. */
    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The arguments of every message Unity got for this method, in order. */
    public static List<String> unityArgs(String method) {
        List<String> args = new ArrayList<String>();
        synchronized (UnityPlayer.messages) {
            for (UnityPlayer.Message m : UnityPlayer.messages) {
                if (m.method.equals(method)) {
                    args.add(m.arg);
                }
            }
        }
        return args;
    }

    /** Idles until Unity gets a message for this method, and returns its argument (null after 10 s). */
    public static String awaitUnity(String method) {
        await(() -> unity(method) != null);
        return unity(method);
    }

    /** The activity the given one started last, built and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** How many requests the server stand-in got whose "path?query" starts so. */
    public static long requests(String prefix) {
        return StubServer.start().requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    /** GET as a WebView does (characters a URL may not hold are percent-encoded); the body. */
    public static String get(String url) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : url.getBytes(StandardCharsets.UTF_8)) {
            int c = x & 0xff;
            b.append(c > 0x20 && c < 0x7f && "\"{}|\\^`<>".indexOf(c) < 0 ? String.valueOf((char) c) : String.format("%%%02X", c));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(b.toString()).openConnection();
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Calls a method of a page's JavaScript bridge as the page's script does. */
    public static void callJs(Object bridge, String fn, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(fn) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
    }

    /** Calls the bridge method a stand-in page's answer names ({fn, args}), as its script does. */
    public static void callJs(Object bridge, JSONObject step) throws Exception {
        JSONArray args = step.getJSONArray("args");
        Object[] values = new Object[args.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = args.get(i);
        }
        callJs(bridge, step.getString("fn"), values);
    }

    /** The player leaves the game and comes back to it, as Android pauses, stops, restarts and resumes it. */
    public static void leaveAndComeBack(Activity game) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(game);
        host.callActivityOnStop(game);
        host.callActivityOnRestart(game);
        host.callActivityOnStart(game);
        host.callActivityOnResume(game);
        idleFor(100);
    }

    /** The home screen's entry (launcher intent-filter) for that activity; fails when the manifest gives it none. */
    public static ResolveInfo launcherEntry(Class<? extends Activity> type) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                launcher.setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0)) {
            if (entry.activityInfo.name.equals(type.getName())) {
                return entry;
            }
        }
        throw new AssertionError(type.getName() + " has no launcher entry");
    }

    /** Starts the activity from its home-screen entry, presses each named button and returns the toast each shows. */
    public static List<String> pressFromLauncher(Class<? extends Activity> type, String... buttons) {
        ResolveInfo entry = launcherEntry(type);
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        Activity screen = Robolectric.buildActivity(type, tap).setup().get();
        List<String> shown = new ArrayList<String>();
        for (String button : buttons) {
            int before = ShadowToast.shownToastCount();
            view(screen, button).performClick();
            idleFor(100);
            shown.add(ShadowToast.shownToastCount() > before ? ShadowToast.getTextOfLatestToast() : "(no toast)");
        }
        return shown;
    }

    /** WeChat on the phone: its package, signed with WeChat's certificate (as the OpenSDK checks), with pay support. */
    public static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(GameRun.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"),
                "WX_APP_SIGNATURE"))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /**
     * WeChat's answer to the app's entry (manifest name, e.g. <package>.wxapi.WXEntryActivity), checksummed as the
     * OpenSDK checks it; the entry's class is built with it and returned.
     */
    public static <T extends Activity> T weChatReplies(String entry, Class<T> type, BaseResp resp) throws Exception {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx", from = "com.tencent.mm";
        int version = 0x28000000;
        Method checksum = Class.forName("com.tencent.mm.opensdk.channel.a.a").getMethod("a", String.class, int.class, String.class);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version).putExtra("_mmessage_appPackage", from)
                .putExtra("_mmessage_checksum", (byte[]) checksum.invoke(null, content, version, from));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
