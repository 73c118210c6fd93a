/*
 * Builds the request body for an offer-detail query: the caller supplies only offerList, while the
 * auth and transaction headers come from their defaults.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App

data class QueryOfferDetailInfoParameter(
    val authInfo: AuthInfo = AuthInfo(),
    val transInfo: TransInfo = TransInfo(),
    val offerList: List<String?>?
) {
    data class AuthInfo(
        val channelID: String = "SCAPP",
        val password: String = "SCAPP",
        val userID: String = "SCAPP"
    )

    data class TransInfo(
        val transChannel: String = "APP",
        val transSubChannel: String = "APP",
        val transUserId: String = "SuperAPP",
        val transBPID: String? = App.propertyDelegates.getAppContext().analyticsClient?.bpid,
        val transPath: String = "SuperAPP"
    )
}
