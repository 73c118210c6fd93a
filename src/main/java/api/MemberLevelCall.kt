package api

import com.pelvotec.retrofit.model.member.GetMemberLevelResponse
import com.pelvotec.retrofit.service.MemberService
import retrofit2.Response

/** The signed-in member's level and last login time. */
@Suppress("FunctionName")
suspend fun MemberLevelCall(): Response<GetMemberLevelResponse> = ApiClient.create(MemberService::class.java).getMemberLevel()
