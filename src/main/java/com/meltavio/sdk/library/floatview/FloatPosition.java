package com.meltavio.sdk.library.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the float button was last left, kept in the app's preferences. (-size, -size) means no
 * saved place: the button then starts at the corner getEdgeMode names.
 */
public class FloatPosition {
    private static final String PREFS = "hand_float_position";
    private static volatile FloatPosition instance = null;

    /** 1 bottom left, 2 bottom right, 3 top right, 4 top left. */
    private int edgeMode = 4;

    private FloatPosition() {
    }

    public static FloatPosition getInstance() {
        if (instance == null) {
            synchronized (FloatPosition.class) {
                if (instance == null) {
                    instance = new FloatPosition();
                }
            }
        }
        return instance;
    }

    public int getEdgeMode() {
        return edgeMode;
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setX(Activity activity, int x) {
        prefs(activity).edit().putInt("x", x).apply();
    }

    public static void setY(Activity activity, int y) {
        prefs(activity).edit().putInt("y", y).apply();
    }

    public static int getX(Activity activity) {
        return prefs(activity).getInt("x", -FloatViewHandler.floatSizePx);
    }

    public static int getY(Activity activity) {
        return prefs(activity).getInt("y", -FloatViewHandler.floatSizePx);
    }
}
