/*
 * Clickable text span whose kind picks both its click action and its styling. Kind 0 belongs to a
 * ReceiptHomeFragment and launches the login coroutine, and any other kind opens the dialer from
 * the other fragment type. The host is cast on each call, so a kind that does not match its
 * fragment throws ClassCastException.
 */
package app.receipt

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import com.pelvotec.ui.orders.Pro360Fragment
import com.pelvotec.ui.receipt.ReceiptHomeFragment
import kotlinx.coroutines.launch

class ReceiptLinkSpan(private val fragment: SubFragment, private val kind: Int):
        ClickableSpan() {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragmentHost = fragment as ReceiptHomeFragment
                val vm = fragmentHost.viewModel
                vm.viewModelScope.launch(
                    block = ReceiptLoginCoroutine(vm, null, 4)
                )
            }
            else -> {
                val pro360Fragment = fragment as Pro360Fragment
                val fragmentActivity = pro360Fragment.activity
                if (fragmentActivity != null) {
                    // ACTION_DIAL only fills the number into the dialer and places no call.
                    fragmentActivity.startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:0200000000")))
                }
            }
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        when (kind) {
            0 -> {
                val fragmentHost = fragment as ReceiptHomeFragment
                textPaint.linkColor = ContextCompat.getColor(fragmentHost.requireContext(),
                        R.color.colorPrimary
                )
                super.updateDrawState(textPaint)
            }
            else -> {
                // Without the super call, this span leaves the paint's color alone and only adds
                // an underline.
                textPaint.isUnderlineText = true
            }
        }
    }
}
