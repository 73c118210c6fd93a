/*
 * Builds the API011-1 electronic invoice download request on the soap011 path. The caller supplies
 * the account, the line and the invoice to search. The logged-in identity, the session id and a
 * generated token identify who is asking. The filled EBPP XML is framed by getRequestFrame into
 * getRequest.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import com.pelvotec.AppProperty
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 下載電子發票 (API011-1)
 *
 * @param accountBan Billing Account Number
 * @param invoiceID 帳單發票號碼
 * @param subscriberNo 月租客戶門號
 */
class BillSoapParameter110101(
    accountBan: String = "",
    subscriberNo: String = "",
    invoiceID: String = ""
) : BillSoapParameterFrame(), BillSoapParameter {

    override val requestContent: String

    override val getRequest: String

    override val path = "soap011"

    override val forceList = listOf<String>()

    override val type: Type = object : TypeToken<SoapResponse110101>() {}.type

    private val appId = "FET-EBPP-SOAP-API011-1-1"

    private val token = generateKey()

    init {
        // This is kept apart from the subscriberNo parameter. UserId is always the logged-in
        // subscriber, while the SubscriberNo criterion is whatever number the caller passed,
        // possibly a different line or "".
        val loginSubscriberNo = AppProperty.subscriberId
        val sessionId = App.instance.tracker.sessionId
        requestContent =
            """<EBPP APIId="$appId"><ChannelId>MobileCircle</ChannelId><Token>$token</Token><UserId>$loginSubscriberNo</UserId><SessionID>$sessionId</SessionID><SearchCriteria><AccountBan>$accountBan</AccountBan><InvoiceID>$invoiceID</InvoiceID><SubscriberNo>$subscriberNo</SubscriberNo></SearchCriteria></EBPP>"""
        getRequest = getRequestFrame(requestContent)
    }

}
