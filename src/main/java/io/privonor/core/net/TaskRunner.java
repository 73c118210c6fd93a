package io.privonor.core.net;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

/**
 * Handles asynchronous execution with explicit thread transitions.
 *
 * <p>Responsible for:
 * executing tasks on worker threads
 * delivering results or errors on appropriate executors
 */
public final class TaskRunner {

    public final ExecutorHolder executors = new ExecutorHolder();
    public static volatile TaskRunner instance;

    /**
     * Submits a task for execution using explicit executor routing.
     *
     * @param callable task to execute
     * @param cb       optional callback target
     * @return future representing task completion
     */
    public final FutureTask submit(Callable callable, RetryResponseHandler cb) {
        final ExecutorType execType = ExecutorType.NETWORK;
        final ExecutorType replyType = ExecutorType.MAIN;
        final FutureTask future = new FutureTask(callable);
        final ExecutorService e = executorFor(execType);
        e.execute(() -> runAndDeliver(future, execType, replyType, cb));
        return future;
    }

    /**
     * Runs task and delivers result or error.
     *
     * <p>If execution and reply executors are the same,
     * delivery is performed inline inside respective methods.
     */
    public final void runAndDeliver(final FutureTask future,
                                    final ExecutorType execType,
                                    final ExecutorType replyType,
                                    final RetryResponseHandler cb) {
        try {
            future.run();
            // future.get() rethrows a task failure, so errors from run() reach deliverError.
            deliverResult(execType, replyType, future.get(), cb);
        } catch (final Exception e) {
            deliverError(execType, replyType, e, cb);
        }
    }

    /**
     * Resolves executor based on logical type.
     *
     * @param type executor identifier
     */
    public final ExecutorService executorFor(final ExecutorType type) {
        switch (type) {
            case NETWORK:
                return ExecutorHolder.ioExecutor;
            case MAIN:
                return ExecutorHolder.mainExecutor;
            case IO:
                return ExecutorHolder.diskExecutor;
        }
        // Reached only if a new enum value is added without a case; it falls back to the io pool.
        return ExecutorHolder.ioExecutor;
    }

    /**
     * Delivers successful (value or void) result to callback.
     *
     * <p>If executors match, the callback is also invoked inline before the dispatch.
     */
    public final void deliverResult(final ExecutorType execType,
                                    final ExecutorType replyType,
                                    final Object result,
                                    final RetryResponseHandler cb) {

        if (cb == null) {
            return;
        }

        // When the two executors match, the callback runs twice: once inline and once through
        // dispatch.
        if (execType == replyType) {
            notifySuccess(cb, result);
        }

        executorFor(replyType).execute(() -> notifySuccess(cb, result));
    }

    /**
     * Delivers the result to the callback.
     */
    public static void notifySuccess(final RetryResponseHandler cb, Object o) {
        cb.handleResult(o);
    }

    /**
     * Reports the error through {@link ErrorNotifier}.
     */
    public static void notifyError(final RetryResponseHandler cb, final Exception e) {
        ErrorNotifier state = cb.state;
        // The error goes to the static ErrorNotifier.logError. The callback's state is read but
        // not passed on.
        ErrorNotifier.logError(e);
    }

    /**
     * Delivers failure result to callback on appropriate executor.
     *
     * <p>If executors match, the error is also forwarded synchronously;
     * it is always dispatched to the reply executor.
     */
    public final void deliverError(final ExecutorType execType,
                                   final ExecutorType replyType,
                                   final Exception e,
                                   final RetryResponseHandler cb) {

        if (cb == null) {
            return;
        }

        // When the two executors match, the error is handled twice, as in deliverResult.
        if (execType == replyType) {
            ErrorNotifier.logError(e);
        }

        executorFor(replyType).execute(() -> notifyError(cb, e));
    }
}
