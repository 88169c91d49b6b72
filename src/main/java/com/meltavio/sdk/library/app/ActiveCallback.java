/*
 * ActivationHelper calls one of these, on the main thread, per answer.
 */
package com.meltavio.sdk.library.app;

/**
 * Outcome of ActivationHelper.activate.
 */
public interface ActiveCallback {
    void onActiveSuccess();

    void onActiveFailure();
}
