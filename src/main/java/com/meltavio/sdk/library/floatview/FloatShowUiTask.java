package com.meltavio.sdk.library.floatview;

/**
 * Once the float button is visible, it is tucked half behind its screen edge and faded.
 */
class FloatShowUiTask implements Runnable {
    final FloatShowTask showTask;

    FloatShowUiTask(FloatShowTask floatShowTask) {
        showTask = floatShowTask;
    }

    @Override
    public void run() {
        showTask.handler.doTranslateWhenQuiet();
    }
}
