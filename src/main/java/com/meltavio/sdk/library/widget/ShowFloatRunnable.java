package com.meltavio.sdk.library.widget;

/** Puts the system float window up (on the service's main thread). */
class ShowFloatRunnable implements Runnable {
	final FloatWindowCheckTask checkTask;

	ShowFloatRunnable(FloatWindowCheckTask checkTask) {
		this.checkTask = checkTask;
	}

	@Override
	public void run() {
		FloatWindowManager.createMoveView(checkTask.floatWindowService);
	}
}
