package app.home

/**
 * Where a bill's pay button leads: a bill to pay in advance of a merged due date, nothing left to
 * pay (the payment history), or a bill to pay.
 */
enum class GoPaidType {
    PAID_IN_ADVANCE,
    PAID_HISTORY,
    PAID
}
