package api

import app.api.LifeCircleApi
import app.config.SessionState
import com.pelvotec.App
import com.pelvotec.retrofit.getEStoreOrders
import com.pelvotec.retrofit.getUserAvailableBarcode
import com.pelvotec.retrofit.getUserAvailableOffer
import com.pelvotec.retrofit.isFETMember
import com.pelvotec.retrofit.queryParkingFee
import com.pelvotec.retrofit.queryParkingFeeHistory
import com.pelvotec.retrofit.model.member.QueryEventContractParameter
import com.pelvotec.retrofit.updateProfile

/**
 * One of the app's one-argument calls (com.pelvotec.retrofit's request functions) as a request
 * object for [ApiClient]: [kind] tells which, as the callers number them.
 */
class ApiCallContinuation(
    private val argument: String,
    continuation: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        when (kind) {
            // Whether the member accepted the data-sharing page of the partner prefix.
            0 -> ApiClient.memberApi.checkConfirmStatus(argument)
            // The end date of the subscriber's contract (the argument) for the member's contract events.
            2 -> ApiClient.memberApi.queryEventContract(
                QueryEventContractParameter(
                    App.propertyDelegates.instance().analyticsClient?.bpId,
                    argument,
                    SessionState.subscriberId,
                )
            )
            // The circle pages of the category ids (comma-separated) in the argument, for the member
            // (none before the first login), as CurationLoader asks for curations.
            7 -> (ApiServices.campaignService.value as LifeCircleApi).getCirclePage(
                if (SessionState.isFirstLaunch) null else SessionState.getUserId2(),
                argument,
            )
            // The telecom activity of the area of the app that the argument names ("life", "telecom", "member").
            11 -> ApiClient.systemApi.getTelecomActivity(argument)
            // The parking fee, by car id (14) or by plate (16): the argument is the payload's JSON.
            14, 16 -> queryParkingFee(argument)
            15 -> queryParkingFeeHistory(argument)
            21 -> getEStoreOrders(argument)
            24 -> getUserAvailableBarcode(argument)
            25 -> getUserAvailableOffer(argument)
            // Whether the mobile number (the argument) belongs to a member.
            26 -> isFETMember(argument)
            // The member's profile, the argument being its JSON.
            27 -> updateProfile(argument)
            else -> throw IllegalArgumentException("No API call $kind")
        }
}
