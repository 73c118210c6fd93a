package api

import com.pelvotec.retrofit.service.SysService

/**
 * A sys service call as a request object for [ApiClient], in the form of [ApiSuspendLambda]: [kind]
 * 7 is the PayTaipei main page's fee menu (app.payment.MenuItemsCoroutine), the only kind anything
 * builds; another kind asks for nothing, which ApiClient reports as failed.
 */
class SysApiLambda(
    private val arity: Int,
    private val kind: Int,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        when (kind) {
            7 -> ApiClient.create(SysService::class.java).getPayTaipeiMenuItems()
            else -> null
        }
}
