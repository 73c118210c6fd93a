/*
 * Builds the API008-6 plan usage query on the soap008 path. Construction fills an EBPP XML body
 * from siType, invoiceID, the current subscriber id, the session id and a generated token. It then
 * frames that body into getRequest with the inherited getRequestFrame.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import com.pelvotec.AppProperty
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 指定用戶方案用量查詢 (API008-6)
 *
 * @param siType 服務型別，預設為 `"EMP"`
 * @param invoiceID 帳單發票號碼
 */
class BillSoapParameter080601(
    siType: String = "EMP",
    invoiceID: String = ""
) : BillSoapParameterFrame(), BillSoapParameter {

    override val requestContent: String

    override val getRequest: String

    override val path = "soap008"

    /**
     * Only the LineItem elements under MPCSP/MPCSPUsg are listed here.
     */
    override val forceList = listOf("/EBPP/MPCSP/MPCSPUsg/LineItem")

    override val type: Type = object : TypeToken<SoapResponse080601>() {}.type

    private val appId = "FET-EBPP-SOAP-API008-6-1"

    private val token = generateKey()

    init {
        val subscriberNo = AppProperty.subscriberId
        val sessionId = App.instance.tracker.sessionId
        // With no arguments, SiType is "EMP" and InvoiceID is an empty element, so the criteria
        // always contain all three fields.
        requestContent =
            """<EBPP APIId="$appId"><ChannelId>MobileCircle</ChannelId><Token>$token</Token><UserId>$subscriberNo</UserId><SessionID>$sessionId</SessionID><SearchCriteria><SubscriberNo>${AppProperty.subscriberId}</SubscriberNo><InvoiceID>$invoiceID</InvoiceID><SiType>$siType</SiType></SearchCriteria></EBPP>"""
        getRequest = getRequestFrame(requestContent)
    }

}
