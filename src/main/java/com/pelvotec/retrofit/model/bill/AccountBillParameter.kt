/*
 * Builds a bill-lookup request body whose defaults are read from SessionState each time an
 * instance is constructed, so it reflects the session at that moment. Nested types group
 * authentication, transaction, paging and account-search data. EbppParameter encrypts identifiers
 * with AppUiHelper.encryptAes and adds a timestamp token.
 */
package com.pelvotec.retrofit.model.bill

import app.analytics.AppUiHelper
import app.config.SessionState
import com.pelvotec.App

/**
 * Create this only after the session is populated, because every default is evaluated at
 * construction; accountId is sent plain here while EbppParameter carries an encrypted copy.
 */
data class AccountBillParameter(
    val ebppParameter: EbppParameter? = EbppParameter(),
    val getBalanceInfoByAccountNoForMPParameter: GetBalanceInfoByAccountNoForMPParameter? = GetBalanceInfoByAccountNoForMPParameter(),
    val accountId: String? = SessionState.getAccountId2(),
    val authInfo: AuthInfo? = AuthInfo(),
    val getBillTypeInd: String?="Y",
    val msisdn: String? =  SessionState.getMsisdn2(),
    val transInfo: TransInfo? = TransInfo()
) {
    data class AuthInfo(
        val channelID: String? = "SCAPP",
        val password: String? = "SCAPP",
        val userID: String? = "SuperAPP"
    )

    data class EbppParameter(
        val accountId: String? = AppUiHelper.encryptAes(SessionState.getAccountId2()),
        val channelId: String? = "MobileCircle",
        val sessionId: String? = AppUiHelper.encryptAes(SessionState.sessionId ?: ""),
        val token: String? = AppUiHelper.buildTimestampToken(),
        val userId: String? = AppUiHelper.encryptAes(SessionState.getSubscriberId2())
    )

    data class GetBalanceInfoByAccountNoForMPParameter(
        val accountSearchInfo: List<AccountSearchInfo> = listOf(AccountSearchInfo()),
        val paginationInfo: PaginationInfo = PaginationInfo()
    ) {
        data class AccountSearchInfo(
            val accountNoInfo: AccountNoInfo? = AccountNoInfo(),
            val businessEntity: Int = 110154,
            val subBE: String? = "A"
        ) {
            /**
             * toIntOrNull gives null for a non-numeric or out-of-Int-range account id, for example
             * "12a" becomes null.
             */
            data class AccountNoInfo(
                val accountNumber: Int? = SessionState.getAccountId2().toIntOrNull()
            )
        }

        /**
         * Asks for the first page of at most 50 rows, with both totals starting at 0.
         */
        data class PaginationInfo(
            val pageNumber: Int? = 1,
            val pageSize: Int? = 50,
            val totalOfPages: Int? = 0,
            val totalOfRows: Int? = 0
        )
    }

    /**
     * transBPID reuses the unencrypted session id and may be null.
     */
    data class TransInfo(
        val transChannel: String = "APP",
        val transSubChannel: String = "APP",
        val transUserId: String = "SuperAPP",
        val transBPID: String? = SessionState.sessionId,
        val transPath: String = "SuperAPP"
    )

}
