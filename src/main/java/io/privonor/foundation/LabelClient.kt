/*
 * Sends metric records to the SDK monitoring metric endpoint as a single batch and reports the
 * outcome through the given callbacks.
 */
package io.privonor.foundation

import io.privonor.johttp.Call
import io.privonor.johttp.EmptyResponse
import io.privonor.johttp.JoHttp
import io.privonor.johttp.Request
import io.privonor.monitoring.dto.BatchSDKMetricRequest
import io.privonor.monitoring.dto.SDKMetricRequest
import io.privonor.monitoring.model.MetricRecord

internal class LabelClient(
    private val joHttp: JoHttp,
    private val labelFactory: LabelFactory
) {
    /** Posts the records as one batch, each with the current labels. */
    fun recordMetrics(
        metrics: List<MetricRecord>,
        onSuccess: ClearMetricsAction,
        onFailure: (FoundationException) -> Unit,
    ) {
        // Labels are created once per call and shared by every record in the batch.
        val labels = labelFactory.create()
        // An empty list still posts an empty batch.
        val request = BatchSDKMetricRequest(metrics.map { SDKMetricRequest(labels, it.isError, it.name, it.durationNanos) })
        val call = Call(
            joHttp,
            Request.post(Request.stringToUrl("/v1/sdk-monitoring/metric"), MetricRequestPostBuilder(EmptyPostBuilderAction.DEFAULT, request)),
            EmptyResponse::class.java
        )
        call.onSuccess(VoidSuccessCallback(onSuccess))
        // An HttpError is wrapped in FoundationException; success ignores the response and just
        // runs onSuccess.
        call.onFailure(SdkLogFailureCallback(onFailure))
        call.enqueue()
    }
}
