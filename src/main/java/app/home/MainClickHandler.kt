/*
 * Routes callbacks from the main screen to one fixed behaviour chosen by type at construction,
 * casting the incoming value to whatever that branch expects. The branches open the notification,
 * login or chat screens, toggle the progress overlay, rebuild the service rows in viewModel.items
 * and publish them through mutableItems, refresh the service adapter, update the badge, or run a
 * member action. A value of the wrong type makes the cast throw.
 */
package app.home

import app.analytics.AppUiHelper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelvotec.retrofit.model.sys.MemberLightResponse
import com.pelvotec.retrofit.model.sys.actionHome
import com.pelvotec.ui.main.MainFragment
import com.pelvotec.ui.notification.NotificationFragment
import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import kotlin.jvm.functions.Function1
import app.life.ProductList
import com.pelvotec.ui.login.LoginNavigator
import app.web.WebLaunchHelper

class MainClickHandler(
    val fragment: MainFragment,
    val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {

        when (type) {
            0 -> {

                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "通知")
                // An empty access token sends the user to login instead of to notifications.
                if (SessionState.getAccessToken2().isNotEmpty()) {
                    AppUtils.addFragment(fragment.requireActivity(), NotificationFragment())
                } else {
                    LoginNavigator.startLogin(fragment.context as FragmentActivity)
                }

            }

            1 -> {
                val ss = ServiceType.SERVICE_CHAT
                AppUiHelper.trackClickEvent("Other", "CLICK", "button", "客服", ss.code)
                // Skipped when the fragment is not attached to an activity.
                fragment.activity?.let {
                    AppUtils.addFragment(it, WebLaunchHelper.createWebFragment(ss.code))
                }

            }

            2 -> {
                // The cast fails for a null or non-Boolean value.
                val show = value as Boolean
                fragment.binding!!.let { it.progressDialog.visibility = if (show) View.VISIBLE else View.GONE }
            }

            3 -> {

                @Suppress("UNCHECKED_CAST")
                val services = value as List<Any>?
                fragment.viewModel?.let { viewModel ->
                    val newList: MutableList<Any> = services!!.toMutableList()
                    // The selected contract goes second in the list, or first when no services
                    // arrived.
                    viewModel.selectedContract?.let { s ->
                        if (newList.isNotEmpty()) newList.add(1, s) else newList.add(s)
                    }

                    val paidType = SessionState.resolvePaidType()
                    // Any other paid type leaves items untouched, so the merged list is dropped.
                    if (paidType != TorroLioSourceType.Postpaid && paidType != TorroLioSourceType.Prepaid) {
                        return@let
                    }

                    // Holds the first TelecomService element itself, not its position.
                    val dataIdx = newList.firstOrNull { it is TelecomService }

                    // Clears earlier service rows, so repeated calls replace them rather than
                    // stack them. Rows of other types, such as the header, stay.
                    viewModel.items =
                        viewModel.items.filter { it !is ProductList && it !is TelecomService && it !is PrepaidTelecomService && it !is DigitalService }
                            .toCollection(ArrayList())

                    // Postpaid always has a TelecomService at index 1, a placeholder TelecomService(null) if
                    // none arrived, and the incoming one is removed from newList so it appears
                    // only once.
                    if (paidType == TorroLioSourceType.Postpaid) {
                        val data = dataIdx ?: TelecomService(null)
                        // Needs at least one remaining row, or add(1, data) throws. Example: items
                        // [H], services [A, T, B] and contract S give newList [A, S, T, B]. That
                        // becomes items [H, T] and newList [A, S, B], ending as [H, T, A, S, B].
                        viewModel.items.add(1, data)

                        dataIdx?.let { newList.remove(it) }
                    }

                    viewModel.items.addAll(newList)
                    viewModel.mutableItems.postValue(viewModel.items)
                }
            }

            4 -> {

                @Suppress("UNCHECKED_CAST")
                val services = value as List<Any>?
                val holder = fragment.binding
                // Ends the pull-to-refresh spinner before the adapter's whole list is replaced and
                // redrawn.
                holder!!.content.finishRefresh()
                fragment.serviceAdapter.apply {
                    items = services!!.toMutableList()
                    notifyDataSetChanged()
                }
            }

            5 -> {

                val count = value as Int
                // Zero or negative counts hide the badge.
                if (count > 0) {
                    fragment.badge?.visibility = View.VISIBLE
                    fragment.badge?.text = count.toString()
                } else {
                    fragment.badge?.visibility = View.GONE
                }
            }

            else -> {
                val item = value as MemberLightResponse.Result
                fragment.viewModel?.let { viewModel ->
                    if (viewModel.loading && item.url.isNotEmpty()) {
                        viewModel.loading = false
                        item.actionHome(fragment.activity)
                    }
                }
            }
        }

    }
}
