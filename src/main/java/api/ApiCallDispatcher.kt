package api

import app.api.LifeCircleApi

/**
 * One of the app's no-argument page calls as a request object for [ApiClient]: [kind] tells which,
 * as the callers number them (2 the Pro360 orders, 3 and 5 the life tab's categories: LifeTabLoader
 * reads kind 5's answer, through StartupDataLoader 3, as the tabs).
 */
class ApiCallDispatcher(
    private val arity: Int,
    private val kind: Int,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        when (kind) {
            2 -> ApiServices.getCampaignApi().getPro360Orders()
            3, 5 -> (ApiServices.campaignService.value as LifeCircleApi).getLifeTab()
            else -> throw IllegalArgumentException("No API call $kind")
        }
}
