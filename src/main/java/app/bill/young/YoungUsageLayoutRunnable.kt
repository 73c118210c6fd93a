package app.bill.young

import android.view.View
import android.view.ViewGroup
import com.pelvotec.ui.young.YoungUsageFragment

/**
 * Run after the usage details are laid out: content taller than [maxHeight] pixels is cut to that
 * height with the expand control shown (isLoading false, so YoungUsageAction's next tap expands);
 * shorter content keeps its height and the control is hidden. The app builds kind 5 only.
 */
class YoungUsageLayoutRunnable(
    val fragment: YoungUsageFragment,
    val maxHeight: Int,
    val kind: Int,
) : Runnable {
    override fun run() {
        val binding = fragment.binding ?: return
        val layout = binding.expandableLayout
        if (YoungUsageFragment.measureWrappedHeight(layout) > maxHeight) {
            layout.layoutParams = layout.layoutParams.apply { height = maxHeight }
            binding.expandToggleText.visibility = View.VISIBLE
            fragment.isLoading = false
        } else {
            layout.layoutParams = layout.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            binding.expandToggleText.visibility = View.GONE
            fragment.isLoading = false
        }
    }
}
