/*
 * Static FIFO queue shared by the executor: enqueue appends, runNext removes index 0.
 */
package com.meltavio.sdk.library.task;

import java.util.ArrayList;
import java.util.List;

public class PendingTasks {
    public static List<ServerTask> tasks = new ArrayList<ServerTask>();
}
