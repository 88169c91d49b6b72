/*
 * Waits on a worker thread until both the float view and its icon report VISIBLE, then hands off
 * to FloatShowUiTask on the UI thread. Nothing is waited for or posted while the menu popup is
 * marked as shown.
 */
package com.meltavio.sdk.library.floatview;

import com.meltavio.sdk.library.utils.LogUtil2;

class FloatShowTask implements Runnable {
    final FloatViewHandler handler;

    FloatShowTask(FloatViewHandler floatviewhandler) {
        handler = floatviewhandler;
    }

    public void run() {
        try {
            if (!handler.menuShown) {
                //等待悬浮窗及图标可见
                while(handler.floatView.getVisibility() != 0 || handler.iconView.getVisibility() != 0) {}

                handler.activity.runOnUiThread(new FloatShowUiTask(FloatShowTask.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log((new StringBuilder("FloatViewHandler")).toString(),
                    (new StringBuilder("doSomethingWhenShow e=")).append(e.getMessage()).toString());
        }
    }
}
