package app.payment

/** The invoice carrier of a payment: member carrier, phone barcode, citizen certificate or barcode. */
enum class BarcodeType {
    MEMBER,
    PHONE_BARCODE,
    HUMAN_CERTIFICATE,
    CERTIFICATE,
    BARCODE
}
