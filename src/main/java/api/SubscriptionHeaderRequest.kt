package api

import app.api.LifeCircleApi

/**
 * The header blocks for a visitor who is not the carrier's subscriber, as a request object for
 * [ApiClient]; [map] is sent as the body.
 */
class SubscriptionHeaderRequest(
    private val map: HashMap<String, String>,
    continuation: kotlin.coroutines.Continuation<*>? = null,
    private val kind: Int = 0,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = (ApiServices.campaignService.value as LifeCircleApi).getNoneFetHeader(map)
}
