/*
 * Click callback whose behaviour is chosen by kind. Kind 0 animates the fragment's expandable
 * layout between the preview height in value and its measured full height, then swaps the toggle
 * label and arrow icon and flips isLoading. Any other kind passes value to the adapter's
 * clickHandler as an (Int) -> Unit.
 */
package app.bill.young

import android.view.View
import com.pelvotec.R
import com.pelvotec.ui.young.YoungUsageFragment
import app.telecom.billing.MixedItemAdapter
import app.config.AppUtils

class YoungUsageAction(
    val target: Any,
    val value: Int,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as YoungUsageFragment

                val it = arg as View

                // Animates between the preview height and the full content height
                var targetHeight = value
                // isLoading works as the collapsed flag here: false means the next tap expands.
                if (!fragment.isLoading) {
                    val actualContentHeight = YoungUsageFragment.measureWrappedHeight(fragment.binding!!.expandableLayout)

                    // The preview height acts as a floor. With value 600 and measured content 900,
                    // the layout animates to 900. With content 400, it stays at 600.
                    if (actualContentHeight >= targetHeight) {
                        targetHeight = actualContentHeight
                    }
                }
                AppUtils.animateHeight(fragment.binding!!.expandableLayout, targetHeight, 300L)
                // Label and icon read isLoading before it is flipped below. A tap that expands
                // (isLoading false) shows the collapse text and up arrow.
                fragment.binding!!.expandToggleText.text = if (fragment.isLoading) "展開" else "收起"
                fragment.binding!!.expandToggleText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (fragment.isLoading) R.drawable.ic_gray_circle_down else R.drawable.ic_gray_circle_up,
                    0
                )
                // Flipped last so that the height, label and icon above all use the state from
                // before this tap.
                fragment.isLoading = !fragment.isLoading
            }

            else -> {
                // Every kind other than 0 lands here.
                val adapter = target as MixedItemAdapter
                val it = arg as View
                (adapter.clickHandler as ((Int) -> Unit)?)?.invoke(value)
            }
        }
    }
}
