/*
 * STAND-IN (AppLovin SDK): the task queue; each task runs on a background thread.
 */
package com.applovin.impl.sdk.e;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class o {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AppLovinTaskQueue");
        thread.setDaemon(true);
        return thread;
    });

    public void a(a task) {
        executor.execute(task);
    }
}
