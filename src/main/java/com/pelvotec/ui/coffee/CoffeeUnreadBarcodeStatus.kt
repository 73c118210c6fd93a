/*
 * Models the three stages of loading unread barcodes: in progress, failed, or succeeded with a
 * flattened barcode list.
 */
package com.pelvotec.ui.coffee

import com.pelvotec.retrofit.model.member.UnreadBarcodeModel

sealed class CoffeeUnreadBarcodeStatus {
    object Fetching : CoffeeUnreadBarcodeStatus()
    object Failed : CoffeeUnreadBarcodeStatus()
    data class Success(val data: List<UnreadBarcodeModel>) : CoffeeUnreadBarcodeStatus()
}
