/*
 * Reports external storage as available only when its state equals MEDIA_MOUNTED.
 */
package com.meltavio.sdk.library.utils;

import android.os.Environment;

public class StorageUtil {
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
