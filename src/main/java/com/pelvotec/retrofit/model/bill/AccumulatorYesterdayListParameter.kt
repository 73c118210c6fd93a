/*
 * Builds a request payload whose default values are read from session and app state each time an
 * instance is created, not once.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import app.config.SessionState

data class AccumulatorYesterdayListParameter(
    val subscriberNo: String? = SessionState.getSubscriberId2(),
    val transInfo: TransInfo = TransInfo(),
) {
    data class TransInfo(
        val transChannel: String = "APP",
        val transSubChannel: String = "APP",
        val transUserId: String = "SuperAPP",
        val transBPID: String? = App.propertyDelegates.appContext.analyticsClient?.id,
        val transPath: String = "SuperAPP"
    )
}
