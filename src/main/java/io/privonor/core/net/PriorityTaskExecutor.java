/*
 * Runs submitted tasks one at a time, in the order set by a priority queue. submit wraps each
 * Runnable through newTaskFor into a PriorityFutureTask, which gives the queue comparable entries.
 * close shuts the pool down and waits for it to finish before returning.
 */
package io.privonor.core.net;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityTaskExecutor extends ThreadPoolExecutor implements AutoCloseable {
    public PriorityTaskExecutor(PriorityBlockingQueue queue, NamedThreadFactory threadFactory) {
        // One core thread and one maximum thread, so tasks never run in parallel; the 1000 ms
        // keep-alive only matters if core threads are allowed to time out.
        super(1, 1, 1000L, TimeUnit.MILLISECONDS, queue, threadFactory);
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable oldTask, Object value) {
        // Every Runnable submitted must be a TrackingLinkLoadTask or this cast throws
        // ClassCastException; value is ignored.
        return new PriorityFutureTask((TrackingLinkLoadTask)oldTask);
    }

    @Override
    public final void close() {
        // The shared common pool is never shut down by close.
        if ((java.util.concurrent.ExecutorService) this != ForkJoinPool.commonPool()) {
            boolean isTerminated = this.isTerminated();
            if (!isTerminated) {
                this.shutdown();

                boolean won = false;
                // Waits in day-long steps until every queued task has finished.
                while (!isTerminated) {
                    try {
                        isTerminated = this.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // The first interrupt turns the graceful shutdown into shutdownNow; later
                        // interrupts only keep the loop waiting.
                        if (!won) {
                            won = true;
                            this.shutdownNow();
                        }
                    }
                }

                // Restores the caller's interrupt flag, which was cleared when
                // InterruptedException was caught.
                if (won) {
                    Thread.currentThread().interrupt();
                }
            }
        }

    }
}
