/*
 * Holds a subscription's dates, service identifier and mode details as nullable strings, each
 * defaulting to null. Encoding and decoding go through SubscriptionDataSerializer, whose element
 * order matches these properties.
 */
package app.curation

import kotlinx.serialization.Serializable

@Serializable(with = SubscriptionDataSerializer::class)
data class SubscriptionData(
    val next_payment_date: String? = null,
    val service_end_date: String? = null,
    val service_id: String? = null,
    val service_start_date: String? = null,
    val subscription_date: String? = null,
    val subscription_detail: String? = null,
    val subscription_mode: String? = null,
    val subscription_mode_text: String? = null,
    val subscription_type: String? = null,
    val updated_at: String? = null
)
