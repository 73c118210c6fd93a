/*
 * Takes the same SessionState-based fetid default as CheckStatusParameter, but has no parent type.
 */
package com.pelvotec.retrofit.model.fridaywallet

import app.config.SessionState

data class ConfirmTandCParameter(

    val fetid: String =  SessionState.getUserId2().toString()
) {
    override fun toString(): String =
        "ConfirmTandCParameter(fetid=$fetid)"
}
