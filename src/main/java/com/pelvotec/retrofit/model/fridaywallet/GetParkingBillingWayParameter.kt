/*
 * Builds a request whose payloadData defaults to the JSON string of the nested PayloadData, with
 * api S08, and whose fetid defaults to the current user ID.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.AppProperty
import com.google.gson.Gson

data class GetParkingBillingWayParameter(
  val payloadData: String = Gson().toJson(PayloadData()),
  val serviceID: String = "MAC_SERVER",
  val fetid: String = AppProperty.userId.toString()
) {

  data class PayloadData(
    val content: Content = Content(),
    val api: String = "S08"
  ) {
    data class Content(
      val checkNonBinding: String = "N",
      val profileSource: String = "CSP"
    )
  }
}
