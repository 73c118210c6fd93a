package io.privonor.core.net;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * ExecutorService that runs tasks on the Android main thread.
 */
public final class MainThreadExecutor extends AbstractExecutorService {

    /**
     * Every task is posted to the main looper, even one submitted from the main thread, so it runs
     * later instead of inline.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * does nothing, we are on main thread
     */
    @Override
    public void shutdown() {}

    /**
     * do nothing, we are on main thread
     *
     * @return an empty list
     */
    @Override
    public List shutdownNow() {
        return Collections.emptyList();
    }

    /**
     * do nothing, we are on main thread
     *
     * @return false because we can not shutdown main thread
     */
    @Override
    public boolean isShutdown() {
        return false;
    }

    /**
     * do nothing, we are on main thread
     *
     * @return false because we can not shutdown main thread
     */
    @Override
    public boolean isTerminated() {
        return false;
    }

    /**
     * do nothing, we are on main thread
     *
     * @return false because we can not shutdown main thread
     */
    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        return false;
    }

    /**
     * Submits the command to the main thread
     *
     * @param command the runnable task
     */
    @Override
    public void execute(Runnable command) {
        mainHandler.post(command);
    }

}
