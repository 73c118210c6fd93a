/*
 * Builds the request body for a subscriber balance query from nested authentication, business
 * entity, subscriber and transaction sections, each with default values, so a no-argument call
 * yields a complete request.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import app.config.SessionState

data class RPLBalanceParameter(
    val authInfo: AuthInfo = AuthInfo(),
    val beInfo: BeInfo = BeInfo(),
    val subscrierBalance: SubscrierBalance = SubscrierBalance(),
    val transInfo: TransInfo = TransInfo()
) {
    data class AuthInfo(
        val channelID: String = "CESBUS",
        val password: String = "CESBUS",
        val userID: String = "NCP"
    )

    data class BeInfo(
        val businessEntityNumber: Int = 110154,
        val paymentCategory: String = "PRE"
    )

    data class SubscrierBalance(
        val subscriberNo: SubscriberNo = SubscriberNo(),
        val queryType: String = "B"
    ) {
        /**
         * The default is read from SessionState.subscriberId2 each time a SubscriberNo is created
         * without an argument, so it takes the session's value at that moment and may be null.
         */
        data class SubscriberNo(
            var subscriberNumber:String? = SessionState.subscriberId2
        )
    }

    data class TransInfo(
        val transChannel: String = "APP",
        val transSubChannel: String = "APP",
        val transUserId: String = "SuperAPP",
        // BPID of the current account, or null when there is none
        val transBPID: String? = App.propertyDelegates.instance().analyticsClient?.bpId,
        val transPath: String = "SuperAPP"
    )
}
