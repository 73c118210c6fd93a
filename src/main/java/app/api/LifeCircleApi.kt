package app.api

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The life-circle service (app.config.ServiceFactory's kind 27): circle pages, asked for by
 * app.network.CirclePageRepository.
 */
interface LifeCircleApi {

    /** The category blocks of [categoryId] (several ids comma-separated), for [uid] when given. */
    @GET("circle/page")
    suspend fun getCirclePage(@Query("uid") uid: String?, @Query("category_id") categoryId: String?): Response<CirclePageResponse>
}
