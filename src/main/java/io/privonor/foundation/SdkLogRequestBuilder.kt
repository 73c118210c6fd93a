/*
 * Configures a POST request by setting its body through an SdkLogBodyBuilder built from the held
 * batch log request.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.logging.backend.dto.BatchSDKLogsRequest

internal class SdkLogRequestBuilder(
    private val owner: NoOpLogSink,
    private val request: BatchSDKLogsRequest
) : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
        builder.body(SdkLogBodyBuilder(request))
    }
}
