/*
 * One shared instance whose writeLog, log and record all hand the message and level unchanged to
 * FileLogger's writeLog, so the three calls behave alike.
 */
package com.meltavio.sdk.library.utils;

/** Records the SDK's steps in the file log. */
public class StatisticsUtil {
    private static final StatisticsUtil instance = new StatisticsUtil();

    public static StatisticsUtil getInstance() {
        return instance;
    }

    public void writeLog(String msg, int level) {
        FileLogger.getInstance().writeLog(msg, level);
    }

    public void log(String msg, int level) {
        writeLog(msg, level);
    }

    public void record(String msg, int level) {
        writeLog(msg, level);
    }
}
