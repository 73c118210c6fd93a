/*
 * Gates navigation for the fragment's e-coupon. For the "pro360" partner prefix, it first reads a
 * JSON list of prefixes stored under "kcps". If the prefix is absent, it asks the server for its
 * confirmation status while profileToolbar24 is visible. A true status records the prefix through
 * PrefixStore and continues. False opens a confirmation page built from the returned HTML. A
 * missing status shows a toast. Other prefixes, and prefixes already in the list, go straight to
 * AppUtils.handleNavigation with the coupon's activity fields.
 */
package app.tickets

import android.widget.Toast
import app.analytics.StringListToken
import app.config.AppUtils
import app.circle.ConfirmPageFactory
import app.config.SessionState
import android.view.View
import androidx.fragment.app.FragmentActivity
import api.ApiCallContinuation
import api.ApiClient
import com.pelvotec.App
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.CheckConfirmStatusResponse
import com.pelvotec.ui.tickets.TicketDetailFragment
import com.google.gson.Gson
import qa.PrefsUtil
import app.prefs.PrefixStore

suspend fun confirmStatusCoroutine(fragment: TicketDetailFragment) {
    val partnerPrefix = fragment.ecoupon?.partner_prefix
    if (partnerPrefix == "pro360") {
        // Partner prefixes whose confirmation was already accepted
        val kcpsJson = PrefsUtil.getString(App.propertyDelegates.app, "kcps") ?: ""
        // An empty or missing preference gives an empty list, so the server check runs.
        val kcpsList: List<String> = if (kcpsJson.isEmpty()) {
            ArrayList()
        } else {
            Gson().fromJson(kcpsJson, StringListToken().type)
        }
        if (!kcpsList.contains(partnerPrefix)) {
            fragment.binding!!.profileToolbar24.visibility = View.VISIBLE
            val checkConfirmResponse = ApiClient.call<CheckConfirmStatusResponse>(
                1,
                ApiCallContinuation(partnerPrefix, null, 0)
            )

            fragment.binding!!.profileToolbar24.visibility = View.GONE

            // confirm_status is compared with true and with false separately, so a null response,
            // result or status falls to the final error branch.
            if (checkConfirmResponse?.result?.confirm_status == true) {
                val list = PrefixStore.load()
                list.add(partnerPrefix)
                PrefixStore.save(list)
            } else if (checkConfirmResponse?.result?.confirm_status == false) {
                // This path returns without recording the prefix or calling handleNavigation.
                fragment.activity?.let { activity ->
                    AppUtils.addFragment(
                        activity,
                        ConfirmPageFactory.newInstance(
                            confirmHtml = checkConfirmResponse?.result?.confirm_html ?: "",
                            partnerPrefix = partnerPrefix,
                            ecoupon = fragment.ecoupon
                        )
                    )
                }
                return
            } else {
                fragment.context?.let { context ->
                    if (SessionState.isFirstLaunch) {
                        // On first launch the toast shows the pinCache text, and an empty pinCache
                        // returns with no toast at all.
                        val errorMsg = if (SessionState.pinCache.isNotEmpty()) {
                            SessionState.pinCache
                        } else {
                            return
                        }
                        Toast.makeText(
                            context,
                            errorMsg,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            "糟糕，發生了一些突發狀況，請稍後再試。",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                return
            }
        }
    }
    val category = CirclePageResponse.Data.CategoryProduct(fragment.ecoupon)
    // Navigation runs only when the fragment's context is a FragmentActivity; otherwise the
    // function ends without any effect.
    if (fragment.context is FragmentActivity) {
        AppUtils.handleNavigation(
            fragment.context as FragmentActivity,
            fragment.ecoupon?.activity_type,
            fragment.ecoupon?.activity_url,
            fragment.ecoupon?.sso_method,
            fragment.ecoupon?.rn_property,
            fragment.ecoupon?.partner_prefix,
            category
        )
    }
}
