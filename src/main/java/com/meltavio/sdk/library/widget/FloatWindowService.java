package com.meltavio.sdk.library.widget;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Keeps the system float window in step with the app: every half second FloatWindowCheckTask
 * shows it while the game is in front with a logged-in user, and hides it otherwise. When this
 * service is destroyed it starts KeepFloatWindowService, which starts it again.
 */
public class FloatWindowService extends Service {
	Handler handler = new Handler(Looper.getMainLooper());
	private final StartKeepServiceHandler keepServiceHandler = new StartKeepServiceHandler(this);
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new FloatWindowCheckTask(this), 0, 500);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		FloatWindowManager.removeMoveView(this);
		keepServiceHandler.sendEmptyMessage(1);
	}

	void startKeepFloatWindowService() {
		startService(new Intent(this, KeepFloatWindowService.class));
	}

	/** A launcher (home screen) is the foreground process. */
	boolean isHome() {
		List<String> homes = new ArrayList<String>();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
			homes.add(info.activityInfo.packageName);
		}
		for (ActivityManager.RunningAppProcessInfo process : runningProcesses()) {
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& homes.contains(process.processName)) {
				return true;
			}
		}
		return false;
	}

	/** This app is the foreground process. */
	boolean isMyself() {
		for (ActivityManager.RunningAppProcessInfo process : runningProcesses()) {
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& getPackageName().equals(process.processName)) {
				return true;
			}
		}
		return false;
	}

	private List<ActivityManager.RunningAppProcessInfo> runningProcesses() {
		List<ActivityManager.RunningAppProcessInfo> list = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
		return list != null ? list : new ArrayList<ActivityManager.RunningAppProcessInfo>();
	}
}
