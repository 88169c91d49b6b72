package com.meltavio.sdk.library.utils;

import com.meltavio.sdk.library.upload.LogUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Buffers the game's log lines; when the server's log_data_upload switch is 1, flush writes them to
 * the file log and uploads that file (LogUploader, /api/upload/clientlog).
 */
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
            File log = FileLogger.getInstance().getLogFile();
            if (log != null && log.exists()) LogUploader.getInstance().uploadLogFile(SdkUtils.appContext, log);
        }
        lines.clear();
    }
}
