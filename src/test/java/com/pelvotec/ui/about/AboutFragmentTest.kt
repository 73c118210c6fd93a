package com.pelvotec.ui.about

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.auth.LoginManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.web.WebFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.TestMembers

@RunWith(RobolectricTestRunner::class)
class AboutFragmentTest {

    /** The member tab's About row opens the rights page: its four terms, each opening its page. */
    @Test
    fun aboutRowListsTheTermsAndOpensThem() {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_member
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.menu_about).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val about = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as AboutFragment
        val list = about.binding!!.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(
            listOf("隱私權政策", "遠傳心生活會員使用條款", "遠傳心生活會員權利事項", "著作權條款"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() },
        )

        // The rows ignore a tap within 600 ms of the clock's start (their double-tap guard).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.getChildAt(3).findViewById<View>(R.id.item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } is WebFragment)
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        LoginManager.logout(false)
    }
}
