/*
 * Pairs a subscriber_id with a cycleDate string, both nullable and defaulting to empty.
 */
package com.pelvotec.retrofit.model.young

data class YoungUsageParameter(
    val subscriber_id: String? = "",
    val cycleDate: String? = ""
)
