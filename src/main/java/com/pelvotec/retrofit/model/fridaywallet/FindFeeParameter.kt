/*
 * Data classes describe a fee lookup request: an outer parameter that carries its payload as a
 * plain String with a default service ID, and nested payload, content and detail types that hold
 * the request fields.
 */
package com.pelvotec.retrofit.model.fridaywallet

// 요금 조회 파라미터

data class FindFeeParameter(
    val payloadData: String,
    val serviceID : String = "SSS_SERVER"
) {

    /**
     * The outer class holds payloadData only as a String, so this type is never placed in it
     * automatically; api defaults to "findFee".
     */
    data class PayloadData(
        val content: Content,
        val api : String = "findFee"
    ) {
        data class Content(
            val token: String?,
            val prvdId: String?,
            val type: String?,
            val sysId: String?,
            val storeId: String?,
            val detail: Detail
        ) {

            /**
             * Every field defaults to null, so a caller sets only the group for the fee kind at
             * hand, such as the 醫療費 or 水費 fields below.
             */
            data class Detail(
                val waterRegId: String? = null,
                val slipNo: String? = null,

                val carId: String? = null,
                val carKind: String? = null,

                val type: String? = null,

                val parameter1: String? = null,
                val parameter2: String? = null,
                val parameter3: String? = null,

                val custom_id: String? = null,

                // 醫療費: query type, national ID, visit sequence and hospital code
                val queryType: String? = null,
                val idNo: String? = null,
                val seq: String? = null,
                val hospitalCode: String? = null,

                // 水費: the water number
                val identity: String? = null
            )
        }
    }
}
