/*
 * Nullable status code, message and data block that pairs the available voucher list with the
 * available barcode list.
 */
package com.pelvotec.retrofit.model.member

data class GetUserVoucherOverviewResponse(
    val status_code: Int?,
    val message: String?,
    val data: Data?,
) {
    /**
     * Item types come from the voucher and barcode response classes, so changes there reshape
     * these lists.
     */
    data class Data(
        val userAvailableVoucher: List<GetUserAvailableVoucherResponse.Data.UserAvailableVoucher>?,
        val userAvailableBarcode: List<GetUserAvailableBarcodeResponse.Data.UserAvailableBarcode>?,
    )
}
