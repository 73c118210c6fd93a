package app.receipt

import com.pelvotec.retrofit.model.fridaywallet.QueryDonateUnitResponse

/** The donation-unit lookup of a receipt's detail: DonationLoading, DonateUnitList or ErrorMessage. */
sealed class ResultBase

object DonationLoading : ResultBase()

/** The units to donate to; the first is the spinner's "not chosen" entry. */
data class DonateUnitList(val units: List<QueryDonateUnitResponse.DonateUnit?>?) : ResultBase()
