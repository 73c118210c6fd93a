/*
 * Builds the EBPP XML for API005 from the permit pattern, the invoice ID and session values, then
 * wraps it in the shared SOAP envelope. The BillSoapParameter members give the path soap005, an
 * empty forceList and SoapResponse050101 as the response type. The token is made once, at
 * construction.
 */
package com.pelvotec.retrofit.model.bill

import com.pelvotec.App
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import app.config.SessionState as UserSession

class BillSoapParameter050101(
	permitPattern: String = "API005INT4",
	invoiceID: String = ""
) : BillSoapParameterFrame(), BillSoapParameter {

	private val appId = "EXAMPLE-EBPP-SOAP-API005-1-1"
	private val token = generateKey()
	override val path = "soap005"
	override val forceList = listOf<String>()
	override val type: Type = object : TypeToken<SoapResponse050101>() {}.type
	override val requestContent: String
	override val getRequest: String

	/**
	 * appId and token are declared above this block, so their initializers have already run when
	 * it reads them.
	 */
	init {
		val userId = UserSession.subscriberId2
		val sessionId =
			App.propertyDelegates.instance().analyticsClient?.sessionId()
		requestContent = "<EBPP APIId=\"${appId}\">" +
				"<ChannelId>${CHANNEL_ID}</ChannelId>" +
				"<Token>${token}</Token>" +
				"<UserId>${userId}</UserId>" +
				"<SessionID>${sessionId}</SessionID>" +
				"<PermitPattern>${permitPattern}</PermitPattern>" +
				"<SearchCriteria>" +
				"<InvoiceID>${invoiceID}</InvoiceID>" +
				"</SearchCriteria>" +
				"</EBPP>"
		// This must follow the requestContent assignment, because it wraps that string.
		getRequest = getRequestFrame(requestContent)
	}
}
