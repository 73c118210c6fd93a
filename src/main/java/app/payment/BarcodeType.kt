package app.payment

/** The invoice carrier of a payment: member carrier, phone barcode or citizen certificate. */
enum class BarcodeType {
    MEMBER,
    PHONE_BARCODE,
    HUMAN_CERTIFICATE
}
