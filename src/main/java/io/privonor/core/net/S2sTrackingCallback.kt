/*
 * Turns responses to an S2S tracking request into ClickResultCallback calls. A JSON object body
 * becomes a ClickInfo passed to onResult. HTTP errors and bodies that ClickInfo cannot read go to
 * onError. For a 400 whose error body parses to "invalid campaign click request", that text
 * becomes the reported exception's message.
 */
package io.privonor.core.net

import org.json.JSONObject
import java.net.HttpURLConnection

internal class S2sTrackingCallback(
    private val callback: ClickResultCallback,
    private val creativeSetUUID: String,
) :
    HttpResponseHandler() {
    override fun onHttpError(responseWeLocated: HttpErrorException) {
        try {
            super.onHttpError(responseWeLocated)
        } catch (httpEx: HttpStatusException) {
            if (httpEx.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                val response: ErrorResponse?
                try {
                    response = ErrorParser.parseErrorResponse(
                        responseWeLocated.errorBody
                            .toByteArray(),
                    )
                } catch (ex: Exception) {
                    // A 400 error body that fails to parse falls back to reporting the original
                    // status exception.
                    callback.onError(httpEx)
                    return
                }

                if (response != null && response.error == "invalid campaign click request") {
                    val e = HttpStatusException(
                        httpEx.statusCode,
                        response.error,
                        responseWeLocated.cause /* NULLABLE */,
                    )
                    callback.onError(e)
                    return
                }
            }
            callback.onError(httpEx)
        } catch (ex: Exception) {
            callback.onError(ex)
        }
    }

    override fun logJsonObjectResponse(response: JSONObject) {
        super.logJsonObjectResponse(response)
        try {
            val clickInfo = ClickInfo(response)
            callback.onResult(clickInfo)
        } catch (e: Exception) {
            // When ClickInfo cannot be built, an error report carrying the creative set UUID and
            // the raw response is sent before onError.
            val reporter = ErrorReport("s2s_tracking")
            reporter.message = "bad Response"
            reporter.putExtra("creativeSetUUID", creativeSetUUID)
            reporter.putExtra("response", response.toString())
            reporter.send()
            callback.onError(e)
        }
    }
}
