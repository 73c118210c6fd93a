package com.pelvotec.ui.circle

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.SessionState
import app.navigation.CategoryNavigator
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.element.DailySignDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.TestMembers
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class LifeCircleSeeMoreApiFragmentTest {

    /** The daily check-in's picks: its "see more" opens the category's page, which lists all of the server's products of it. */
    @Test
    fun seeMoreListsTheCategorysProducts() {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.checkContractSigning()
        var dialog: DailySignDialog? = null
        waitFor { dialog = activity.supportFragmentManager.fragments.filterIsInstance<DailySignDialog>().firstOrNull(); dialog?.binding?.more?.visibility == View.VISIBLE }
        dialog!!.binding!!.more.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as LifeCircleSeeMoreApiFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter != null && list.adapter!!.itemCount > 0 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(listOf("Coffee for 1 coin", "Movie ticket"), (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
                .itemView.findViewById<TextView>(R.id.tv_title).text.toString()
        })
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.progress_dialog).visibility)
    }

    /** A category the server has no products of: the page says so, and its confirm button closes the page. */
    @Test
    fun anEmptyCategorySaysSoAndCloses() {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CategoryNavigator.open(activity, "no_such_category", null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is LifeCircleSeeMoreApiFragment })

        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title.toString() } == "很抱歉，目前無上架商品。" }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is LifeCircleSeeMoreApiFragment })
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }
}
