package com.zendevo.zendevo;

import java.util.concurrent.ExecutorService;

/** The app's shared background pool, the one ActivityStack.ThreadPool holds. */
public final class ThreadPool {

    public static final ExecutorService executor = ActivityStack.ThreadPool;

    private ThreadPool() {
    }
}
