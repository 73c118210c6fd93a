/*
 * Models a parking-fee query response whose responseData field holds a JSON string; the
 * responseDataObject getter parses it on demand into nested ResponseData, Result and FeeInfo
 * objects.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import java.io.Serializable

data class QueryParkingFeeResponse(
    val code: String?,
    val message: String?,
    val responseData: String?
) {
    /**
     * The JSON is parsed again on every read, with a new Gson instance, so callers should keep the
     * result rather than read it repeatedly.
     */
    val responseDataObject: ResponseData?
        get() {
            return try {
                Gson().fromJson(responseData, ResponseData::class.java)
            } catch (e: Exception) {
                LogUtil.exception(e)
                null
            }
        }

    data class ResponseData(
        val result: Result?
    )  {

        data class Result(
            val feeInfo: List<FeeInfo>?
        )  {

            /**
             * Amounts and dates stay as raw strings; Serializable lets a single entry travel
             * through Java serialization.
             */
            data class FeeInfo(
                val carId: String?,
                val carKind: String?,
                val isInBatch: String?,
                val mangUnitId: String?,
                val mangUnitName: String?,
                val mangUnitShortName: String?,
                val mangUnitTinyName: String?,
                val areaCode: String?,
                val sn: String?,
                val slipNo: String?,
                val openDate: String?,
                val lastDate: String?,
                val originalAmt: String?,
                val openAmt: String?,
                val feeKind: String?,
                val feeKindDesc: String?,
                val promotionType: String?,
                val promotionAmt: String?
            ): Serializable
        }
    }
}
