package io.privonor.core.net;

import java.util.TimerTask;

/**
 * This is a {@link TimerTask} implementation which posts a {@link PostedRunnable} for it to
 * the handler of {@link TrackingLinkLoader}.
 */
public final class PostingTimerTask extends TimerTask {
    public final TrackingLinkLoadTask target;

    /**
     * Constructs the task with the scheduler, which should be posted.
     *
     * @param target The scheduler which should be run.
     */
    public PostingTimerTask(TrackingLinkLoadTask target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // The timer thread only posts here; the work itself runs later on the main handler's
        // thread.
        TrackingLinkLoader.mainHandler.post(new PostedRunnable(this));
    }
}
