package com.google.firebase.concurrent;

import components.LazyValue;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Stand-in for Firebase's executors registrar: the shared scheduled executor, made on first use. */
public final class ExecutorsRegistrar {

    public static final LazyValue<ScheduledExecutorService> a = new LazyValue<>(() -> Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase Scheduler");
        thread.setDaemon(true);
        return thread;
    }));

    private ExecutorsRegistrar() {}
}
