package app.api

import com.pelvotec.retrofit.model.circle.GetTagsByUIDResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

// ======================
//     Circle tag API
// ======================

/** The circle tags of a user, or all tags when nobody is signed in. */
interface CircleTagApi {

    @GET("circle/tags/all")
    suspend fun getAllTagsByUid(): Response<GetTagsByUIDResponse>

    @GET("circle/tags")
    suspend fun getTagsByUid(@Query("uid") uid: Long): Response<GetTagsByUIDResponse>
}
