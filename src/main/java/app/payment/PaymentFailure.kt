/*
 * Carries a failed payment event's optional title and message.
 */
package app.payment

data class PaymentFailure(val title: String?, val message: String?) : PayEvent() {
    override fun toString(): String = "Fail(title=$title, message=$message)"
}
