package pages

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pelvotec.ui.guide.GuideFragment

/** The guide's pages: one GuideFragment per tutorial layout, in the order given. */
class GuidePagerAdapter(fragmentManager: FragmentManager, private val layoutIds: IntArray) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = layoutIds.size

    override fun getItem(position: Int): Fragment = GuideFragment().apply {
        arguments = Bundle().apply { putInt("LAYOUT_ID", layoutIds[position]) }
    }
}
