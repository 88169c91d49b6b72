/*
 * Singleton that reads and writes whole text files in the app's external files directory, using
 * the platform default charset for both encoding and decoding. Both methods give up when external
 * storage is not mounted and is removable; reading then returns an empty string, as it does for a
 * missing file.
 */
package com.meltavio.sdk.library.storage;

import android.content.Context;
import android.os.Environment;

import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorage {
    private static FileStorage instance = new FileStorage();
    private String tag = "StorageHandler";

    private FileStorage() {
    }

    public static FileStorage getInstance() {
        return instance;
    }

    public String readFile(Context context, String filename) throws IOException {
        String content = "";
        boolean externalStorageAvailable = "mounted".equals(Environment.getExternalStorageState());
        // Both conditions must hold: unmounted but non-removable storage still goes on to the file
        // access.
        if (!externalStorageAvailable && Environment.isExternalStorageRemovable()) {
            return content;
        }

        File cacheFile = new File(context.getExternalFilesDir(""), filename);
        if (cacheFile.exists()) {
            FileInputStream fis = new FileInputStream(cacheFile);
            try {
                // The buffer is sized from available() and filled by a single read call.
                int length = fis.available();
                byte[] buffer = new byte[length];
                fis.read(buffer, 0, buffer.length);
                content = new String(buffer);
            } finally {
                fis.close();
            }
        }

        return content;
    }

    public void writeFile(Context context, String filename, String content) throws IOException {
        if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            return;
        }

        File cacheFile = new File(context.getExternalFilesDir(""), filename);
        FileOutputStream fos = null;
        try {
            // Opening without append replaces any earlier content.
            fos = new FileOutputStream(cacheFile);
            fos.write(content.getBytes());
            fos.flush();
        } catch (Exception e) {
            AppUtil_OuterAccess.writeLog2File("保存app外置SD卡设备文件：" + e.getMessage(), 0);
            e.printStackTrace();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }

    }
}
