package com.pelvotec.ui.roaming

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppUtils
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.ui.web.WebFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.pelvotec.ui.main.TelecomTestSupport
import com.pelvotec.ui.main.TelecomTestSupport.startMain
import com.pelvotec.ui.main.TelecomTestSupport.signIn
import com.pelvotec.ui.main.TelecomTestSupport.waitFor

@RunWith(RobolectricTestRunner::class)
class RoamingFragmentTest {

    @After
    fun signOut() = TelecomTestSupport.signOut()

    /**
     * A postpaid member (the server's profile gives the paid type) sees the postpaid roaming services, and a row opens
     * its web page. Nothing in the app opens the page: it is added as the app adds its pages (judgment call).
     */
    @Test
    fun aPostpaidMemberSeesThePostpaidRoamingServices() {
        val activity = startMain()
        signIn()
        AppUtils.addFragment(activity, RoamingFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val list = (activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as RoamingFragment).binding!!.recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val rows = (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView }
        assertEquals(
            listOf(EServiceUrlMap.ROAM_MONTH_ORIGINAL_PHONE, EServiceUrlMap.ROAM_ABROAD_ONLINE_CARD, EServiceUrlMap.ROAMING_APPLY,
                EServiceUrlMap.GLOBAL_FLOW_BUY, EServiceUrlMap.ROAM_CALL_AND_MESSAGE).map { it.chineseName },
            rows.map { it.findViewById<TextView>(R.id.title).text.toString() })

        // The rows take clicks debounced by the clock since boot, which starts near zero here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rows[2].findViewById<View>(R.id.bg).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val web = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }
        assertTrue(web is WebFragment)
        assertEquals(EServiceUrlMap.ROAMING_APPLY.webUrl, web.arguments!!.getString("URL"))
    }
}
