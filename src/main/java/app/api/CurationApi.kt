package app.api

import com.pelvotec.retrofit.model.member.MemberBenefitResponse
import com.pelvotec.retrofit.model.sys.MemberLightParameter
import com.pelvotec.retrofit.model.sys.MemberLightResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

// ======================
//     Curation API
// ======================

/** Member benefits and the member light, each on a staging (Dev) and a production path. */
interface CurationApi {

    @GET("curation/dev/memberBenefits")
    suspend fun getMemberBenefits(): Response<MemberBenefitResponse>

    @GET("curation/prod/memberBenefits")
    suspend fun getMemberBenefitsProd(): Response<MemberBenefitResponse>

    @POST("curation/dev/memberLight")
    suspend fun updateMemberLightDev(@Body parameter: MemberLightParameter): Response<MemberLightResponse>

    @POST("curation/prod/memberLight")
    suspend fun updateMemberLightProd(@Body parameter: MemberLightParameter): Response<MemberLightResponse>
}
