/* Stand-in for Tencent GDT's user-action SDK (vendor jar not to be had here): records init and each logged action. */
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {
    /** The action id init was called with, null before init. */
    public static volatile String initActionId;
    /** Every action logged, in order. */
    public static final List<String> actions = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, String actionId, String secretKey) {
        initActionId = actionId;
    }

    public static void logAction(String action) {
        actions.add(action);
    }
}
