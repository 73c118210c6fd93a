package com.pelvotec.ui.coffee

/**
 * One offer row of the coffee exchange screen as CoffeeExchangeFragment.handle reads it: [type]
 * picks the detail panel, the confirm dialog or a plain notice.
 */
data class ExchangeOffer(
    val type: Int,
    val voucherID: String = "",
    val message: String = "",
    val notice: String = "",
    val pinCode: String = "",
    val barcodeText1: String = "",
    val commodityName: String = "",
    val voucherName: String = "",
    val storeName: String = "",
    val voucherValidity: String = "",
) {
    companion object {
        const val TYPE_DETAIL = 0
        const val TYPE_DIALOG = 1
        const val TYPE_OUT_TIME = 2
        const val TYPE_OUT_STOCK = 3
    }
}
