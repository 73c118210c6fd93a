package app.network

import api.ApiClient
import api.ApiServices
import app.api.LifeCircleApi
import com.pelvotec.retrofit.model.circle.CirclePageResponse

/** Circle pages from the life-circle service. */
object CirclePageRepository {

    /** The page of [categoryId] for [uid] (null: nobody signed in), or null when the call fails. */
    suspend fun getCirclePage(uid: String? = null, categoryId: String? = null): CirclePageResponse? =
        ApiClient.call(1) { (ApiServices.campaignService.value as LifeCircleApi).getCirclePage(uid, categoryId) }
}
