package app.api

import com.pelvotec.retrofit.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The discovery content service (api.ServiceFactory index 0 and 1). Its calls go through
 * app.bridge's fetchRecords and submitReceipt; fetchRecords is not in the tree yet, so only
 * submitReceipt's call is declared.
 */
interface DiscoveryApi {

    /** A purchase's receipt handed in for a promotion's entry (app.bridge.submitReceipt). */
    @FormUrlEncoded
    @POST("discovery/receipt")
    suspend fun submitReceipt(
        @Field("amount") amount: Long?,
        @Field("coupon") coupon: String,
        @Field("dateTime") dateTime: String,
        @Field("promotionId") promotionId: Int?,
        @Field("promotionIndex") promotionIndex: Int?,
    ): Response<BaseResponse<Any>>
}
