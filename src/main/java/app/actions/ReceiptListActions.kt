package app.actions

import com.pelvotec.ui.receipt.ReceiptListFragment

/**
 * The receipt list's step after the carrier login page it opened (ClickHandler2 kind 4 hands it to
 * ReceiptLoginFragment as the page's result callback, with kind 3): the shown months are loaded
 * again, so the receipts of the now signed-in carrier appear.
 */
class ReceiptListActions(private val fragment: ReceiptListFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadReceipts(fragment.viewModel.id.value ?: 0, fragment.receiptType)
    }
}
