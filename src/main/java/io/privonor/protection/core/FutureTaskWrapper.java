/*
 * Extends FutureTask so that its get methods absorb interruption. They restore the thread's
 * interrupt flag and return null instead of throwing InterruptedException.
 */
package io.privonor.protection.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FutureTaskWrapper<T> extends FutureTask<T> {
    private final AtomicBoolean completed = new AtomicBoolean(false);

    public FutureTaskWrapper(Runnable r) {
        // In the Runnable form, the task completes with a null result.
        super(r, null);
    }

    public FutureTaskWrapper(Callable<T> create_failed) {
        super(create_failed);
    }
    @Override
    public void done() {
    }


    @Override
    public T get() throws ExecutionException {
        try {
            return super.get();
        } catch (InterruptedException e) {
            Thread.currentThread().getName();
            Thread.currentThread().interrupt();
        }
        // Reached only after an interrupt. A caller cannot tell this null from a null task result
        // except by checking the thread's interrupt status.
        return null;
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws ExecutionException, TimeoutException {
        try {
            // A timeout still throws TimeoutException and a task failure still throws
            // ExecutionException. Only interruption is converted.
            return super.get(timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().getName();
            Thread.currentThread().interrupt();
        }
        return null;
    }


}
