/*
 * Builds the API004-2 account query. Each instance interpolates the constructor's accountBan, the
 * current subscriber id and the tracker session id into one EBPP XML string, then stores the
 * inherited getRequestFrame result of that string as getRequest. The path, forceList and type
 * fields travel with it for the caller that sends and parses the call.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import com.pelvotec.AppProperty
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 用戶帳戶查詢 (API004-2)
 *
 * @param accountBan Billing Account Number
 */
class BillSoapParameter040201(
    accountBan: String = ""
) : BillSoapParameterFrame(), BillSoapParameter {

    override val requestContent: String

    override val getRequest: String

    override val path = "soap004"

    override val forceList = listOf("/EBPP/InvoiceInfoList/Item")

    /**
     * The anonymous TypeToken subclass keeps the generic SoapResponse040201 type, which Gson can
     * use at runtime.
     */
    override val type: Type = object : TypeToken<SoapResponse040201>() {}.type

    private val appId = "FET-EBPP-SOAP-API004-2-1"

    /**
     * Declared above init, because properties initialize in order and the template must see a set
     * token.
     */
    private val token = generateKey()

    init {
        val subscriberNo = AppProperty.subscriberId
        val sessionId = App.instance.tracker.sessionId
        // With the default accountBan of "" the body still carries an empty AccountBan element.
        requestContent =
            """<EBPP APIId="$appId"><ChannelId>MobileCircle</ChannelId><Token>$token</Token><UserId>$subscriberNo</UserId><SessionID>$sessionId</SessionID><SearchCriteria><AccountBan>$accountBan</AccountBan><SubscriberNo>${AppProperty.subscriberId}</SubscriberNo></SearchCriteria></EBPP>"""
        getRequest = getRequestFrame(requestContent)
    }


}
