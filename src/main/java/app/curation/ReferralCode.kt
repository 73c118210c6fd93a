/*
 * Holds a referral code as two mutable nullable strings, read and written by
 * ReferralCodeSerializer.
 */
package app.curation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ReferralCodeSerializer::class)
data class ReferralCode(
    @SerialName("http_tag_name")
    var http_tag_name: String? = "",
    var value: String? = ""
) {
    companion object
}
