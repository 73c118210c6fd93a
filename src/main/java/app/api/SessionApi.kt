package app.api

import com.pelvotec.retrofit.model.login.GetSessionIdResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

// ======================
//     Session API
// ======================

/** Hands out the session id for a signed-in user. */
interface SessionApi {

    @GET("session/getSessionId")
    suspend fun getSessionId(
        @Query("subscriberId") subscriberId: String,
        @Query("msisdn") msisdn: String
    ): Response<GetSessionIdResponse>
}
