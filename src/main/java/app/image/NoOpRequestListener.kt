/*
 * Satisfies the RequestListener contract with empty bodies, so the pipeline has a listener to call
 * while nothing is recorded.
 */
package app.image

import listener.RequestListener
import request.ImageRequest

/**
 * 只要有給 RequestListener 即可，不關心內容
 */
internal class NoOpRequestListener : RequestListener {
    /**
     * Every callback ignores its arguments, including the prefetch flag and caller context.
     */
    override fun onRequestStart(request: ImageRequest, callerContext: Any, requestId: String, isPrefetch: Boolean) {}
    /**
     * This is the only member with a result; false reports that no extra map is needed for any
     * request id.
     */
    override fun requiresExtraMap(requestId: String) = false
    override fun onProducerStart(requestId: String, producerName: String) {}
    override fun onProducerEvent(requestId: String, producerName: String) {}
    override fun onProducerFinishWithCancellation(requestId: String) {}
    /**
     * Failures are swallowed here as well; the throwable is neither logged nor rethrown.
     */
    override fun onProducerFinishWithFailure(requestId: String, producerName: String, t: Throwable, extraMap: MutableMap<String, String>?) {}
    override fun onProducerFinishWithSuccess(requestId: String, producerName: String, extraMap: MutableMap<String, String>?) {}
    override fun onUltimateProducerReached(requestId: String, producerName: String, successful: Boolean) {}
    override fun onRequestSuccess(request: ImageRequest, requestId: String, isPrefetch: Boolean) {}
    override fun onRequestFailure(request: ImageRequest, requestId: String, throwable: Throwable, isPrefetch: Boolean) {}
    override fun onRequestCancellation(requestId: String) {}
}
