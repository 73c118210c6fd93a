package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import android.widget.TextView
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator

/** The guide dialog's views (layout fragment_tutorial): the pages, the skip button, the page dots. */
class MemberInfoBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val pager: ViewPager,
    @JvmField val skip: TextView,
    @JvmField val tabs: ViewPagerIndicator,
    @JvmField val kind: Int,
)
