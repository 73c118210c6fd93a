/*
 * UI state carrying the expiry date, blessing text, share URL and blessing image URL.
 */
package app.coffee

data class UploadSuccess (
    @JvmField val expiredDate: String?,
    @JvmField val blessingText: String,
    val shareUrl: String,
    val blessingImageUrl: String
) : UiState()
