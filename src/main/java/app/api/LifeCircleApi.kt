package app.api

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.sys.NoneFetHeaderResponse
import com.pelvotec.retrofit.model.sys.LifeTabResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The life-circle service (app.config.ServiceFactory's kind 27): circle pages, asked for by
 * app.network.CirclePageRepository.
 */
interface LifeCircleApi {

    /** The category blocks of [categoryId] (several ids comma-separated), for [uid] when given. */
    @GET("circle/page")
    suspend fun getCirclePage(@Query("uid") uid: String?, @Query("category_id") categoryId: String?): Response<CirclePageResponse>

    /** The reduced pull (AppUpdate.apiReduceBlob): every category block of one [area] of the app at once. */
    @GET("circle/reduce")
    suspend fun getReducedCirclePage(@Query("area") area: String): Response<CirclePageResponse>

    /** One page of a curated section's products; [token] is the signed-in member's, null for guests. */
    @GET("circle/rendering")
    suspend fun getRenderingData(
        @Query("token") token: String?,
        @Query("section_id") sectionId: String,
        @Query("page") page: Int
    ): Response<CirclePageResponse>

    /** The header blocks shown to a visitor who is not the carrier's subscriber. */
    @POST("circle/noneFetHeader")
    suspend fun getNoneFetHeader(@Body params: Map<String, String>): Response<NoneFetHeaderResponse>

    /** Page [page] of [pageSize] products of the category [categoryId], for [uid] when given. */
    @GET("circle/curationByCategory")
    suspend fun getCurationDataByCat(
        @Query("uid") uid: String?,
        @Query("category_id") categoryId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Response<CirclePageResponse>

    /** The life tab's category tabs. */
    @GET("circle/lifeTab")
    suspend fun getLifeTab(): Response<LifeTabResponse>
}
