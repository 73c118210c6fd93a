/*
 * Builds the request for api S01: the nested payload, whose content only sets profileSource, is
 * serialized to JSON, and the user ID is sent as fetid.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.AppProperty
import com.google.gson.Gson

data class QueryTandCParameter(
  val payloadData: String = Gson().toJson(PayloadData()),
  val serviceID: String = "",
  val fetid: String = AppProperty.userId.toString()
) {

  data class PayloadData(
    val content: Content = Content(),
    val api: String = "S01"
  ) {
    data class Content(
      val profileSource: String = "CSP"
    )
  }
}
