/*
 * Runs on the UI thread once the float view is on an edge: starts the handler's tuck-and-fade
 * animation, then stores the view's current left and top as the saved position.
 */
package com.meltavio.sdk.library.floatview;

class FloatRestoreTask implements Runnable {
    final FloatEdgeWaitTask edgeWaitTask;

    FloatRestoreTask(FloatEdgeWaitTask task) {
        edgeWaitTask = task;
    }

    @Override
    public void run() {
        edgeWaitTask.handler.doTranslateWhenQuiet();
        edgeWaitTask.handler.saveFloatViewLocation(edgeWaitTask.handler.floatView.getLeft(), edgeWaitTask.handler.floatView.getTop());
    }
}
