/*
 * Builds the S11 request, whose payloadData is the JSON string of content holding only
 * profileSource, sent with a fixed serviceID.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.google.gson.Gson

data class QueryParkingCarRegisterParameter(
    val payloadData:String = Gson().toJson(PayloadData()),
    val serviceID:String = "MAC_SERVER"
){
    data class PayloadData(
        val content: Content = Content(),
        val api:String = "S11"
    ){
        data class Content(
            val profileSource:String = "CSP"
        )
    }
}
