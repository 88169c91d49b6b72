package com.meltavio.sdk.library.widget;

/** Takes the system float window down (on the service's main thread). */
class HideFloatRunnable implements Runnable {
	final FloatWindowCheckTask checkTask;

	HideFloatRunnable(FloatWindowCheckTask checkTask) {
		this.checkTask = checkTask;
	}

	@Override
	public void run() {
		FloatWindowManager.removeMoveView(checkTask.floatWindowService);
	}
}
