/*
 * Configures a POST request by giving it a MetricRequestBodyBuilder that writes the held metric
 * batch as JSON.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.monitoring.dto.BatchSDKMetricRequest

internal class MetricRequestPostBuilder(
    private val owner: EmptyPostBuilderAction,
    private val request: BatchSDKMetricRequest
) : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
        builder.body(MetricRequestBodyBuilder(request))
    }
}
