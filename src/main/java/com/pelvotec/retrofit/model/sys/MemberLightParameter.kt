/*
 * Request body that nests a subscriber ID, which defaults to 0 when it is not given.
 */
package com.pelvotec.retrofit.model.sys

/**
subscriberId 账户ID
 */
data class MemberLightParameter(
    val searchSubscrInfo: SearchSubscrInfo? = SearchSubscrInfo()
) {
    data class SearchSubscrInfo(
        val subscriberId: Int? = 0
    )
}
