/*
 * Bundles a nullable status result with an unread-ticket flag.
 */
package app.life

import com.pelvotec.retrofit.model.pro360.Pro360StatusResponse

data class UnreadFlag(
    val pro360Status: Pro360StatusResponse.Result?,
    val ticketUnreadFlag: Boolean
)
