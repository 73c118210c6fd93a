/*
 * Builds a request parameter object whose nested authentication, business-entity and transaction
 * parts come entirely from default values. subscriberNo and transBPID are read from session and
 * app state whenever their default is used, so an instance reflects that state as it was at
 * construction.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import app.config.SessionState

data class AccumulatorListParameter(val authInfo: AuthInfo = AuthInfo(),
                                    val beInfo:BeInfo = BeInfo(),
                                    val transInfo:TransInfo = TransInfo(),
                                    var subscriberNo:String? = SessionState.subscriberId,
                                    val paymentCategory:String? = "PO")
{
    data class AuthInfo(val channelID:String = "CESBUS",val password:String = "YOUR_PASSWORD",val userID:String = "NCP")
    data class BeInfo(val businessEntityNumber:Int = 110154)
    data class TransInfo(val transChannel :String = "APP",
                         val transSubChannel :String = "APP",
                         val transUserId:String = "SuperAPP",
                         val transBPID :String? = App.getInstance().analyticsClient?.bpId,
                         val transPath :String = "SuperAPP")
}
