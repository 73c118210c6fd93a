package api

import com.pelvotec.retrofit.model.login.GetProfileResponse
import com.pelvotec.retrofit.service.MemberService
import retrofit2.Response

/** The signed-in member's profile. */
@Suppress("FunctionName")
suspend fun ProfileCall(): Response<GetProfileResponse> = ApiClient.create(MemberService::class.java).getProfile()
