package app.receipt

/**
 * The e-invoice home's dialog buttons are its click cases under this name: 0 logs in again after
 * the carrier password expired, 1 goes to bind the carrier.
 */
typealias ReceiptDialogAction = ReceiptHomeClickHandler
