/*
 * Builds a request whose payloadData is the S12 content already turned into a JSON string, paired
 * with a fixed serviceID.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.google.gson.Gson

data class QueryMangUnitParameter(
    val payloadData:String = Gson().toJson(PayloadData()),
    val serviceID:String = "MAC_SERVER"
){
    data class PayloadData(
        val content: Content = Content(),
        val api:String = "S12"
    ){
        data class Content(
            val service:String ="OLP",
            val profileSource:String = "CSP"
        )
    }
}
