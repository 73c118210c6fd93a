package io.privonor.core.net;

/**
 * Runs the timeout of the loader that its {@link PostingTimerTask} was scheduled for, on the thread
 * of the handler it is posted to.
 */
public final class PostedRunnable implements Runnable {
    public final PostingTimerTask task;

    public PostedRunnable(PostingTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.target.onTimeout();
    }
}
