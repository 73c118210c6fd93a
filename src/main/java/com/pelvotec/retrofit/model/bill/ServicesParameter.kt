/*
 * Builds a default services request body, taking subscriber identity from the session and fixed
 * channel and entity-type values.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import app.config.SessionState

data class ServicesParameter(
    val authInfo: AuthInfo = AuthInfo(),
    val hasHistory: String = "0",
    val includedEntityTypes: String = "SUB,ProductOffering,PROMOTION,CONTRACT",
    var msisdn: String? = SessionState.getMsisdn2(),
    var subscriberId: String? = SessionState.getSubscriberId2(),
    val transInfo: TransInfo = TransInfo()
) {
    data class AuthInfo(
        val channelID: String? = "SCAPP",
        val password: String? = "SCAPP",
        val userID: String? = "SuperAPP"
    )

    data class TransInfo(
        val transChannel: String = "APP",
        val transSubChannel: String = "APP",
        val transUserId: String = "SuperAPP",
        val transBPID: String? = App.propertyDelegates.getInstance().analyticsClient?.bpid,
        val transPath: String = "SuperAPP"
    )
}
