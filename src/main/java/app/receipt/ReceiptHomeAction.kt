/*
 * Handler chosen by an action code: code 0 pops the activity's back stack, and every other code
 * reloads the fragment's view model.
 */
package app.receipt

import com.pelvotec.ui.receipt.ReceiptHomeFragment

internal class ReceiptHomeAction(
    private val fragment: ReceiptHomeFragment,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> fragment.requireActivity().supportFragmentManager.popBackStack()
            1 -> fragment.viewModel.reload()
            else -> fragment.viewModel.reload()
        }
    }
}
