package app.api

import com.pelvotec.retrofit.model.bill.AccountBillParameter
import com.pelvotec.retrofit.model.bill.SubStatusOnePageParameter
import com.pelvotec.retrofit.model.bill.SubStatusOnePageResponse
import com.pelvotec.retrofit.model.member.CheckBirthdayCouponParameter
import com.pelvotec.retrofit.model.member.CheckBirthdayCouponResponse
import com.pelvotec.retrofit.model.member.GetBalanceListResponse
import com.pelvotec.retrofit.model.sys.GetFridayTurnResponse
import com.pelvotec.retrofit.model.sys.GetLimitedIdByUIdResponse
import com.pelvotec.retrofit.model.sys.NoSignalResponse
import com.pelvotec.retrofit.model.young.UpdateExtraQuotaOfferParameter
import com.pelvotec.retrofit.model.young.UpdateExtraQuotaOfferResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// ======================
//  Super-app reward API
// ======================

/**
 * The second super-app service (app.config.ServiceProvider 18, ApiServices.getRewardApi): the
 * members its callers in api/ and app/file call.
 */
interface SuperAppRewardApi {

    @GET("dsp/super-app/limitedId")
    suspend fun getLimitedIdByUId(@Query("uid") uid: String): Response<GetLimitedIdByUIdResponse>

    @GET("dsp/super-app/turnOut")
    suspend fun getTurnOut(
        @Query("subscriberId") subscriberId: String,
        @Query("msisdn") msisdn: String
    ): Response<GetFridayTurnResponse>

    @POST("dsp/super-app/balance")
    suspend fun getAccountBalanceByBillType(@Body body: AccountBillParameter): Response<GetBalanceListResponse>

    @POST("dsp/super-app/subStatusOnePage")
    suspend fun getSubStatusOnePage(@Body body: SubStatusOnePageParameter): Response<SubStatusOnePageResponse>

    @POST("dsp/super-app/birthdayCoupon")
    suspend fun checkBirthdayCoupon(@Body body: CheckBirthdayCouponParameter): Response<CheckBirthdayCouponResponse>

    @POST("dsp/super-app/noSignalFeedback")
    suspend fun noSignalFeedback(@Body body: List<String>): Response<NoSignalResponse>

    @POST("dsp/super-app/extraQuotaOffer")
    suspend fun enableAutoRenew(@Body body: UpdateExtraQuotaOfferParameter): Response<UpdateExtraQuotaOfferResponse>
}
