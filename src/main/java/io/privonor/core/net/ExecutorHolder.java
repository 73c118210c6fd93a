package io.privonor.core.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Central holder for shared executors used across the SDK.
 *
 * <p>Provides:
 * a fixed-size IO thread pool
 * a single-threaded disk executor
 * a main thread executor
 */
public final class ExecutorHolder {

    /** Fixed thread pool for general IO / network async work */
    public static final ExecutorService ioExecutor =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), new PrefixedThreadFactory("io"));

    /** Single-threaded executor for disk-related work (ordering guarantees) */
    public static final ExecutorService diskExecutor =
            Executors.newSingleThreadExecutor(new PrefixedThreadFactory("diskIO"));

    static {
        // a scheduled pool is created here but not kept
        Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors(), new PrefixedThreadFactory("scheduled"));
    }

    public static final MainThreadExecutor mainExecutor = new MainThreadExecutor();

    public ExecutorHolder() {}

    public ExecutorHolder(int i) {}
}
