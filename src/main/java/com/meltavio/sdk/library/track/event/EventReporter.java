package com.meltavio.sdk.library.track.event;

import android.content.Context;

import com.meltavio.sdk.library.utils.StatisticsUtil;

import java.util.Map;

/**
 * Reports the SDK's statistics events to the statistics log: 11 a new account registered, 12 an
 * existing account logged in (params userid, method, is_success), 111 a screen resumed, 112 a
 * screen paused.
 */
public class EventReporter {
    private static final EventReporter instance = new EventReporter();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return instance;
    }

    public void report(int eventId, Map<String, String> params) {
        StatisticsUtil.getInstance().log("event " + name(eventId) + " " + params, 0);
    }

    /** A screen's lifecycle event; context names the screen. */
    public void report(Context context, int eventId, Map<String, String> params) {
        StatisticsUtil.getInstance().log("event " + name(eventId) + " " + context.getClass().getSimpleName()
                + (params == null ? "" : " " + params), 0);
    }

    private static String name(int eventId) {
        switch (eventId) {
            case 11: return "register";
            case 12: return "login";
            case 111: return "resume";
            case 112: return "pause";
            default: return String.valueOf(eventId);
        }
    }
}
