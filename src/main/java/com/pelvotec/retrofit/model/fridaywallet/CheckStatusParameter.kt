/*
 * Request parameter whose fetid defaults to SessionState.getUserId2() as text, evaluated anew each
 * time no value is passed.
 */
package com.pelvotec.retrofit.model.fridaywallet

import app.config.SessionState

data class CheckStatusParameter(
    val fetid: String =  SessionState.getUserId2().toString()
): FridayWalletOptionParameter() {
    override fun toString(): String =
        "CheckStatusParameter(fetid=$fetid)"
}
