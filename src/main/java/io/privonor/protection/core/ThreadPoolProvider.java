/*
 * Owns the executors behind TaskExecutor. They are built once in a static initializer and shared
 * by every instance. The network and scheduled pools each get one thread per available processor.
 * Disk I/O gets a single thread, so its tasks run one at a time in submission order. Main-thread
 * work goes to a MainThreadExecutor.
 */
package io.privonor.protection.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class ThreadPoolProvider implements ExecutorProvider {
    private static final ExecutorService networkPool;

    private static final ExecutorService diskIoPool;

    private static final ScheduledExecutorService scheduledPool;

    private static final MainThreadExecutor mainThreadExecutor;

    static {
        final int cores = Runtime.getRuntime().availableProcessors();
        // Fixed pools start threads as tasks arrive. On 8 cores, this pool's threads are named
        // io-th-1 through io-th-8 once all have started.
        networkPool = Executors.newFixedThreadPool(cores, new NamedThreadFactory("io"));
        diskIoPool = Executors.newSingleThreadExecutor(new NamedThreadFactory("diskIO"));
        scheduledPool = Executors.newScheduledThreadPool(cores, new NamedThreadFactory("scheduled"));
        mainThreadExecutor  =   new MainThreadExecutor();
    }

    public ThreadPoolProvider() {
    }

    public final ExecutorService ioExecutor()      { return diskIoPool; }

    public final ExecutorService mainExecutor() {   return mainThreadExecutor;  }

    public final ExecutorService networkExecutor() { return networkPool; }

    public final ScheduledExecutorService scheduledExecutor() {
        return scheduledPool;
    }

    /**
     * No instance state is set, and the int argument is ignored. All instances return the same
     * static executors.
     */
    public ThreadPoolProvider(int i) {
    }
}
