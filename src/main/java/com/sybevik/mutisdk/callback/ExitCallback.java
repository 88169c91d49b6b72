package com.sybevik.mutisdk.callback;

/**
 * 游戏退出回调, run on the UI thread by SybeVikSdk.onGameExit
 */
public interface ExitCallback {
    void onGameExit();
}
