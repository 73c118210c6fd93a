package app.payment

/** The state of paying a fee: PayTaipeiModeMarker (paying), FeeSuccess or PaymentFailure. */
abstract class PayEvent
