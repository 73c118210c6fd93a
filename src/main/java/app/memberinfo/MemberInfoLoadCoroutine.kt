/*
 * Runs one retried API call chosen by mode. Modes 1 and any mode other than 0, 1 and 2 return the
 * call's result; modes 0 and 2 discard it and return Unit.
 */
package app.memberinfo

import api.ApiCallContinuation
import api.ApiClient
import api.RemoteCall
import app.config.SessionState
import kotlinx.coroutines.CoroutineScope

/**
 * 依 mode 執行對應的 API 呼叫
 */
class MemberInfoLoadCoroutine(
    val arg: String,
    val mode: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                ApiClient.service.runWithRetry<Any?>(1, ApiCallContinuation(arg, null, 27))
                return Unit
            }

            1 -> {
                return ApiClient.service.runWithRetry<Any?>(1, ApiCallContinuation(arg, null, 7))
            }

            2 -> {
                ApiClient.service.runWithRetry<Any?>(1, ApiCallContinuation(arg, null, 2))
                return Unit
            }

            else -> {
                // Only this branch sends the session user id, formatted as a string.
                val uid = "${SessionState.getUserId2()}"
                return ApiClient.service.runWithRetry<Any?>(1, RemoteCall(arg, uid, null, 16))
            }
        }
    }
}
