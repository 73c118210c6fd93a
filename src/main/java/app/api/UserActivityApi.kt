/*
 * Fetches the current user's activity page with a single GET that has no parameters.
 */
package app.api

import com.pelvotec.retrofit.model.circle.CirclePageResponse

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Headers

// ======================
//     User Activity API
// ======================

interface UserActivityApi {
    /**
     * The subscription key header is constant for every call.
     */
    @Headers("Ocp-Apim-Subscription-Key: YOUR_SUBSCRIPTION_KEY")
    @GET("frontend/getUserActivity")
    suspend fun getUserActivity(): Response<CirclePageResponse?>
}
