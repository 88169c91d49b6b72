package com.meltavio.sdk.library.utils;

import java.util.ArrayList;
import java.util.List;

/** Buffers the game's log lines; flush writes them to the file log when the server's log_data_upload switch is 1. */
public class GameLogWorker {
    private static final GameLogWorker instance = new GameLogWorker();
    private final List<String> lines = new ArrayList<String>();
    private int uploadSwitch;

    public static GameLogWorker getInstance() {
        return instance;
    }

    public synchronized void log(String tag, String msg) {
        lines.add(tag + ": " + msg);
    }

    public synchronized void setUploadSwitch(int uploadSwitch) {
        this.uploadSwitch = uploadSwitch;
    }

    public synchronized void flush() {
        if (uploadSwitch == 1) {
            for (String line : lines) FileLogger.getInstance().writeLog("game " + line, 0);
        }
        lines.clear();
    }
}
