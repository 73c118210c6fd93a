/*
 * Models a bill customer-data response as nested value types: a return header plus a list of
 * per-subscriber results, each holding an identity record and insight tags.
 */
package com.pelvotec.retrofit.model.bill

import java.util.ArrayList

/**
 * Every parameter has a default, so it can be built with no arguments, yielding an empty header
 * and an empty result list.
 */
class GetCustomerDataExtraResponse(
    val returnHeader: ReturnHeader? = ReturnHeader(),
    val customerDataResult: ArrayList<CustomerDataResult>? = arrayListOf()
) {
    /**
     * returnCode may be null, but returnMesg is non-nullable and defaults to an empty string.
     */
    data class ReturnHeader(
        val returnCode: String? = "",
        val returnMesg: String = ""
    )

    data class CustomerDataResult(
        val idViewRecordType: IdViewRecordType? = IdViewRecordType(),
        val loyaltyLightRGB: String? = "",
        val cycleEndDate: String? = "",
        val loyaltyStatus: String? = "",
        val customerIdentify: CustomerIdentify? = CustomerIdentify()
        ) {
        data class IdViewRecordType(
            val msisdn: String? = "",
            val subscriberId: String? = ""
        )
        data class CustomerIdentify(
            val insightTags: ArrayList<InsightTags>? = arrayListOf()
        ){
            data class InsightTags(
                val description: String? = "",
                val value: String? = "",
                val insightTypeCode: String? = "",
                val groupId: String? = ""
            )
        }
    }
}
