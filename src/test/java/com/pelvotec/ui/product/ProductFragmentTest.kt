package com.pelvotec.ui.product

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.life.LifeFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class ProductFragmentTest {

    /** A product of the life tab's first category opens its page, whose first button opens the product's shop page in the app. */
    @Test
    fun lifeTabProductOpensItsPageAndItsBuyButtonItsShop() {
        val (activity, page) = openProduct(0)
        val shown = { id: Int -> page.requireView().findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("早午餐套餐", "兩人同行", "平日早上十點前供應", "120元", "30", "立即購買"),
            listOf(R.id.tv_title, R.id.tv_subtitle, R.id.tv_content, R.id.tv_price, R.id.tv_torrolio, R.id.red_button).map(shown))

        page.requireView().findViewById<View>(R.id.red_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://shop.example/brunch", top(activity).arguments!!.getString("URL"))
    }

    /** A product's web button (action WEB) opens its link, through the marketing-id call, in the browser. */
    @Test
    fun aWebButtonOpensItsLinkInTheBrowser() {
        val page = openProduct(0).second.requireView()
        assertEquals("品牌官網", page.findViewById<TextView>(R.id.white_button).text.toString())
        while (shadowOf(App.instance).nextStartedActivity != null) Unit
        page.findViewById<View>(R.id.white_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(App.instance).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertTrue("opened ${opened?.data}", opened?.data.toString().startsWith("https://brand.example/brunch"))
    }

    /** A promo-code product's page shows its code to copy, and no action buttons. */
    @Test
    fun aPromoCodeProductShowsItsCodeInsteadOfButtons() {
        val page = openProduct(1).second.requireView()
        assertEquals("甜點折價券", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.VISIBLE to "SWEET50",
            page.findViewById<View>(R.id.discount_layout).visibility to page.findViewById<TextView>(R.id.discount_number).text.toString())
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.red_button, R.id.white_button).map { page.findViewById<View>(it).visibility })
    }

    /** A product page the system makes again from its saved state (empty constructor) still shows its product. */
    @Test
    fun aRecreatedPageStillShowsItsProduct() {
        val (activity, page) = openProduct(0)
        val again = ProductFragment().apply { setInitialSavedState(activity.supportFragmentManager.saveFragmentInstanceState(page)) }
        activity.addFragment(again)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("早午餐套餐", again.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    /** The page of the life tab's [index]th product of its first category, opened by a click on its cell. */
    private fun openProduct(index: Int): Pair<MainActivity, ProductFragment> {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val life = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as LifeFragment
        val grid = life.binding!!.recyclerView
        waitFor { (grid.adapter?.itemCount ?: 0) > index }
        @Suppress("UNCHECKED_CAST")
        val adapter = grid.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val cell = adapter.createViewHolder(grid, adapter.getItemViewType(index)).also { adapter.bindViewHolder(it, index) }
        cell.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to top(activity) as ProductFragment
    }

    private fun top(activity: MainActivity) = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }
}
