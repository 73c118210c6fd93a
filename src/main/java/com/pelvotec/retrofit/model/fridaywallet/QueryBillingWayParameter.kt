/*
 * Builds the P02 billing-way request; default arguments are evaluated on each construction, so
 * fetid reads SessionState.userId2 at that moment.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.google.gson.Gson
import app.config.SessionState

/**
 * 查询帳單方式
 */

data class QueryBillingWayParameter(
    val payloadData: String = Gson().toJson(PayloadData()),
    val serviceID: String = "MAC_SERVER",
    val fetid: String = SessionState.userId2.toString(),
) {
    data class PayloadData(
        val content: Content = Content(),
        val api: String = "P02"
    ) {
        /**
         * These are Strings, so Gson writes filterDeActive as the quoted text "false", not a JSON
         * boolean.
         */
        data class Content(
            val filterDeActive: String = "false",
            val profileSource: String = "CSP"
        )
    }
}
