/*
 * Opens a partner sub page. When the item needs a confirm page, it first makes sure the user has
 * confirmed. A stored list of confirmed partner prefixes is checked. If the prefix is missing, the
 * function suspends on a server status call. True stores the prefix and goes on, false shows the
 * confirm page and stops, and anything else shows a toast and stops. When it goes on, open_type
 * picks a deeplink or a web screen. The holder's context must be an AppCompatActivity, or a
 * MainActivity for deeplinks.
 */
package app.circle

import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallContinuation
import api.ApiClient
import app.analytics.StringListToken
import app.config.AppUtils
import app.config.SessionState
import app.web.WebLaunchHelper
import app.prefs.PrefixStore
import com.pelvotec.App
import com.pelvotec.retrofit.model.member.CheckConfirmStatusResponse
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.product.data.SsoMethodType
import com.google.gson.Gson
import qa.PrefsUtil
import java.lang.reflect.Type

suspend fun subPageOpen(
    subPageItem: PartnerCategoryResponse.Category.SubPage.SubPageItem,
    subPageItemAdapter: PartnerCategoryAdapter,
    brandCardHolder: RecyclerView.ViewHolder
) {
    // The adapter's root view serves as the loading indicator. It may be null, so every toggle
    // uses a safe call.
    val loading = subPageItemAdapter.rootView
    if (subPageItem.enable_confirm_page == true) {
        // Partner prefixes whose confirm page was already accepted
        val confirmedJson = PrefsUtil.getString(App.getAppContext(), "kcps") ?: ""
        // A missing or empty stored value gives an empty list, so every prefix then needs the
        // server check.
        val confirmedPrefixes: List<String> = if (confirmedJson.isEmpty()) {
            ArrayList()
        } else {
            val type: Type = StringListToken().type
            Gson().fromJson(confirmedJson, type)
        }
        if (!confirmedPrefixes.contains(subPageItem.partner_prefix)) {
            loading?.isVisible = true
            // The call suspends while the loading view is visible, and a null partner prefix is
            // sent as an empty string.
            val confirmStatusResponse = ApiClient.call(
                1,
                ApiCallContinuation(subPageItem.partner_prefix ?: "", null, 0)
            ) as CheckConfirmStatusResponse?
            loading?.isVisible = false

            // A null response or null result falls through to the else branch, the same as a
            // failed call.
            when (confirmStatusResponse?.result?.confirm_status) {
                true -> {
                    // The prefix is saved so later opens of this partner skip the server check.
                    // Execution then goes on to open the page.
                    val ip = PrefixStore.load()
                    ip.add(subPageItem.partner_prefix ?: "")
                    PrefixStore.save(ip)
                }

                false -> {
                    // The confirm page gets the server's HTML, the prefix and the item URL. The
                    // function returns so the sub page is not opened here.
                    AppUtils.addFragment(
                        brandCardHolder.itemView.context as AppCompatActivity,
                        ConfirmPageFactory.newInstance(
                            confirmStatusResponse?.result?.confirm_html ?: "",
                            subPageItem.partner_prefix ?: "",
                            null,
                            null,
                            subPageItem.item_url ?: ""
                        )
                    )
                    return
                }

                else -> {
                    // On first launch the toast shows the cached pin text only when it is
                    // non-empty, so it may show nothing. Otherwise a fixed generic error message
                    // is shown.
                    if (SessionState.isFirstLaunch) {
                        if (SessionState.pinCache.length > 0) Toast.makeText(
                            brandCardHolder.itemView.context,
                            SessionState.pinCache,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            brandCardHolder.itemView.context,
                            "糟糕，發生了一些突發狀況，請稍後再試。",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return
                }
            }
        }
    }

    // This is reached when no confirm page is needed, the prefix was already confirmed, or the
    // server confirmed it. An open_type matching no branch does nothing, and a null item_url gives
    // the deeplink handler a null Uri.
    when (subPageItem.open_type) {
        "DEEPLINK" -> (brandCardHolder.itemView.context as MainActivity)
            .handleDeeplink(
                false,
                subPageItem.item_url?.let { Uri.parse(it) }
            )

        "ID_TOKEN_HINT" -> AppUtils.addFragment(
            brandCardHolder.itemView.context as AppCompatActivity,
            WebLaunchHelper.createWebFragment(
                subPageItem.item_url,
                null,
                null,
                SsoMethodType.ID_TOKEN_HINT
            )
        )

        // SsoMethodType names no turn flow; the web screen treats every method but the device
        // code flow alike, so the default is passed.
        "TURN_FLOW" -> AppUtils.addFragment(
            brandCardHolder.itemView.context as AppCompatActivity,
            WebLaunchHelper.createWebFragment(subPageItem.item_url)
        )
    }
}
