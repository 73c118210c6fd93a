package app.network

import api.ApiClient
import api.Error
import api.Result
import kotlinx.coroutines.delay

/** Runs the request [block], once more per retry while it throws, and tells how it went. */
suspend fun retryCall(retries: Int, block: suspend () -> Any?): Result = ApiClient.ApiCallerDispatcher.attempt(retries, block)

/** As [retryCall], waiting [delayMillis] before each retry. */
suspend fun retryCallWithDelay(retries: Int, delayMillis: Long, block: suspend () -> Any?): Result {
    var result = ApiClient.ApiCallerDispatcher.attempt(0, block)
    repeat(retries) {
        if (result !is Error) return result
        delay(delayMillis)
        result = ApiClient.ApiCallerDispatcher.attempt(0, block)
    }
    return result
}
