/*
 * A singleton dispatcher that routes tasks to the executors held by a ThreadPoolProvider: the
 * network pool, the single disk-I/O thread, the scheduled pool and the main-thread executor.
 * Fire-and-forget methods wrap a Runnable in FutureTaskWrapper and return it.
 * submitToNetworkWithResult runs a Callable on the network pool, then hands its result or
 * exception to the callback through the MAIN executor. Every executor lookup casts provider to
 * ThreadPoolProvider, so all routing depends on the provider the constructor sets.
 */
package io.privonor.protection.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Main dispatcher for background tasks wrapped in {@link FutureTaskWrapper}.
 * Runs tasks on the network, disk I/O, scheduled or main-thread executors.
 */
public final class TaskExecutor {

    private static volatile TaskExecutor instance;

    /**
     * Returns the shared TaskExecutor, creating it on first use.
     */
    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    private final ExecutorProvider provider;

    private TaskExecutor() {
        this.provider = new ThreadPoolProvider();
    }

    /**
     * Submit network-bound task.
     */
    public FutureTaskWrapper submitToNetwork(Runnable task) {
        FutureTaskWrapper<Object> futureTask = new FutureTaskWrapper<>(task);
        // The Future returned by submit is discarded. Completion and cancellation are tracked
        // through the returned wrapper instead.
        executorFor(ExecutorKind.NETWORK).submit(futureTask);
        return futureTask;
    }

    /**
     * Submit I/O-bound task.
     */
    public FutureTaskWrapper<?> submitToIo(Runnable task) {
        FutureTaskWrapper<Object> futureTask = new FutureTaskWrapper<>(task);
        executorFor(ExecutorKind.IO).submit(futureTask);
        return futureTask;
    }

    /**
     * Runs the task on the current thread and delivers success/failure to the callback.
     */
    private void runAndDeliver(FutureTaskWrapper<?> task, ExecutorKind from, ExecutorKind to, ResultCallback callback) {
        try {
            // Runs the callable on the current thread. get then returns at once, or throws
            // ExecutionException holding the callable's exception, which goes to deliverError.
            task.run();
            deliverResult(from, to, task.get(), callback);
        } catch (Exception e) {
            deliverError(from, to, e,callback);
        }
    }
    /**
     * Run handling on main executor.
     */
    public void postToMain(Runnable action) {
        // Posts through the Handler, so action runs later on the UI thread even when called from
        // the UI thread.
        executorFor(ExecutorKind.MAIN).execute(action);
    }

    private static void deliverSuccess(ResultCallback callback, Object result) {
        callback.onSuccess(result);
    }

    private static void deliverFailure(ResultCallback callback, Exception e) {
        callback.onFailure(e);
    }

    /**
     * The static entry point used by the lambda queued in submitToNetworkWithResult. It forwards
     * to runAndDeliver on the given instance.
     */
    public static void dispatch(TaskExecutor Self, FutureTaskWrapper ft, ExecutorKind from, ExecutorKind to, ResultCallback resultCallback) {
        final TaskExecutor executor = Self;
        executor.runAndDeliver(ft, from, to, resultCallback);
    }

    public FutureTaskWrapper submitToNetworkWithResult(final Callable callable, final ResultCallback resultCallback) {
        ExecutorKind from = ExecutorKind.NETWORK;
        ExecutorKind to = ExecutorKind.MAIN;

        FutureTaskWrapper ft = new FutureTaskWrapper(callable);
        // The network pool runs dispatch, which executes ft inline and then routes its outcome
        // toward MAIN. The caller can also wait on the returned ft.
        executorFor(from).execute(() -> dispatch(
                this,
                ft,
                from,
                to,
                resultCallback
        ));
        return ft;
    }

    /**
     * The task runs on the scheduled pool after millis milliseconds. The ScheduledFuture is
     * discarded, so this class offers no way to cancel it.
     */
    public void scheduleDelayed(Runnable runnable, long millis) {
        ((ThreadPoolProvider) provider).scheduledExecutor().schedule(runnable, millis, TimeUnit.MILLISECONDS);
    }

    public ExecutorService executorFor(ExecutorKind kind) {
        // Any kind other than NETWORK or IO falls through to the main executor. A null kind throws
        // NullPointerException at the switch.
        switch (kind) {
            case NETWORK:   return ((ThreadPoolProvider) provider).networkExecutor();
            case IO:        return ((ThreadPoolProvider) provider).ioExecutor();
            case MAIN:
            default:        return ((ThreadPoolProvider) provider).mainExecutor();
        }
    }

    private <T> void deliverResult(ExecutorKind from,
                                   ExecutorKind to,
                                   T result,
                                   ResultCallback<T> cb) {

        // With a null callback, the result is dropped.
        if (cb == null) return;
        if (from == to) {
            cb.onSuccess(result);
        }
        // The callback runs on the target executor. From submitToNetworkWithResult that is MAIN,
        // so onSuccess reaches the UI thread.
        executorFor(to).execute(() -> cb.onSuccess(result));
    }

    private <T> void deliverError(ExecutorKind from,
                                  ExecutorKind to,
                                  Exception e,
                                  ResultCallback<T> cb) {
        // With a null callback, the exception is dropped.
        if (cb == null) return;

        if (from == to) {
            cb.onFailure(e);
        }
        // Failures follow the same route as results, so onFailure also runs on the target
        // executor's thread.
        executorFor(to).execute(() -> cb.onFailure(e));    }


}
