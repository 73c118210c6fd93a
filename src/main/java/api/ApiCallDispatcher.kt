package api

/**
 * One of the app's argument-less calls as a request object for [ApiClient], numbered as its callers
 * number them: 2 the member's Pro360 orders (Pro360OrdersLoader), 5 the life page's tabs
 * (StartupDataLoader 3, for LifeTabLoader). No caller reads kinds 1 and 3 (StartupDataLoader 16
 * and 6), so what they fetched is unknown and they fail as unknown calls.
 */
class ApiCallDispatcher(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        when (kind) {
            2 -> ApiClient.contentApi.getPro360Orders()
            5 -> ApiClient.contentApi.getLifeTabs()
            else -> throw IllegalArgumentException("No API call $kind")
        }
}
