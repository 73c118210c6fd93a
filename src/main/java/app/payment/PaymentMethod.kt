package app.payment

/** How a PayTaipei fee is paid: credit card, "PB" telecom-bill collection, or cash closing. */
enum class PaymentMethod {
    METHOD_CC,
    METHOD_PB,
    METHOD_TELECOM_BILL,
    METHOD_CLOSING
}
