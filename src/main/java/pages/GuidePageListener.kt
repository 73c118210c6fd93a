package pages

import androidx.viewpager.widget.ViewPager
import com.pelvotec.R
import com.pelvotec.ui.guide.GuideDialog

/** On the guide's last page the skip button reads as the way in ("start"); before it, "skip". */
class GuidePageListener(private val dialog: GuideDialog) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val binding = dialog.binding ?: return
        val last = position == dialog.layoutIds.size - 1
        binding.skip.setText(if (last) R.string.guide_start else R.string.guide_skip)
    }
}
