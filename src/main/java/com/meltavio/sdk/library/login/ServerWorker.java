/*
 * Process-wide queue of BaseServerTask objects, created lazily under double-checked locking on a
 * volatile field. addTask appends to a static list and returns the singleton for chaining; each
 * runNextTask call removes the oldest task and hands it to a single-thread executor, so tasks run
 * one at a time in the order dispatched.
 */
package com.meltavio.sdk.library.login;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServerWorker {
    private static volatile ServerWorker instance = null;
    private static String tag = "ServerWorker";
    private ExecutorService executor;
    /** The tasks added and not yet run, oldest first. */
    private static final List<BaseServerTask> tasks = new ArrayList<BaseServerTask>();

    private ServerWorker() {
    }

    public static ServerWorker getInstance() {
        if (instance == null) {
            synchronized (ServerWorker.class) {
                if (instance == null) {
                    instance = new ServerWorker();
                }

                return instance;
            }
        } else {
            return instance;
        }
    }

    // Queues the task; it runs on the next call to runNextTask.
    public ServerWorker addTask(BaseServerTask task) {
        tasks.add(task);
        return instance;
    }

    public void runNextTask() {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }

        // An empty queue does nothing, though the executor is still created.
        if (!tasks.isEmpty()) {
            this.executor.execute(tasks.remove(0));
        }

    }
}
