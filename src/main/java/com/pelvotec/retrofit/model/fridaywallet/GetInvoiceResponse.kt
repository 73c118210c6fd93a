/*
 * Holds a wallet service reply whose payload is a string, decoded into invoice Data records
 * through ListUtil.fixJson and Gson. Each read of responseDataList parses again; nothing is
 * cached.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import util.ListUtil

data class GetInvoiceResponse(
    val code: String?,
    val message: String?,
    val responseData: String?,
) {
    // Parses responseData as a JSON list of Data; null when parsing fails.
    val responseDataList: List<Data>?
        get() {
            return try {
                // A null responseData becomes an empty string before fixJson.
                val fixJson: String? = ListUtil.fixJson(responseData ?: "")
                // The anonymous TypeToken subclass keeps the List<Data> element type, which
                // erasure would otherwise lose.
                val listType = object : TypeToken<List<Data>>() {}.type
                Gson().fromJson(fixJson, listType)
            } catch (e: java.lang.Exception) {
                // Any exception is logged and swallowed, so callers see only null.
                LogUtil.exception(e)
                null
            }
        }

    /**
     * Every field is a nullable String, including flag-like ones such as isDonate.
     */
    data class Data(
        val paperPrintMode: String?,
        val isDonate: String?,
        val receiverName: String?,
        val receiverMail: String?,
        val phone: String?,
        val carrierType: String?,
        val carrierId: String?,
        val invoiceTitle: String?,
        val guid: String?,
        val city: String?,
        val region: String?,
        val addr: String?,
        val zipCode: String?,
        val isBillAddr: String?,
        val lstDatTim: String?,
    )
}
