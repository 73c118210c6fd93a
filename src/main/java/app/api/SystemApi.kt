package app.api

import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import com.pelvotec.retrofit.model.sys.TelecomCircleSortResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The system service that ApiClient makes at start (app/splash/SplashStartupTask): the telecom tab's
 * curation order and the tags of tapped services.
 */
interface SystemApi {
    /** The telecom tab's curations (category ids) with the paid type each is shown for. */
    @GET("circle/telecomCircleSort")
    suspend fun getTelecomCircleSort(): Response<TelecomCircleSortResponse>

    /**
     * The telecom activity (its name, icon, link and type) shown in one [area] of the app: "life",
     * "telecom" or "member".
     */
    @GET("circle/telecomActivity")
    suspend fun getTelecomActivity(@Query("area") area: String): Response<TelecomActivityResponse>

    /** Records a tapped service by its tag (for example "常用服務^1_<product>^<rank>"). */
    @POST("analytics/tag")
    suspend fun postAnalyticsEvent(@Query("tag") tag: String): Response<ResponseBody>
}
