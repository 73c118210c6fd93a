/*
 * Holds a parking-fee query whose payloadData string has no default and must be supplied, unlike
 * the history query.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class QueryParkingFeeParameter(
    val payloadData: String,
    val serviceID: String = "MAC_SERVER"
){
     data class PayloadData(
         val content: Content,
         val api: String = "S09"
     ) {
         /**
          * Only profileSource has a value by default, and every other field is null unless set.
          */
         data class Content(
             val slipNo: String? = null,
             val mangUnitId: String? = null,
             val url: String? = null,
             val profileSource: String = "CSP",
             val provider: String? = null,
             val ticketNo: String? = null,
             val carId: String? = null,
             val carKind: String? = null
         )

     }
}
