/*
 * Wraps a reply whose responseData holds a JSON string, which is decoded on demand into the nested
 * result.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson

data class GetParkingBillingWayResponse (
  val code: String?,
  val message: String?,
  val responseData: String?
) {

  data class ResponseData(val result: Result?) {
    data class Result(
      val updateId: String?,
      val payMethod: String?,
      val doCancle: String?
    )
  }

  fun getResponseDataObject(): ResponseData? {
    // Parses again on each call, and malformed JSON is logged and yields null.
    return try {
      Gson().fromJson(responseData, ResponseData::class.java)
    } catch (e: Exception) {
      LogUtil.exception(e)
      null
    }
  }
}
