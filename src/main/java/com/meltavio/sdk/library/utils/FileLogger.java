package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The SDK's file log: each line goes to android.util.Log and to files/hand_sdk.log. */
public class FileLogger {
    private static final FileLogger instance = new FileLogger();
    private static final long MAX_SIZE = 512 * 1024;

    public static FileLogger getInstance() {
        return instance;
    }

    /** The log file (what LogUploader uploads), null before the SDK has a context. */
    public File getLogFile() {
        Context c = SdkUtils.appContext;
        return c == null ? null : new File(c.getFilesDir(), "hand_sdk.log");
    }

    /** level 0 info, other values warnings. */
    public synchronized void writeLog(String msg, int level) {
        if (level == 0) Log.i("HandSdk", String.valueOf(msg)); else Log.w("HandSdk", String.valueOf(msg));
        File f = getLogFile();
        if (f == null) return;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter w = new FileWriter(f, f.length() < MAX_SIZE)) {
            w.write(time + " [" + level + "] " + msg + "\n");
        } catch (Exception e) {
            Log.w("HandSdk", "log file: " + e);
        }
    }
}
