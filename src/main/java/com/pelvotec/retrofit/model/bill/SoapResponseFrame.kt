/*
 * Models a SOAP envelope response for Gson, with one nested class per element down to the
 * getInfoReturn content string, which getContent reads out.
 */
package com.pelvotec.retrofit.model.bill

import com.google.gson.annotations.SerializedName

data class SoapResponseFrame(
    @SerializedName("soapenv:Envelope")
    var soapenv_Envelope: SoapenvEnvelope?
) {
    /**
     * Returns null if any level from envelope to content is missing, rather than throwing.
     */
    fun getContent(): String? =
        this.soapenv_Envelope?.soapenv_Body?.ns1_getInfoResponse?.getInfoReturn?.content

    /**
     * The SerializedName names map the namespaced SOAP element names onto these Kotlin property names.
     */
    data class SoapenvEnvelope(
        @SerializedName("soapenv:Body")
        val soapenv_Body: SoapenvBody?
    ) {
        data class SoapenvBody(
            @SerializedName("ns1:getInfoResponse")
            val ns1_getInfoResponse: Ns1GetInfoResponse?
        ) {
            /**
             * Unannotated names match their element names as written.
             */
            data class Ns1GetInfoResponse(
                val getInfoReturn: GetInfoReturn?
            ) {
                data class GetInfoReturn(
                    val content: String?
                )
            }
        }
    }
}
