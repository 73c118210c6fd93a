/*
 * Nested data classes model a subscriber balance query reply: a result with allowance, recharge
 * and reward balances and a status, plus a return header. Every property has a default, so each
 * class can be built with no arguments, with defaults nesting down to empty strings, zeros, empty
 * lists and new Any objects.
 */
package com.pelvotec.retrofit.model.bill

data class RPLBalanceResponse(
    val querySubBalanceResult: QuerySubBalanceResult? = QuerySubBalanceResult(),
    val returnHeader: ReturnHeader? = ReturnHeader()
) {
    /**
     * The Int fields are non-null and default to 0, unlike the nullable fields beside them.
     */
    data class QuerySubBalanceResult(
        val allowanceBalanceList: AllowanceBalanceList? = AllowanceBalanceList(),
        val allowanceNum: Int = 0,
        val msisdn: String? = "",
        val rechargeBalance: RechargeBalance? = RechargeBalance(),
        val rewardBalance: RewardBalance? = RewardBalance(),
        val status: Status? = Status(),
        val subscriberNo: Int = 0,
        val subscriberStatus: String? = "",
        val subscriberType: Any? = Any()
    ) {
        /**
         * Reaching an allowance entry takes two steps, allowanceBalanceList?.allowanceBalance, and
         * the default is an empty list rather than null.
         */
        data class AllowanceBalanceList(
            val allowanceBalance: List<AllowanceBalance>? = listOf()
        ) {
            /**
             * effectiveDate and l9ExpirationDate are the only var properties in these classes, so
             * they alone can change after construction.
             */
            data class AllowanceBalance(
                val allowGroupId: String? = "",
                var effectiveDate: String? = "",
                val expirationDate: Any? = Any(),
                var l9ExpirationDate: String? = "",
                val offerCode: String? = "",
                val offerName: String? = "",
                val socSeqNo: String? = "",
                val volume: String? = ""
            )
        }

        /**
         * RechargeBalance and RewardBalance have the same fields but are separate types, so equals
         * between them is always false.
         */
        data class RechargeBalance(
            val balExpDate: String? = "",
            val balance: Double = 0.0,
            val currencyCode: String? = "",
            val pcnName: String? = "",
            val totalReservedAmount: Double = 0.0
        )

        data class RewardBalance(
            val balExpDate: String? = "",
            val balance: Double = 0.0,
            val currencyCode: String? = "",
            val pcnName: String? = "",
            val totalReservedAmount: Double = 0.0
        )

        /**
         * Any fields default to a fresh Any(), which equals only itself, so two default-built
         * Status objects compare unequal.
         */
        data class Status(
            val currentTask: String? = "",
            val errorCode: Any? = Any(),
            val message: Any? = Any(),
            val processId: Any? = Any(),
            val processName: String? = "",
            val status: String? = ""
        )
    }

    /**
     * The reserved fields also default to new Any objects, so two default ReturnHeader instances
     * are not equal.
     */
    data class ReturnHeader(
        val legacyCode: String? = "",
        val processID: String? = "",
        val processName: String? = "",
        val reserved1: Any? = Any(),
        val reserved2: Any? = Any(),
        val reserved3: Any? = Any(),
        val returnCode: String? = "",
        val returnMesg: String? = ""
    )
}
