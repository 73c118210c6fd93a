/*
 * Sets a batch of SDK log entries as the JSON request body, serialized as BatchSDKLogsRequest.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.logging.backend.dto.BatchSDKLogsRequest

class SdkLogBodyBuilder(
    private val request: BatchSDKLogsRequest,
) : (Request.BodyBuilder) -> Unit {
    override fun invoke(builder: Request.BodyBuilder) {
        builder.json(
            request,
            BatchSDKLogsRequest::class.java,
        )
    }
}
