package com.meltavio.mutisdk.library.game;

/**
 * Result codes the SDK hands to the game.
 */
public class ICode {
    /** The player went back to the login screen; the game should show its login again. */
    public static final int _1001 = 1001;
}
