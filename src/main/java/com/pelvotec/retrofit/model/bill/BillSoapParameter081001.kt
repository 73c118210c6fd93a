/*
 * Builds the API008-10 query for free text message details on the soap008 path. The invoiceID, the
 * reqListSize, the logged-in subscriber id, the session id and a generated token go into an EBPP
 * XML body, and getRequestFrame turns that body into getRequest.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import com.pelvotec.AppProperty
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 免費簡訊詳細資料查詢 (API008-10)
 *
 * @param reqListSize 免費簡訊顯示數量
 * @param invoiceID 帳單發票號碼
 */
class BillSoapParameter081001(
    reqListSize: String = "",
    invoiceID: String = ""
) : BillSoapParameterFrame(), BillSoapParameter {

    override val requestContent: String

    override val getRequest: String

    override val path = "soap008"

    /**
     * This list is empty, so no response path is marked in forceList.
     */
    override val forceList = listOf<String>()

    override val type: Type = object : TypeToken<SoapResponse081001>() {}.type

    private val appId = "FET-EBPP-SOAP-API008-10-1"

    private val token = generateKey()

    init {
        val subscriberNo = AppProperty.subscriberId
        val sessionId = App.instance.tracker.sessionId
        // Unlike the API008-5 and API008-6 requests, SearchCriteria here holds no SubscriberNo.
        // The subscriber appears only as UserId, and reqListSize passes through as text, empty by
        // default.
        requestContent =
            """<EBPP APIId="$appId"><ChannelId>MobileCircle</ChannelId><Token>$token</Token><UserId>$subscriberNo</UserId><SessionID>$sessionId</SessionID><SearchCriteria><InvoiceID>$invoiceID</InvoiceID><ReqListSize>$reqListSize</ReqListSize></SearchCriteria></EBPP>"""
        getRequest = getRequestFrame(requestContent)
    }

}
