/*
 * Builds one request for the soap012 path. Construction takes a token from generateKey, fills an
 * EBPP XML body with it, the subscriber id, the tracker session id and the invoice id, then passes
 * that body to getRequestFrame; the reply is typed as SoapResponse120201.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import com.pelvotec.AppProperty
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class BillSoapParameter120201(invoiceID: String = "") : BillSoapParameterFrame(), BillSoapParameter {

    private val appId = "FET-EBPP-SOAP-API012-2-1"

    private val token: String = generateKey()

    override val path: String = "soap012"

    override val forceList: List<String> = listOf(
        "/EBPP/MsisdnList/Item"
    )

    override val type: Type = object : TypeToken<SoapResponse120201?>() {}.type

    /**
     * With the default invoiceID the body carries an empty InvoiceID element; token and session id
     * are captured once per instance.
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

    /**
     * Must follow requestContent, which would still be null here if declared later.
     */
    override val getRequest: String = getRequestFrame(requestContent)

}
