/*
 * Wraps a response whose payload arrives as raw JSON text in responseData and is parsed on demand
 * with Gson into a nested ResponseData tree. That tree holds a Result with payment and quantity
 * fields and a list of cars, and each car holds a list of per-unit records. Each read of
 * responseDataObject parses the text again, and nothing is cached.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson

/**
 * The code and message fields are nullable, but responseData is a non-null String holding unparsed
 * JSON text.
 */
data class CheckCarRegisterStatusResponse(

    var code: String? = "",

    var message: String? = "",

    var responseData: String = ""

) {
    /**
     * Every access builds a new Gson instance and parses the text again, so callers that read it
     * repeatedly should keep the result.
     */
    val responseDataObject: ResponseData?
        get() {
            try {
                return Gson().fromJson(responseData, ResponseData::class.java)
            } catch (ex: Exception) {
                // If the JSON is malformed, the exception is logged and the getter falls through
                // to return null.
                LogUtil.exception(ex)
            }
            return null
        }

    data class ResponseData(

        var result: Result? = null

    ) {

        data class Result(
            var carInfo: List<CarInfo>? = null,

            var payMethod: String? = "",

            var quantityCurr: String? = "",

            var quantityMax: String? = ""

        ) {
            data class CarInfo(

                var carId: String? = "",

                var carKind: String? = "",

                var editable: String? = "",

                var mangUnitCarInfo: List<MangUnitCarInfo>? = null

            ) {
                /**
                 * Unlike the other fields in this class, editable is a non-null val.
                 */
                data class MangUnitCarInfo(

                    var areaCode: String? = "",

                    var channelId: String? = "",

                    var hasInvoice: String? = "",

                    var hasLocationInfo: String? = "",

                    var isActive: String? = "",

                    var mangUnitId: String? = "",

                    var mangUnitName: String? = "",

                    var mangUnitShortName: String? = "",

                    var mangUnitTinyName: String? = "",

                    var pushNotification: String? = "",

                    var queryByCarId: String? = "",

                    var queryBySlipNo: String? = "",

                    var registDate: String? = "",

                    var service: String? = "",

                    var serviceGroup: Int? = null,

                    var startDate: String? = "",

                    var status: String? = "",

                    var statusDesc: String? = "",

                    var unPaidCt: String? = "",

                    val editable: String = ""
                )
            }
        }
    }
}
