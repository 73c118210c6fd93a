/*
 * Models the member-tag lookup reply: a status, a message and an optional nested Result.
 */
package com.pelvotec.retrofit.model.member

/**
 * 查詢會員標籤回傳物件
 */
data class GetMemberTagResponse(
    val status: Int?,
    val message: String?,
    val result: Result?
) {
    /**
     * No property has a default here, so every field must be null-checked.
     */
    data class Result(
        val fetuid: String?,
        val stageResultMap: StageResultMap?,
        val tag: List<String>?
    ) {
        data class StageResultMap(
            val getUserTag: String?
        )
    }
}
