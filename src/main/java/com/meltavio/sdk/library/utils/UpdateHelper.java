package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Offers a newer version of the game: a dialog with the version name; "更新" opens the download
 * URL and marks the update as under way (UpdateStatus). A forced update cannot be declined.
 */
public class UpdateHelper {
    private final Context context;

    public UpdateHelper(Context context) {
        this.context = context;
    }

    /** forced: 1 forced, 0 optional. Nothing is shown when versionCode is not newer than the app's. */
    public void showUpdate(int versionCode, final int forced, final String url, final String versionName) {
        if (versionCode <= SdkUtils.getVersionCode(context)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isFinishing()) return;
                AlertDialog.Builder b = new AlertDialog.Builder(context)
                        .setTitle("发现新版本")
                        .setMessage("新版本 " + versionName + " 可以更新了")
                        .setCancelable(forced != 1)
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UpdateStatus.updateState = 1;
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                            }
                        });
                if (forced != 1) b.setNegativeButton("取消", null);
                b.show();
            }
        });
    }
}
