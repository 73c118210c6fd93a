package app.state

/**
 * The states the e-invoice (receipt) home screen's view model posts and ReceiptStateObserver shows:
 * the loading overlay, the login result, the terms to accept, a selected gift and the failures.
 */
sealed class ReceiptUiState

object Loading : ReceiptUiState()

object LoggedIn : ReceiptUiState()

object LoggedOut : ReceiptUiState()

object TermsRequired : ReceiptUiState()

object GiftSelected : ReceiptUiState()

object RequestFailed : ReceiptUiState()

object ServerError : ReceiptUiState()

/** The terms text to show before the user may go on. */
class ShowTerms(val content: String?) : ReceiptUiState()
