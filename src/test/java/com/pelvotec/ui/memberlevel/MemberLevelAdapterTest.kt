package com.pelvotec.ui.memberlevel

import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemberLevelAdapterTest {

    @Test
    fun onlyTheVipRowShowsTheVipBenefitsAndReview() {
        val adapter = MemberLevelAdapter()
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        assertEquals(5, adapter.itemCount)
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }
        assertTrue(rows[0].levelHowTo.text.toString().contains("1星"))
        assertEquals(View.GONE, rows[3].vipBenefit.visibility)
        assertEquals(View.VISIBLE, rows[4].vipBenefit.visibility)
        assertEquals(View.VISIBLE, rows[4].vipReview.visibility)
    }
}
