/*
 * Wraps the standard Executors factories with a thread factory that names each thread and makes it
 * a daemon.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executors whose threads carry a name (for logs and thread dumps) and are daemons, so they do not
 * keep the process alive.
 */
public final class ThreadPools {

    private ThreadPools() {
    }

    private static ThreadFactory namedFactory(final String name) {
        // Each factory, and so each executor, numbers its own threads from 1: the name "io" gives
        // io-1, io-2, and so on. A cached pool keeps counting as it creates new threads.
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(namedFactory(name));
    }

    public static ExecutorService newFixedThreadExecutor(String name, int threads) {
        return Executors.newFixedThreadPool(threads, namedFactory(name));
    }

    public static ExecutorService newCachedThreadPool(String name) {
        return Executors.newCachedThreadPool(namedFactory(name));
    }
}
