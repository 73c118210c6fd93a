/*
 * An ExecutorService that posts every task to a Handler bound to the main Looper, so tasks run on
 * the Android UI thread in the order posted. The submit and invoke methods inherited from
 * AbstractExecutorService wrap tasks and pass them through execute.
 */
package io.privonor.protection.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * An Executor that runs tasks on the Android main (UI) thread.
 */
public final class MainThreadExecutor extends AbstractExecutorService implements AutoCloseable {
    private final Handler mainHandler;

    public MainThreadExecutor() {
        // The main Looper is fetched explicitly, so this class can be built from any thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Shutdown and close do nothing. The executor never reports shutdown or termination, and it
     * keeps accepting tasks.
     */
    @Override
    public void shutdown() {}
    @Override
    public List<Runnable> shutdownNow() { return Collections.emptyList(); }
    @Override
    public boolean isShutdown() { return false; }
    @Override
    public boolean isTerminated() { return false; }
    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) { return false; }
    @Override
    public void close() {}

    @Override
    public void execute(Runnable command) {
        mainHandler.post(command);
    }
}
