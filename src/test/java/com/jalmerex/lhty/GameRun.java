package com.jalmerex.lhty;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.meltavio.mutisdk.library.api.sdk.SplashActivity;
import com.meltavio.server.StubServer;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the program as a player does (launcher, permission tap, game) against the server stand-in. */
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
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return (V) activity.getWindow().getDecorView().findViewById(id);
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
}
