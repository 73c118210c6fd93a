/*
 * One adapter row: its view type, a status, and an optional receipt.
 */
package com.pelvotec.ui.receipt

import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListResponse

data class ReceiptListItem(val type: Int, val status: ReceiptStatus, val receipt: QueryReceiptListResponse.GetInvoice? = null)
