package com.pelvotec.retrofit.model.pro360

/** The PRO360 block's status; the life tab shows its unread counts (home and lesson) as badges. */
data class Pro360StatusResponse(
    val message: String?,
    val result: Result?,
    val status: Int?
) {
    data class Result(
        val unread_home: Int?,
        val unread_lesson: Int?
    )
}
