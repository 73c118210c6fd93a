package io.privonor.core.net;

/**
 * One request sent through {@link SdkUtils#enqueueRequest}: the request, the handler of its answer
 * and the scheduler that decides on and times its retries.
 */
public final class RetryContext {

    public final HttpRequestConfig request;
    public final HttpResponseHandler handler;
    public final RetryScheduler policy;

    public RetryContext(HttpRequestConfig request, HttpResponseHandler handler, RetryScheduler policy) {
        this.request = request;
        this.handler = handler;
        this.policy = policy;
    }

    /** Sends the request again as the given attempt once the delay has passed. */
    public void retry(int attempt, long delay, ResponsePipelineStep step) {
        policy.postDelayed(delay, () -> SdkUtils.enqueueRequest(request, new ErrorNotifier(this, attempt, step)));
    }
}
