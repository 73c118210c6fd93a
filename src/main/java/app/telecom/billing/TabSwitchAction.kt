/*
 * Switches between the two history tabs: type 0 selects the telecom-fee tab, and any other type
 * selects the phone-bill-pay tab. Each branch first sets the shared DetailModel flag, then
 * restyles the holder, asks BillViewModel to refresh its items for that tab, and tracks the click
 * under the tapped tab's current title text.
 */
package app.telecom.billing

import android.view.View
import app.analytics.AppUiHelper

internal class TabSwitchAction(val state: DetailModel, val holder: TabViewHolder, val controller: BillViewModel, val type: Int) : Function1<View, Unit> {
    override operator fun invoke(p1: View) {
        when(type) {
            0 -> {
                state.selectedTelecomTab = true
                holder.selectTab(true)
                controller.refreshItems(true)
                AppUiHelper.trackClickEvent(
                    category = "Inquiry",
                    action = "CLICK",
                    actionType = "tab",
                    name = holder.telecomFeeHistoryTitle.text.toString()
                )
            }
            else -> {
                state.selectedTelecomTab = false
                holder.selectTab(false)
                controller.refreshItems(false)
                AppUiHelper.trackClickEvent(
                    category = "Inquiry",
                    action = "CLICK",
                    actionType = "tab",
                    name = holder.phoneBillPayHistoryTitle.text.toString()
                )
            }
        }
    }
}
