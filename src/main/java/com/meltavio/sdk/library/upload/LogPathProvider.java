/*
 * Picks a directory for log files: the app's external files directory, or internal storage as a
 * fallback. Any exception, such as a null from getExternalFilesDir when the storage is
 * unavailable, is logged and leads to the fallback.
 */
package com.meltavio.sdk.library.upload;

import android.content.Context;

import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

/**
 *
 * 日志文件保存路径，若获取不到SD卡路径，则使用内存卡路径
 *
 */
public class LogPathProvider {
    /**
     *
     * getLogPath() 获取日志存储位置
     *
     * @param context
     *            上下文
     * @return 返回存储路径
     */
    public static String getLogPath(Context context) {
        try {
            return context.getExternalFilesDir("").getPath();
        } catch (Exception e) {
            AppUtil_OuterAccess.writeLog2File(
                    "日志保存路径         获取SD卡的路径:" + e.getMessage(), 0);
            e.printStackTrace();

            String storagePath = context.getFilesDir().getAbsolutePath();
            return storagePath;
        }
    }
}
