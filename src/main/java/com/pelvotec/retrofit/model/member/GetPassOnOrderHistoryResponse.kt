/*
 * Models one page of the member's gift sent/received history: count, offset, total and the more
 * flag frame the list of Result entries.
 */
package com.pelvotec.retrofit.model.member

import java.util.ArrayList

/**
 * 查詢會員贈送/接收清單
 * 接口數據：
 * count 數量
 * message
 * more 是否還有更多
 * offset
 * status 狀態
 * total 總數
 */
data class GetPassOnOrderHistoryResponse(
    val count: Int? = 0,
    val message: String? = "",
    val more: Boolean? = false,
    val offset: Int? = 0,
    val result: ArrayList<Result>? = arrayListOf(),
    val status: Int? = 0,
    val total: Int? = 0
) {


    /**
     * Each entry describes one order. Quantity defaults to 0, and all fields stay nullable.
     */
    data class Result(
        val create_at: String? = "",
        val order_id: String? = "",
        val order_name: String? = "",
        val order_type: String? = "",
        val quantity: Int? = 0,
        val update_at: String? = "",
        val msisdn: String? = "",
        val nickname: String? = ""
    )
}
