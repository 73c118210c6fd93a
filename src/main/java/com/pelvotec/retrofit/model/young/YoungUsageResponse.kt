/*
 * Models a response of message, status and a result covering earned, bonus and transaction quotas,
 * referrals, over-usage rules and toggle confirmation texts. Each property is nullable but
 * defaults to an empty, zero, false or default-built value, so callers must still check for null.
 */
package com.pelvotec.retrofit.model.young

data class YoungUsageResponse(
    val message: String? = "",
    val result: Result? = Result(),
    val status: String? = ""
) {
    /**
     * Quotas are strings, so sums or comparisons need parsing first; both lists may be null and
     * may also hold null elements.
     */
    data class Result(
        val bonusDataList: List<BonusData?>? = emptyList(),
        val bonusTotalQuota: String? = "",
        val earnQuota: String? = "",
        val transDesc: String? = "",
        val referralInfo: ReferralInfo? = ReferralInfo(),
        val referralCode: String? = "",
        val referralCount: Int? = 0,
        val transHistoryList: List<TransHistory?>? = emptyList(),
        val transTotalQuota: String? = "",
        val usageInfo: UsageInfo? = UsageInfo(),
        val hasExtraQuotaOffer: Boolean? = false,
        val confirmInfo: ConfirmInfo? = ConfirmInfo()
    ) {
        data class BonusData(
            val transMonth: String? = "",
            val transQuota: String? = ""
        )

        data class ConfirmInfo(
            val enableToggle: Toggle? = Toggle(),
            val disableToggle: Toggle? = Toggle()
        ) {
            /**
             * Each toggle direction, enable or disable, gets its own title and content pair.
             */
            data class Toggle(
                val title: String? = "",
                val content: String? = ""
            )
        }

        data class ReferralInfo(
            val referralDesc: String? = "",
            val referralHtml: String? = ""
        )

        /**
         * Amount and transaction date stay raw strings; nothing here parses them.
         */
        data class TransHistory(
            val amount: String? = "",
            val companyName: String? = "",
            val eventId: String? = "",
            val transactionDt: String? = ""
        )

        /**
         * Duration is text too, not a number of any unit.
         */
        data class UsageInfo(
            val overUsageDesc: String? = "",
            val overUsageDuration: String? = "",
            val overUsageRule: String? = ""
        )
    }
}
