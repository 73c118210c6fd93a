/*
 * Builds the request body for a parking-fee history query: by default Gson turns a PayloadData
 * asking for charges from one year ago to now into the JSON string payloadData.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.google.gson.Gson
import app.analytics.DateUtil
import java.util.Calendar

/**
 * The clock is read again for each instance built with defaults, so two instances made at
 * different times can hold different date ranges and compare unequal.
 */
data class QueryParkingFeeHistoryParameter(
  val payloadData: String = Gson()
    .toJson(
      PayloadData(
        PayloadData.Content(
          chargeDtTo = DateUtil.dateFormat.format(Calendar.getInstance().time),
          chargeDtFrom = DateUtil.dateFormat.format(
            Calendar.getInstance().apply {
              /**
               * Calendar.add keeps the day valid, so on 29 February this gives 28 February of the
               * prior year.
               */
              add(Calendar.YEAR, -1)
            }.time
          ),
          showDetail = "N",
          chargeNo = "",
          profileSource = "CSP",
        ),
        api = "S13"
      )
    ),
  val serviceID: String = "MAC_SERVER"
) {
  data class PayloadData(
    val content: Content = Content(),
    val api: String = "S13",
  ) {

    /**
     * Gson leaves out null fields by default, so hasInvoiceResult and carId appear in the JSON
     * only when set.
     */
    data class Content(
      val chargeDtTo: String = DateUtil.dateFormat.format(Calendar.getInstance().time),
      // defaults to one year before today
      val chargeDtFrom: String = DateUtil.dateFormat.format(
        Calendar.getInstance().apply {
          add(Calendar.YEAR, -1)
        }.time
      ),
      val showDetail: String = "N",
      val chargeNo: String = "",
      val profileSource: String = "CSP",
      val hasInvoiceResult: String? = null,
      val carId: String? = null
    )
  }
}
