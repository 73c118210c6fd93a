/*
 * Holds a response whose payload arrives as a JSON string in responseData; the responseDataObject
 * getter parses it with Gson into nested ResponseData and PaymentInfo objects, logging the error
 * and returning null if parsing throws.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson

data class QueryBillingWayResponse(
    val code: String?,
    val message: String?,
    val responseData: String?
){
    // Parses the raw responseData JSON; returns null when parsing fails
    val responseDataObject: ResponseData? get() {
        // The string is parsed again with a new Gson instance on every read, so nothing is cached,
        // and a null responseData yields null without an exception.
        return try{
            // The result is cast to the nullable type.
            Gson().fromJson(responseData, ResponseData::class.java) as ResponseData?
        }catch(e: Exception){
            // Because the exception is swallowed here, callers get null for malformed data as well
            // as missing data.
            LogUtil.exception(e)
            null
        }
    }

    data class ResponseData(
        val paymentInfos: List<PaymentInfo>?
    ){
        data class PaymentInfo(
            val paymentMethod: String?,
            val updateId: String?,
            val mchd: String?,
            val expireYm: String?,
            val isDefault: String?,
            val isGlobal: String?,
            val description: String?,
            val cardName: String?,
            val cardPattern: String?,
            val uid: String?,
            val msisdn: String?,
            val installPeriod: String?, // 分期期數
            val bankCode: String?,
            val bankName: String?,
            val status: String?,
            val bankImageUrl: String?,
            val isCoBranded: String?
        )
    }
}
