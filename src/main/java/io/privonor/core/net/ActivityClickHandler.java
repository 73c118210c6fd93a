/*
 * Routes the outcome of an s2s click back to the activity that started it. Success goes to
 * handleClick with the link. Failure is logged as a warning under the activity's tag, then
 * forwarded to handleClickError with the click id, source and link.
 */
package io.privonor.core.net;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.internal.PrivonorActivity;

/**
 * Callback for an s2s click executed from an {@link PrivonorActivity}
 */
public final class ActivityClickHandler implements ClickResultCallback {

    public final PrivonorActivity activity;
    public final String link;
    public final String clickId;
    public final String source;

    public ActivityClickHandler(PrivonorActivity activity, String link, String clickId, String source) {
        this.activity = activity;
        this.link = link;
        this.clickId = clickId;
        this.source = source;
    }

    @Override
    public void onResult(ClickInfo clickInfo) {
        activity.handleClick(clickInfo, link);
    }

    @Override
    public void onError(final Exception exception) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).warn("unable to execute s2s Click");
        log.withError(exception);
        log.withTag(PrivonorActivity.logTag);
        log.log();
        // clickId and source are used only on this error path; onResult passes just the link.
        activity.handleClickError(clickId, source, link, exception);
    }
}
