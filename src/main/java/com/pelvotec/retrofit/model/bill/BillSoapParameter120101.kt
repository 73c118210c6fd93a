/*
 * Builds one request for the soap012 path. Construction takes a token from generateKey, fills an
 * EBPP XML body with it, the subscriber id, the tracker session id and the invoice id, then passes
 * that body to getRequestFrame; type tells Gson to read the reply as SoapResponse120101.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import com.pelvotec.AppProperty
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class BillSoapParameter120101(invoiceID: String = "") : BillSoapParameterFrame(), BillSoapParameter {

    private val appId = "FET-EBPP-SOAP-API012-1-1"

    private val token: String = generateKey()

    override val path: String = "soap012"

    override val forceList: List<String> = listOf(
        "/EBPP/Invoicelist/Item"
    )

    /**
     * The anonymous TypeToken subclass keeps the nullable generic type at runtime, which a plain
     * class literal would not.
     */
    override val type: Type = object : TypeToken<SoapResponse120101?>() {}.type

    /**
     * Kotlin initialises properties in declaration order, so appId and token must stay above this
     * line and getRequest below it.
     */
    override val requestContent: String = "<EBPP APIId=\"$appId\">" +
            "<ChannelId>MobileCircle</ChannelId>" +
            "<Token>$token</Token>" +
            "<UserId>${AppProperty.subscriberId}</UserId>" +
            "<SessionID>${App.instance.tracker.sessionId}</SessionID>" +
            "<SearchCriteria>" +
            "<SubscriberNo>${AppProperty.subscriberId}</SubscriberNo>" +
            "<InvoiceID>$invoiceID</InvoiceID>" +
            "</SearchCriteria>" +
            "</EBPP>"

    override val getRequest: String = getRequestFrame(requestContent)

}
