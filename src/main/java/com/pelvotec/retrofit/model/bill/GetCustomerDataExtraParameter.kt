/*
 * Holds the authentication, transaction and search blocks of a customer-data request as three
 * nested data classes. Every field has a default, so GetCustomerDataExtraParameter() builds a full
 * request with no arguments.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import com.pelvotec.AppProperty

data class GetCustomerDataExtraParameter(
    val authInfo: AuthInfo = AuthInfo(),
    val transInfo: TransInfo = TransInfo(),
    val searchInfo: SearchInfo = SearchInfo()
) {
    data class AuthInfo(
        val channelID: String? = "SCAPP",
        val password: String? = "PASSWORD_PLACEHOLDER",
        val userID: String? = "SuperAPP"
    )

    data class TransInfo(
        val transChannel: String = "APP",
        val transSubChannel: String = "APP",
        val transUserId: String = "SuperAPP",
        val transBPID: String? = App.instance.tracker.sessionId,
        val transPath: String = "SuperAPP"
    )

    data class SearchInfo(
        val msisdn: String = AppProperty.msisdn,
        val showCancel: String = "N",
        val idviewFlag: String = "N",
        val serviceProvider: String = "FET,KGT"
    )
}
