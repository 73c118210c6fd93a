/*
 * Holds a table of one-shot startup requests keyed by an integer, each running a single request
 * through ApiClient.dispatch or DelayHelper.fetch and handing back the untyped result. A
 * StartupDataLoader instance fixes one index and delegates to load, so it can be passed wherever a
 * suspend (CoroutineScope) -> Any? block is expected, such as async. The scope and the two
 * suppressed constructor arguments are never used.
 */
package app.receipt

import api.ApiCallContinuation
import api.ApiClient
import api.ApiSuspendLambda
import api.ApiCallDispatcher
import api.DelayHelper
import api.ReceiptQueryFunction
import api.RemoteCall
import api.SubscriptionHeaderRequest
import app.config.ServiceCategory
import app.config.SessionState
import com.pelvotec.Secrets
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend request bodies, selected by index; each one runs a single call and returns its result.
 */
class StartupDataLoader(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    private val caseIndex: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    /** As a block for async: runs the request of [caseIndex]. */
    override suspend fun invoke(scope: CoroutineScope): Any? = load(caseIndex)

  companion object {
    // Indices outside 0 to 17 fall to the last branch rather than failing, so a bad index still
    // sends a request. Callers must cast the result themselves to the type their case returns.
    suspend fun load(caseIndex: Int): Any? = when (caseIndex) {
        0 -> ApiClient.dispatch(1, ReceiptQueryFunction(-4, 4, null))
        1 -> ApiClient.dispatch(1, ReceiptQueryFunction(-2, 4, null))
        2 -> {
            // True only when appUpdate is non-null and its apiReduceBlob flag is true; a null
            // appUpdate takes the dispatch path.
            val useReduce = SessionState.appUpdate?.apiReduceBlob == true
            // As Any?: else every branch's dispatch is typed as the circle page and cast to it.
            if (useReduce) DelayHelper.fetch(ServiceCategory.Life) as Any? else
                ApiClient.dispatch(
                    1,
                    ApiCallContinuation(
                        "promo_tag_bar,promo_service_btn,home_service_btn,ad_full_screen,ad_floating",
                        null,
                        7
                    )
                )
        }
        3 -> ApiClient.dispatch(1, ApiCallDispatcher(1, 5, null))
        4 -> ApiClient.dispatch(1, ApiCallContinuation("life", null, 11))
        5 -> ApiClient.dispatch(1, ApiSuspendLambda(1, 29, null))
        6 -> ApiClient.dispatch(1, ApiCallDispatcher(1, 3, null))
        7 -> ApiClient.dispatch(1, ApiSuspendLambda(1, 8, null))
        8 -> {
            // Both values are signed with the current timestamp
            val ts = System.currentTimeMillis().toString()
            val hdrH = Secrets().getH("com.pelvotec", ts)
            // For a user id of 42 and a ts of 5000, this is "42|5000".
            val bodyRaw = "${SessionState.getUserId2()}|$ts"
            val bodyP = Secrets().getP("com.pelvotec", bodyRaw)
            ApiClient.dispatch(1, RemoteCall(hdrH, bodyP, null, 3))
        }
        9 -> ApiClient.dispatch(1, ApiCallContinuation("telecom", null, 11))
        10 -> ApiClient.dispatch(1, ApiCallContinuation("telecom", null, 11))
        11 -> ApiClient.dispatch(1, ApiSuspendLambda(1, 12, null))
        12 -> ApiClient.dispatch(1, SubscriptionHeaderRequest(hashMapOf(), null, 0))
        13 -> ApiClient.dispatch(1, ApiCallContinuation("member", null, 11))
        14 -> ApiClient.dispatch(1, ApiCallContinuation("membership", null, 7))
        15 -> DelayHelper.fetch(ServiceCategory.Mobile) as Any?
        16 -> ApiClient.dispatch(1, ApiCallDispatcher(1, 1, null))
        17 -> ApiClient.dispatch(1, ApiSuspendLambda(1, 18, null))
        else -> ApiClient.dispatch(1, ApiSuspendLambda(1, 20, null))
    }
  }
}
