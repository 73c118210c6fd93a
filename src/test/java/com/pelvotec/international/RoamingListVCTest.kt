package com.pelvotec.international

import android.content.Intent
import android.widget.ListView
import org.robolectric.RuntimeEnvironment
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.data.UserData
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.pages
import com.pelvotec.pagetools.PageInfo
import com.pelvotec.pagetools.PageInfoTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoamingListVCTest {

    @Test
    fun roamingMenuListsTheRoamingPagesAndOpensTheRoamingSwitch() {
        // the legacy home has started (it clears the restart flag that sends any other screen home)
        // and loaded its quick menus (none here)
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        QuickMenuDataTool.quickMenuMap = HashMap()
        // the page table as the server's page info gives it: every roaming page open to all rates
        PageInfoTools.classMap.filterValues { it.startsWith("com.pelvotec.international.") }.keys.forEach { name ->
            PageInfoTools.pageInfoMap[name] = PageInfo().apply { class_name = name; normal_title = name; roles = arrayOf("0") }
        }
        val user = UserData().apply { setMsisdn("0912345678") }
        val ids = IDViewData().apply { msisdnsMap["0912345678"] = user; setSelectMsisdn("0912345678") }
        val intent = Intent(RuntimeEnvironment.getApplication(), RoamingListVC::class.java).putExtra("IDViewData", ids)

        val activity = Robolectric.buildActivity(RoamingListVC::class.java, intent).setup().get()
        val list = all(activity.window.decorView, ListView::class.java).first()
        val pages = pages(activity)
        assertTrue(pages.contains("SwitchInternationRoamingVC"))
        assertTrue(pages.none { it == "RoamingListVC" })

        val position = pages.indexOf("SwitchInternationRoamingVC")
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SwitchInternationRoamingVC::class.java.name, started.intent.component!!.className)
    }
}
