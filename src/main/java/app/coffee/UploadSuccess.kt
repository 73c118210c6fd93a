package app.coffee

/**
 * Unlike SuccessGiving, only expiredDate may be null here.
 */
data class UploadSuccess (
    val expiredDate: String?,
    val blessingText: String,
    val shareUrl: String,
    val blessingImageUrl: String
) : UiState()
