/*
 * Carries an optional title and message for a failure, and prints as Fail(title=…, message=…).
 */
package app.payment

data class FeeFail(val title: String?, val message: String?) : BaseQrMarker() {
    override fun toString(): String = "Fail(title=$title, message=$message)"
}
