package com.pelvotec.ui.guide

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.pelvotec.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideFragmentTest {

    @Test
    fun showsTheLayoutItIsGivenElseTheFirstTutorialPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val first = GuideFragment()
        val given = GuideFragment().apply { arguments = bundleOf("LAYOUT_ID" to R.layout.holder_member_benefits) }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, first).add(android.R.id.content, given).commitNow()
        assertEquals(activity.getString(R.string.tutorial_content_1), (first.requireView() as TextView).text)
        assertEquals(R.layout.holder_member_benefits, given.layoutId)
        assertEquals(true, given.requireView().findViewById<TextView>(R.id.level_how_to) != null)
    }
}
