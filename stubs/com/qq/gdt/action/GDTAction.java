/* Stand-in for Tencent GDT's user-action SDK (vendor jar not to be had here): records init (its context and keys); logged actions go nowhere. */
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    /** The action id init was called with, null before init. */
    public static volatile String initActionId;
    public static volatile String initSecretKey;
    public static volatile Context initContext;

    public static void init(Context context, String actionId, String secretKey) {
        initActionId = actionId;
        initSecretKey = secretKey;
        initContext = context;
    }

    public static void logAction(String action) {
    }
}
