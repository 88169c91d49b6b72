/*
 * Process-wide singleton that runs queued ServerTasks one at a time on a single worker thread.
 * Callers enqueue tasks, then call runNext to start the oldest one.
 */
package com.meltavio.sdk.library.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServerTaskExecutor {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile ServerTaskExecutor instance = null;
    private static String threadName = "ServerWorker";
    private ExecutorService executor;

    private ServerTaskExecutor() {
    }

    public static ServerTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (ServerTaskExecutor.class) {
                if (instance == null) {
                    instance = new ServerTaskExecutor();
                }
            }
        }
        return instance;
    }

    public ServerTaskExecutor enqueue(ServerTask task) {
        PendingTasks.tasks.add(task);
        return instance;
    }

    public void runNext() {
        if (executor == null) {
            // Created lazily on the first runNext; with one thread, each task's ten-second
            // handleTimeout delays the next task.
            executor = Executors.newSingleThreadExecutor();
        }
        if (!PendingTasks.tasks.isEmpty()) {
            executor.execute(PendingTasks.tasks.remove(0));
        }
    }
}
