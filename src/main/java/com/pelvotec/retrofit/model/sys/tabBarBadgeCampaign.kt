/*
 * Carries campaign content, area and start and end dates as nullable strings that default to
 * empty.
 */
package com.pelvotec.retrofit.model.sys

data class tabBarBadgeCampaign(
    val content: String? = "",
    val area: String? = "",
    val startDate: String? = "",
    val endDate: String? = ""
)
