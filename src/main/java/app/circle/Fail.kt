package app.circle

/**
 * Failure variant of CircleItemBase carrying an optional message and the isVerifyMoreData flag.
 */
data class Fail(val message: String?, val isVerifyMoreData: Boolean) : CircleItemBase()
