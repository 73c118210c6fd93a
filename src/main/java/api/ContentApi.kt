package api

import com.pelvotec.retrofit.model.pro360.Pro360OrderResponse
import com.pelvotec.retrofit.model.sys.LifeTabResponse
import retrofit2.Response
import retrofit2.http.GET

/**
 * The calls of [ApiCallDispatcher] that no other service interface holds: the member's Pro360 home
 * service orders and requests, and the life page's category tabs.
 */
interface ContentApi {

    @GET("pro360/v1/orders")
    suspend fun getPro360Orders(): Response<Pro360OrderResponse>

    @GET("sys/v1/lifeTabs")
    suspend fun getLifeTabs(): Response<LifeTabResponse>
}
