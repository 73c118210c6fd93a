/*
 * Holds one row of the receipt list: a row type, a prize status and a receipt that may be null.
 */
package app.receipt

import com.pelvotec.ui.receipt.ReceiptStatus as PrizeStatus
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListResponse

data class ReceiptListItem(
    val type: Int,
    val status: PrizeStatus,
    val receipt: QueryReceiptListResponse.GetInvoice?,
)
