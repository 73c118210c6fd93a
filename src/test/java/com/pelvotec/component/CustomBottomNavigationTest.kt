package com.pelvotec.component

import android.view.ContextThemeWrapper
import com.pelvotec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomBottomNavigationTest {

    @Test
    fun holdsSixTabsAndMarksATabWithABadge() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val navigation = CustomBottomNavigation(context)
        // Six tabs fit, one more than the stock view allows.
        for (i in 1..6) navigation.menu.add(0, i, i, "tab $i")
        assertEquals(6, navigation.menu.size())

        navigation.setBadge(3, "5", true)
        val badge = navigation.getBadge(3)!!
        assertTrue(badge.isVisible)
        assertEquals(5, badge.number)
        assertEquals(context.getColor(R.color.colorPrimary), badge.backgroundColor)
        assertEquals(20, badge.horizontalOffset)

        // A hidden badge with no number keeps the smaller offset of a plain dot.
        navigation.setBadge(3, "", false)
        assertFalse(badge.isVisible)
        assertFalse(badge.hasNumber())
        assertEquals(10, badge.horizontalOffset)
    }
}
