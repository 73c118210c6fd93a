/*
 * Clickable text link whose behavior depends on kind. Kind 0 launches checkForTerms in the view
 * model's scope and draws in the primary color. Other kinds forward the tap to formText12 and only
 * turn on underlining.
 */
package app.receipt

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.pelvotec.R
import com.pelvotec.ui.receipt.ReceiptLoginFragment
import kotlinx.coroutines.launch

/**
 * 登入頁的文字連結：kind 0 交由 viewModel 處理，其餘轉為點擊表單元件
 */
class ReceiptLoginLinkSpan(
    private val fragment: ReceiptLoginFragment,
    private val kind: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.checkForTerms()
                }
            }

            else -> {
                fragment.binding.formText12.performClick()
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> {
                ds.linkColor = ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimary)
                // Called after linkColor is set, so the base span paints the text in that color
                // and underlines it.
                super.updateDrawState(ds)
            }

            else -> ds.isUnderlineText = true
        }
    }
}
