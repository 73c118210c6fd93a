package indicators

import androidx.viewpager.widget.ViewPager
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator

/** Moves the indicator's filled dot to the page the pager shows. */
class IndicatorPageListener(private val indicator: ViewPagerIndicator) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        indicator.selected = position
        indicator.invalidate()
    }
}
