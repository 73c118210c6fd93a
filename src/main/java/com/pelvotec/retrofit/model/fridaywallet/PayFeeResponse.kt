/*
 * Models a wallet fee-payment reply whose responseData field carries a second JSON document as
 * plain text. getResponseDataObject decodes that text on demand into the nested ResponseData,
 * Detail and Payment records, while code and message are read directly. Every field is nullable,
 * so keys missing from the JSON stay null.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson

data class PayFeeResponse(
    val code: String?,
    val message: String?,
    val responseData: String?
) {

    // Parses the responseData JSON; returns null when parsing fails.
    fun getResponseDataObject(): ResponseData? {
        return try {
            // A new Gson instance is built on every call; none is cached on the response.
            val gson = Gson()
            // Gson returns null for a null responseData, so the nullable cast is needed and no
            // exception is thrown there.
            val result =
                gson.fromJson(responseData, ResponseData::class.java) as ResponseData?
            result
        } catch (e: Exception) {
            // Callers get null both for malformed JSON and for absent data, so the log is the only
            // way to tell them apart.
            LogUtil.exception(e)
            null
        }
    }

    data class ResponseData(
        val sysId: String?,
        val sysDesc: String?,
        val couponDescs: List<String?>?,
        val paymentAccNo: String?,
        val updateDt: String?,
        val totalFee: String?,
        val payments: List<Payment?>?,
        val details: List<Detail?>?
    ) {



        /**
         * bonus is the only numeric field, so a non-integer value such as 1.5 makes the whole
         * parse fail and return null.
         */
        data class Detail(
            val slipSeq: String?,
            val chargeNo: String?,
            val chargeTs: String?,
            val storeDesc: String?,
            val prvdDesc:  String?,
            val listPrice: String?,
            val salePrice: String?,
            val statusCode: String?,
            val errMsg: String?,
            val openDate: String?,
            val billEndDate: String?,
            val txid: String?,
            val note: String?,
            val bonus: Int?,
            val waterRegId: String?,
            val slipNo:String?,
            val carId:String?,
            val carKind: String?,
            val customId: String?,
            val field1Name: String?,
            val field1Value: String?,
            val field2Name: String?,
            val field2Value: String?,
            val field3Name: String?,
            val field3Value: String?
        )




        /**
         * isRedeemPayMethod is a String, so a JSON true is stored as the text "true".
         */
        data class Payment(
            val payMethod: String?,
            val paymentAccNo: String?,
            val pricePaid: String?,
            val pricePayable: String?,
            val isRedeemPayMethod: String?
        )
    }
}
