package request

import api.ApiServices
import app.api.LifeCircleApi

/**
 * One page of a category's products, as a request object for api.ApiClient; [userId] is null for a
 * guest.
 */
class CurationByCategoryRequest(
    private val userId: String?,
    private val categoryId: String,
    private val page: Int,
    private val pageSize: Int,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        (ApiServices.campaignService.value as LifeCircleApi).getCurationDataByCat(userId, categoryId, page, pageSize)
}
