package com.meltavio.sdk.library.widget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when FloatWindowService is destroyed: starts it again, so the float window keeps
 * running while the app's process lives.
 */
public class KeepFloatWindowService extends Service {
	private final StartFloatServiceHandler floatServiceHandler = new StartFloatServiceHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		floatServiceHandler.sendEmptyMessage(1);
		return START_STICKY;
	}

	void startFloatWindowService() {
		startService(new Intent(this, FloatWindowService.class));
	}
}
