/*
 * Holds one cancellable unit of work together with a cancellation flag that the caller supplies.
 * Other holders of that flag therefore see when cancel has fired.
 */
package io.privonor.executor;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellableTask implements Cancellable {
    public final AtomicBoolean cancelled;
    public final AsyncCall call;
    public final Runnable task;

    public CancellableTask(AtomicBoolean cancelled, AsyncCall call, Runnable task) {
        this.cancelled = cancelled;
        this.call = call;
        this.task = task;
    }

    @Override
    public final void cancel() {
        // compareAndSet lets only the first cancel call remove task via call.getScope().getCpu().
        // Later calls do nothing.
        if (cancelled.compareAndSet(false, true)) {
            call.getScope().getCpu().remove(task);
        }
    }
}
