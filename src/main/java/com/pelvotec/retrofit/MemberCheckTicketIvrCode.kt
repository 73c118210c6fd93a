/*
 * Checks a ticket IVR code by forwarding it unchanged to the DRAREVEX service.
 */
package com.pelvotec.retrofit

suspend fun checkTicketIvrCode(ivrCode: String) =
    ServiceFactory.DRAREVEX_SERVICE.run { checkTicketIvrCode(ivrCode) }
