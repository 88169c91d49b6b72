package com.meltavio.sdk.library.kefu;

/**
 * The SDK's customer-service handle that channels return to the game. This build carries no
 * customer-service module, so it has no operations.
 */
public class SdkKefuHandler {
}
