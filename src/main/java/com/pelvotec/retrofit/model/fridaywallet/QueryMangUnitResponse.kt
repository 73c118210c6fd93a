/*
 * Models a reply whose responseData field is itself a JSON string; getResponseDataObject parses it
 * when called into a nested result holding a list of units.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson

data class QueryMangUnitResponse(
    val code: String?,
    val message: String?,
    val responseData:String?,
){
    fun getResponseDataObject():ResponseData?{
        try {
            // Parses again on every call without caching; a null responseData makes Gson return
            // null without throwing.
            return Gson().fromJson(responseData, ResponseData::class.java)
        }catch (ex:Exception){
            LogUtil.exception(ex)
        }
        // Reached only when parsing threw, so callers see null both for malformed JSON and for
        // absent data.
        return null
    }
    data class ResponseData(
        val result: Result?,
    ){
        data class Result(
            val data: List<Data>?
        ){
            data class Data(
                val mangUnitId: String?,
                val mangUnitName: String?,
                val mangUnitShortName: String?,
                val mangUnitTinyName: String?,
                val areaCode: String?,
                val service: String?,
                val queryBySlipNo: String?,
                val queryByCarId: String?,
                val pushNotification: String?,
                val carKinds: List<CarKind>?
            ) {
                override fun toString(): String {
                    // Returns only the tiny name, or an empty string when it is null, so text
                    // shown for a unit leaves out every other field.
                    return mangUnitTinyName?:""
                }
                data class CarKind(
                    val code:String?,
                    val desc:String?
                )
            }
        }
    }
}
