/*
 * Tab listener for the tickets screen. On each selection it logs an analytics click and then
 * rebuilds the floating promo. It hides floatAd, then binds every promo card from the categories
 * filtered by "HS3-" for the "優惠券" tab or "HS7-" for the "生日禮" tab into it. Other tabs leave
 * floatAd hidden, and unselect and reselect do nothing.
 */
package app.tickets

import app.analytics.AppUiHelper
import app.analytics.CategoryPromos
import com.pelvotec.ui.tickets.TicketsFragment
import com.google.android.material.tabs.TabLayout

class TicketsTabListener(val fragment: TicketsFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab turns into the text "null", which matches neither label, so it is logged
        // under "Life" and binds nothing.
        if(tab?.text.toString().equals("生日禮")){
            AppUiHelper.trackClickEvent(
                "Inquiry", "CLICK", "tab",
                tab?.text.toString()
            )
        }
        else{
            AppUiHelper.trackClickEvent(
                "Life", "CLICK", "tab",
                "我的票券_" + tab?.text.toString()
            )
        }
        // floatAd is hidden on every selection before any promo is bound, so a tab with no
        // filtered categories shows none.
        fragment.floatAd.visibility = android.view.View.GONE

        when (tab?.text.toString()) {
            "優惠券" -> {
                val data = CategoryPromos.filterCategories("HS3-")
                data.forEach {
                    CategoryPromos.bindPromoCard(
                        fragment.requireContext(),
                        it,
                        fragment.floatAd,
                        null,
                        null
                    )
                }
            }
            "生日禮" -> {
                val data = CategoryPromos.filterCategories("HS7-")
                data.forEach {
                    CategoryPromos.bindPromoCard(
                        fragment.requireContext(),
                        it,
                        fragment.floatAd,
                        null,
                        null
                    )
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
