/*
 * Writes the held batch metric request as the JSON body, serialized as BatchSDKMetricRequest.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.monitoring.dto.BatchSDKMetricRequest

internal class MetricRequestBodyBuilder(
    private val request: BatchSDKMetricRequest
) : (Request.BodyBuilder) -> Unit {
    override fun invoke(builder: Request.BodyBuilder) {
        builder.json(request, BatchSDKMetricRequest::class.java)
    }
}
