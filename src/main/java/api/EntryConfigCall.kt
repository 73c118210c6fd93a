package api

import com.pelvotec.retrofit.model.member.EntryConfigResponse
import retrofit2.Response
import retrofit2.http.GET

/** Which entries (ask AI, so nice, restaurant) the member's home shows. */
interface EntryConfigApi {
    @GET("member/v1/entryConfig")
    suspend fun getEntryConfig(): Response<EntryConfigResponse>
}

@Suppress("FunctionName")
suspend fun EntryConfigCall(): Response<EntryConfigResponse> = ApiClient.create(EntryConfigApi::class.java).getEntryConfig()
