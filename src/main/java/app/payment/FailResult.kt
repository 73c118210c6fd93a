package app.payment

/**
 * Both fields may be null.
 */
data class Fail(val title: String?, val message: String?) : ResultState()
