package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.app.Dialog;

import java.util.regex.Pattern;

public class RegexUtil {
    /** True when the whole input matches the regex. */
    public static boolean matches(String input, String regex) {
        return input != null && Pattern.matches(regex, input);
    }

    /**
     * Called after a quick registration, before the dialog closes. Nothing in the code says what
     * it does to the activity and dialog, so it leaves them as they are.
     */
    public void apply(Activity activity, Dialog dialog) {
    }
}
