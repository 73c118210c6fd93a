package state

/**
 * What the e-invoice carrier's status, terms and award calls post (ReceiptLoginCoroutine), wrapped
 * in a SingleUseValue; Loading comes first, then one outcome.
 */
sealed class ReceiptLoginState

object Loading : ReceiptLoginState()

/** The carrier is already registered ("N" from the status check). */
object ExistingUser : ReceiptLoginState()

/** The carrier is new ("Y"). */
object NewUser : ReceiptLoginState()

/** The status check failed or gave another answer. */
object UnknownUser : ReceiptLoginState()

object TandCAccepted : ReceiptLoginState()

object TandCRejected : ReceiptLoginState()

object Awarded : ReceiptLoginState()

/** The carrier's terms, to be shown on the terms screen. */
data class TandCText(val text: String) : ReceiptLoginState()
