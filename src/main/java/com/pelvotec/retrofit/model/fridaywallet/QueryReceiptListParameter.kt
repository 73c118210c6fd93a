/*
 * Data class pairing nullable start and end dates as strings, with value-based equality.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class QueryReceiptListParameter (
    val startDate: String?,
    val endDate: String?)
