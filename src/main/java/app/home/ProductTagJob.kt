/*
 * Sends an analytics event for a tapped product, tagged with its name and 1-based position.
 */
package app.home

import api.ApiClient
import com.pelvotec.retrofit.model.circle.CirclePageResponse

suspend fun ProductTagJob(product: CirclePageResponse.Data.CategoryProduct, position: Int) {
    val tag = "常用服務^1_" + product.prod_name + "^" + (position + 1)
    ApiClient.call<Any?>(1) { ApiClient.service.postAnalyticsEvent(tag) }
}
