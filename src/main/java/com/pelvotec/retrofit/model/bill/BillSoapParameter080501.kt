/*
 * Builds the API008-5 detail query for one invoice on the soap008 path. At construction the
 * invoiceID, the current subscriber id, the tracker session id and a fresh generateKey token fill
 * an EBPP XML body. That body is then passed to the inherited getRequestFrame to form getRequest,
 * so a later change to these inputs never reaches an existing instance.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import com.pelvotec.AppProperty
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 指定用戶帳戶細項查詢 (API008-5)
 *
 * @param invoiceID 帳單發票號碼
 */
class BillSoapParameter080501(
    invoiceID: String = ""
) : BillSoapParameterFrame(), BillSoapParameter {

    override val requestContent: String

    override val getRequest: String

    override val path = "soap008"

    /**
     * Each path extends the one before it under AcctSummChrgs, reaching three different LineItem
     * locations beneath each AcctChrgSI.
     */
    override val forceList = listOf(
        "/EBPP/AcctSummChrgs/AcctSummChrg",
        "/EBPP/AcctSummChrgs/AcctSummChrg/AcctChrgSIs/AcctChrgSI",
        "/EBPP/AcctSummChrgs/AcctSummChrg/AcctChrgSIs/AcctChrgSI/ChargeItems/ChargeItem",
        "/EBPP/AcctSummChrgs/AcctSummChrg/AcctChrgSIs/AcctChrgSI/ChargeItems/ChargeItem/LineItem",
        "/EBPP/AcctSummChrgs/AcctSummChrg/AcctChrgSIs/AcctChrgSI/AcctChargeDatausg/LineItem",
        "/EBPP/AcctSummChrgs/AcctSummChrg/AcctChrgSIs/AcctChrgSI/AcctChargeComment/LineItem"
    )

    override val type: Type = object : TypeToken<SoapResponse080501>() {}.type

    private val appId = "FET-EBPP-SOAP-API008-5-1"

    /**
     * Must stay above init: the init block reads appId and token, and a property declared after
     * init would still be null there.
     */
    private val token = generateKey()

    init {
        val subscriberNo = AppProperty.subscriberId
        val sessionId = App.instance.tracker.sessionId
        // requestContent is assigned first because getRequest is derived from it on the next line.
        requestContent =
            """<EBPP APIId="$appId"><ChannelId>MobileCircle</ChannelId><Token>$token</Token><UserId>$subscriberNo</UserId><SessionID>$sessionId</SessionID><SearchCriteria><SubscriberNo>${AppProperty.subscriberId}</SubscriberNo><InvoiceID>$invoiceID</InvoiceID></SearchCriteria></EBPP>"""
        getRequest = getRequestFrame(requestContent)
    }

}
