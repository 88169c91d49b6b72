package com.meltavio.sdk.library.alipay;

/** Outcome of an Alipay client payment. */
public enum AlipayResult {
    SUCCESS, CANCEL, FAILED
}
