package app.promo

import com.pelvotec.retrofit.model.mobilestore.HeartDiscoveryResponse
import retrofit2.Response
import retrofit2.http.GET

/** The store site's article feed that StoreViewModel reads for the phone-shop tab's discovery row. */
interface HeartDiscoveryApi {
    @GET("api/articles")
    suspend fun getArticles(): Response<HeartDiscoveryResponse>
}
