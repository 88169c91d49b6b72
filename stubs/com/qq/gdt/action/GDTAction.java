/* Stand-in for Tencent GDT's user-action SDK (vendor jar not to be had here): records init (its context and keys) and each logged action. */
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {
    /** The action id init was called with, null before init. */
    public static volatile String initActionId;
    public static volatile String initSecretKey;
    public static volatile Context initContext;
    /** Every action logged, in order. */
    public static final List<String> actions = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, String actionId, String secretKey) {
        initActionId = actionId;
        initSecretKey = secretKey;
        initContext = context;
    }

    public static void logAction(String action) {
        actions.add(action);
    }
}
