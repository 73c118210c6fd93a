package app.billing

import com.pelvotec.retrofit.model.bill.QueryOfferDetailInfoResponse

/** What the rate-detail tab shows: loading, or the rate groups loaded by [ContractRateCoroutine]. */
sealed class RateUiState

object LoadingState : RateUiState()

/** The loaded rate groups, one list per contract group, in the order they were asked for. */
class DialogClickListener(val items: List<List<QueryOfferDetailInfoResponse.Info>>) : RateUiState()
