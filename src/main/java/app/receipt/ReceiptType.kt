package app.receipt

/**
 * Which receipts a list shows: all paper receipts, scanned or carrier ones, the winning ones, or the
 * wallet's. ReceiptLoader picks its queries from it.
 */
enum class ReceiptType {
    Paper,
    Scan,
    Carrier,
    WINNING,
    FRIDAY
}
