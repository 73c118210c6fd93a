package io.privonor.protection;

/**
 * What one request verification is about: the correlation and request ids, the app, the request's
 * signature and the package that asks.
 */
public final class PipelineStep {
    public final String correlationId;
    public final String requestId;
    public final String appId;
    public final String signature;
    public final String packageName;

    public PipelineStep(String correlationId, String requestId, String appId, String signature, String packageName) {
        this.correlationId = correlationId;
        this.requestId = requestId;
        this.appId = appId;
        this.signature = signature;
        this.packageName = packageName;
    }
}
