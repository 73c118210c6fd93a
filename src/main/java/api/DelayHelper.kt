package api

import app.api.LifeCircleApi
import app.config.ServiceCategory
import com.pelvotec.retrofit.model.circle.CirclePageResponse

/**
 * The circle pages of the reduced pull (AppUpdate.apiReduceBlob): one request brings every block
 * of an area of the app; and the paged products of a curated section.
 */
object DelayHelper {

    private val api: LifeCircleApi get() = ApiServices.campaignService.value as LifeCircleApi

    /** Every category block of [area], or null when the call fails. */
    suspend fun fetch(area: ServiceCategory): CirclePageResponse? =
        ApiClient.call(1) { api.getReducedCirclePage(area.name.lowercase()) }

    /** Page [page] of the section [sectionId]; [token] is null for a guest. */
    suspend fun getRenderingData(token: String? = null, sectionId: String, page: Int = 1): CirclePageResponse? =
        ApiClient.call(1) { api.getRenderingData(token, sectionId, page) }
}
