package app.task

/** What the bill barcode screens show: loading, an error, nothing to pay, or a loaded barcode. */
abstract class BarcodeState
