package app.api

import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.retrofit.model.member.GetTorroLioOTPCodeResponse
import com.pelvotec.retrofit.model.sys.SendMultiMsisdnBody
import com.pelvotec.retrofit.model.sys.SendMultiMsisdnResponse
import com.pelvotec.retrofit.model.BaseResponse
import com.pelvotec.retrofit.model.member.RegisterPromoAgentParameter
import com.pelvotec.retrofit.model.member.RegisterPromoAgentResponse
import com.pelvotec.retrofit.model.young.YoungUsageResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// ======================
//     Super app API
// ======================

/** The payment-side calls of the super-app service (api.ServiceFactory index 3). */
interface SuperAppApi {

    @GET("dsp/super-app/torroLio/otpCode")
    suspend fun getTorroLioOtpCode(): Response<GetTorroLioOTPCodeResponse>

    @GET("dsp/super-app/isEbuAccount")
    suspend fun isEbuAccount(@Query("accountId") accountId: String?): Response<CheckEBUResponse>

    @POST("dsp/super-app/sendMultiMsisdn")
    suspend fun sendMultiMsisdn(@Body body: SendMultiMsisdnBody): Response<SendMultiMsisdnResponse>

    @GET("dsp/super-app/paymentInfo")
    suspend fun getPaymentInfo(): Response<BaseResponse<Any>>

    @POST("dsp/super-app/promoAgent")
    suspend fun requestPromoAgent(
        @Query("key") key: String,
        @Query("token") token: String,
        @Body parameter: RegisterPromoAgentParameter
    ): Response<RegisterPromoAgentResponse>

    /** The youth plan's usage of the month [month] (its dateline text). */
    @GET("dsp/super-app/youngUsage")
    suspend fun getYoungUsage(@Query("month") month: String): Response<YoungUsageResponse>
}
