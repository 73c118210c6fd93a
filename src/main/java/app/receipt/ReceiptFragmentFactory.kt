/*
 * Builds a ReceiptListFragment whose arguments Bundle carries the month offset, receipt type and
 * barcode under fixed string keys.
 */
package app.receipt

import android.os.Bundle
import com.pelvotec.ui.receipt.ReceiptListFragment

object ReceiptFragmentFactory {
    fun newInstance(
        addMonth: Int = 0,
        receiptType: ReceiptType = ReceiptType.Paper,
        receiptBarcode: String = ""
    ): ReceiptListFragment = ReceiptListFragment().apply {
        // putSerializable requires ReceiptType to be Serializable.
        arguments = Bundle().apply {
            putInt("ADD_MONTH", addMonth)
            putSerializable("RECEIPT_TYPE", receiptType)
            putString("RECEIPT_BARCODE", receiptBarcode)
        }
    }
}
