/*
 * Builds a request body whose parts all have defaults, so a bare MyContractParameter() carries
 * fixed auth and channel values plus the current subscriber id.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import app.config.SessionState

data class MyContractParameter(
        val authInfo: AuthInfo = AuthInfo(),
        val transInfo: TransInfo = TransInfo(),
        val queryContractLiteRequest: QueryContractLiteRequest? = QueryContractLiteRequest()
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
            val transBPID: String? = App.propertyDelegates.instance().analyticsClient?.bpId,
            val transPath: String = "SuperAPP"
    )

    data class QueryContractLiteRequest(
            val subscriberId: String? = SessionState.getSubscriberId2(),
    )
}
