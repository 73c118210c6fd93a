/*
 * Pairs a subscriber id with a barcode status, and each one falls back to an empty string when
 * left out.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class RecordReceiptStatusParameter(
    val subscriberId: String? = "",
    val barcodeStatus: String? = ""
)
