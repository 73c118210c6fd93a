package app.coffee

/**
 * Both fields default to empty, so this state can be built without arguments.
 */
data class SuccessGiving(
    val expiredDate: String? = "",
    val blessingText: String = ""
) : UiState()
