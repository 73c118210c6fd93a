/*
 * UI state holding an optional expiry date and blessing text, both defaulting to empty.
 */
package app.coffee

data class SuccessGiving(
    @JvmField val expiredDate: String? = "",
    @JvmField val blessingText: String = ""
) : UiState()
