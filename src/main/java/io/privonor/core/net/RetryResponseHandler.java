/*
 * Handles a request's result by either scheduling a retry or passing the result to the next
 * pipeline step. The shared ErrorNotifier supplies the retry context, the current attempt count
 * and that next step. The retry policy in the context decides whether a retry may be scheduled,
 * how long to wait and whether the result should still go forward afterwards.
 */
package io.privonor.core.net;

import com.pelvotec.component.web.HelperUtil;
import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;
import io.privonor.sdk.internal.AppInfo;

public final class RetryResponseHandler {

    public final ErrorNotifier state;

    public RetryResponseHandler(ErrorNotifier state) {
        this.state = state;
    }

    /**
     * The argument must be an HttpResult or null; anything else throws ClassCastException, which
     * the catch below logs.
     */
    public final void handleResult(Object o) {
        HttpResult result = (HttpResult) o;
        ErrorNotifier state = this.state;
        try {
            RetryContext context = state.request;
            int currentRetry = state.code;

            HttpResponseHandler handler = context.handler;
            ResponsePipelineStep step = state.listener;

            boolean shouldRetrv = false;
            if (result == null || !result.isSuccess()) {
                // Only null or failed results ask the policy, so a successful result always goes
                // straight to the step.
                if (context.policy.canSchedule(context.request, result, currentRetry)) {
                    shouldRetrv = true;
                }

                if (shouldRetrv) {
                    int attempt = currentRetry + 1;
                    JoeLogger.Log warn = ((JoeLogger) LoggerHolder.logger.getValue())
                            .debug("Retry for network request");
                    warn.withTag(BackendRequestClient.logTag);
                    warn.withData(AppInfo.toLogData(new Object[]{"endpoint", context.request.payload,
                            "Retrying attempt", attempt}));
                    warn.log();
                    // The delay is computed from the current count, while the next attempt is
                    // numbered one higher: with currentRetry 2 the delay is based on 2 and the
                    // retry is attempt 3.
                    long delay = context.policy.computeDelay(currentRetry);
                    context.retry(attempt, delay, step);
                    // When the policy is not ready the failed result is held back; otherwise it
                    // still goes to the step even though a retry was scheduled.
                    if (!context.policy.isReady()) {
                        return;
                    }
                }
            }

            if (step != null) {
                step.onResult(result, handler);
            }
        } catch (Exception e) {
            HelperUtil.logError(((JoeLogger) LoggerHolder.logger
                            .getValue()).warn("Error running results"), new LogTag[]{BackendRequestClient.logTag},
                    e);
        }
    }
}
