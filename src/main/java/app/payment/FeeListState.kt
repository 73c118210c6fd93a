package app.payment

/**
 * The state of the fee list's payment method and invoice lookup: MedicalTypeMarker (loading),
 * PayTaipeiTypeMarker (collection refused), PaymentSuccess or FailureResult.
 */
abstract class FeeListState

data class FailureResult(val message: String?) : FeeListState()
