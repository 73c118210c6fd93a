/*
 * Models a parking-fee history reply whose payload arrives as a JSON string in responseData. The
 * nested types describe that payload: ResponseData wraps a Result, which holds the car list and
 * the fee records, and each record carries its invoices. Callers read responseDataObject to get
 * the decoded tree; nothing is cached, so every read parses the string again.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import java.io.Serializable

data class QueryParkingFeeHistoryResponse(
    val code: String?,
    val message: String?,
    val responseData: String?

){


    // Parses the JSON held in responseData; null if parsing fails
    val responseDataObject: ResponseData?
        get() =  try {
             // A new Gson instance is built on each access, and fields are matched by property
             // name, so JSON keys must equal these names exactly.
             Gson().fromJson(responseData, ResponseData::class.java)
        } catch (e:Exception){
            // Any parse exception is logged and swallowed, so callers only ever see null for bad
            // JSON.
            LogUtil.exception(e)
            null
        }

    data class ResponseData (
        val result: Result?

    ){
        data class Result(

            val carInfo : List<CarInfo>?,
            val data: List<Data>?,
        ){

            data class CarInfo (
                val carId: String?,
                val carKind: String?

            )

            /**
             * One fee record. Amounts and timestamps are kept as strings, so readers must convert
             * them. carrierText is its only mutable field.
             */
            data class Data(
                val chargeNo: String?,
                val chargeTs: String?,
                val chargeFailDesc: String?,
                val status: String?,
                val chargeStatusDesc: String?,
                val slipNo: String?,
                val carId: String?,
                val carKind: String?,
                val mangUnitId: String?,
                val mangUnitName: String?,
                val mangUnitShortName: String?,
                val mangUnitTinyName: String?,
                val areaCode: String?,
                val redeemAmt: String?,
                val paidAmt: String?,
                val openAmt: String?,
                val openDate: String?,
                val lastDate: String?,
                val payMethod: String?,
                val redeemPayMethod: String?,
                val payAcctNo: String?,
                val feeKindDesc: String?,
                val service: String?,
                val serviceDesc: String?,
                val refundResult: String?,
                val payable: String?,
                val locationDesc: String?,
                val startTs: String?,
                val endTs: String?,
                val exitTs: String?,
                val canInvChange : String?,
                var carrierText:String?,
                val invoiceList : List<Invoice>?,
                val payTaipeiInvMsgMask: String

            ): Serializable {
                // This must stay Serializable, because Data is Serializable and holds a list of
                // these.
                data class Invoice(
                    val invoiceType: String? = "",
                    val donationUnit: String? = "",
                    val invoiceNo: String?,
                    val invoiceStatus: String?,
                    val carrierType: String?,
                    val carrierId1: String?,
                    val buyerGuiNo: String?
                ):Serializable

            }


        }

    }

}
