/*
 * Wraps a TrackingLinkLoadTask as a FutureTask that a priority queue can order. Tasks with a
 * higher priority come first, and among equal priorities the one created earlier comes first.
 */
package io.privonor.core.net;

import java.util.concurrent.FutureTask;

/**
 * Queue entry ordered by its TrackingLinkLoadTask.
 */
public final class PriorityFutureTask extends FutureTask implements Comparable {
    public final TrackingLinkLoadTask task;

    public PriorityFutureTask(TrackingLinkLoadTask task) {
        super(task, null);
        this.task = task;
    }

    @Override
    public final String toString() {
        return "FutureLoaderTask{loaderTask=" + this.task + '}';
    }

    /**
     * A PriorityBlockingQueue removes the smallest element first, so returning 1 when the other
     * task has a higher priority puts that other task ahead. For example, priorities 5 and 2 run
     * the task with 5 first, while equal priorities with createdAt 100 and 200 run the task
     * created at 100 first. A null entry or a null task compares as smaller.
     */
    @Override
    public final int compareTo(Object other) {
        PriorityFutureTask oAsyncTask = (PriorityFutureTask) other;
        if (oAsyncTask == null) {
            return -1;
        }
        TrackingLinkLoadTask otherTask = oAsyncTask.task;
        if (otherTask == null) {
            return -1;
        }
        // Higher priority first, then by creation time
        if (otherTask.options.priority > this.task.options.priority) {
            return 1;
        }
        if (otherTask.options.priority < this.task.options.priority) {
            return -1;
        }
        return Long.valueOf(this.task.createdAt).compareTo(Long.valueOf(otherTask.createdAt));
    }
}
