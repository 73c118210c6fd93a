/*
 * Holds a subscriber's number, sub id and network type, and its toString gives the display text.
 */
package app.telecom.billing

import app.config.AppUtils

data class SubscriberInfo(
    val msisdn: String,
    val subId: String,
    val networkType: String
) {
    /**
     * Maps L, G and F to a network label. Any other type gives an empty label, but the space is
     * still appended.
     */
    override fun toString(): String {
        val masked = AppUtils.maskPhone(msisdn)
        val gen = when (networkType) {
            "L" -> "(4G)"
            "G" -> "(3G)"
            "F" -> "(5G)"
            else -> ""
        }
        return masked + " " + gen
    }
}
