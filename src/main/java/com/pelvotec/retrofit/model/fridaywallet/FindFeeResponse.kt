/*
 * Models a fee lookup reply whose responseData arrives as a JSON string and is turned on demand,
 * through Gson, into a typed ResponseData holding per-item Detail entries.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import java.io.Serializable

data class FindFeeResponse(
    val code: String?,
    val message: String?,
    val responseData: String?
) {
    /**
     * Parses responseData afresh with a new Gson on every call and caches nothing, so callers that
     * reuse the result should keep it.
     */
    fun getResponseDataObject(): ResponseData? {
        return try {
            // A null or empty responseData gives null rather than an exception.
            Gson().fromJson(responseData, ResponseData::class.java) as ResponseData?
        } catch (e: Exception) {
            // Malformed JSON, or a shape Gson cannot map, is logged and then reported as null,
            // just like an absent payload.
            LogUtil.exception(e)
            null
        }
    }

    /**
     * Serializable along with its nested Detail, while the outer FindFeeResponse is not.
     */
    data class ResponseData(
        val totalFee: String?,
        val couponDesc: String?,
        val payMethods: List<String>?,
        val details: List<Detail>?
    ) : Serializable {
        /**
         * Every field is a nullable String, so amounts and dates stay unparsed text.
         */
        data class Detail(
            val sysId: String?,
            val sysDesc: String?,
            val storeId: String?,
            val storeDesc: String?,
            val slipSeq: String?,
            val listPrice: String?,
            val salePrice: String?,
            val openDate: String?,
            val billEndDate: String?,
            val checkCode: String?,
            val waterRegId: String?,
            val slipNo: String?,
            val carId: String?,
            val carKind: String?,
            val feeKind: String?,
            val customId: String?,
            val field1Name: String?,
            val field1Value: String?,
            val field2Name: String?,
            val field2Value: String?,
            val field3Name: String?,
            val field3Value: String?
        ) : Serializable

        override fun toString(): String {
            return "ResponseData(totalFee=$totalFee, couponDesc=$couponDesc, payMethods=$payMethods, details=$details)"
        }
    }

    override fun toString(): String {
        return "FindFeeResponse(code=$code, message=$message, responseData=$responseData)"
    }
}
