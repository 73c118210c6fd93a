/*
 * Contract that decides whether to retry, computes the delay for each attempt and posts delayed
 * actions.
 */
package io.privonor.core.net;

public interface RetryScheduler {

    boolean canSchedule(HttpRequestConfig config, HttpResult result, int attempt);

    boolean isReady();

    long computeDelay(int attempt);

    void postDelayed(long delayTimeMillis, Runnable action);
}
