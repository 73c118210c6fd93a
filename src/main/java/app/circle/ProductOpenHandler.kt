/*
 * Opens a product's page after two checks, as a suspending step. The first check runs only for
 * products flagged enable_confirm_page, and only when the partner is missing from the confirmed
 * list stored under "kcps". In that case it asks the backend for the partner's confirmation status
 * and shows a loading flag meanwhile. A true status caches the partner and continues, a false
 * status shows the confirmation page and stops, and a missing status shows a toast and stops. The
 * second check maps the product's not-logged-in setting to a login fragment, a web fragment or
 * nothing.
 */
package app.circle

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import app.config.AppUtils
import app.config.SessionState
import app.life.LifeTabViewModel
import app.web.WebLaunchHelper
import com.pelvotec.ui.product.data.UserNotLoggedInBehavior
import com.pelvotec.App
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginFragment
import com.pelvotec.ui.web.HeartDiscoverWebFragment
import com.pelvotec.util.LogUtil
import app.prefs.PrefixStore
import qa.PrefsUtil

/**
 * The fragmentManager is used only as a presence check; fragments are added through AppUtils with
 * the context.
 */
internal class ProductOpenHandler(
    private val product: CirclePageResponse.Data.CategoryProduct,
    private val context: Context,
    private val fragmentManager: FragmentManager?
) {

    suspend fun open() {

        // ── KC Gate 攔截 ────────────────────────────────────────────
        if (product.enable_confirm_page == true) {

            // 1) 讀已通過清單 "kcps"（預設 []）
            val partnersJson = PrefsUtil.getString(App.appContext, "kcps") ?: ""

            // 2) 轉 MutableList<String>
            val partners: MutableList<String> =
                if (partnersJson.isEmpty()) {
                    mutableListOf()
                } else {
                    // An empty stored string is treated as an empty list; otherwise the stored
                    // JSON array of partner prefixes is parsed with Gson.
                    com.google.gson.Gson().fromJson(partnersJson, object : com.google.gson.reflect.TypeToken<MutableList<String>>() {}.type)
                }

            // A null partner_prefix never matches, so such a product always goes to the backend
            // check.
            val confirmed = partners.contains(product.partner_prefix)

            // 3) 若尚未通過 → 顯示 loading → 查 confirmStatus
            if (!confirmed) {

                /* ---------- Loading: 開始 ---------- */
                val viewModel = (context as? MainActivity)?.let { activity ->
                    ViewModelProvider(activity).get(LifeTabViewModel::class.java)
                }
                // The loading flag is raised only when the context is MainActivity; for any other
                // context the backend call runs without it.
                viewModel?.loadingLiveData?.postValue(true)

                // 3.1 呼後端檢查
                val result = ApiClient.checkConfirmStatus(
                    partnerPrefix = product.partner_prefix ?: ""
                )

                /* ---------- Loading: 結束 ---------- */
                viewModel?.loadingLiveData?.postValue(false)

                // There are three outcomes: true, false, or null when the response, its result or
                // the field is missing.
                val status = result?.result?.confirm_status

                // 3.2 根據狀態分岔
                if (status == true) {
                    // **已回傳 true** → 寫快取後放行
                    val cachedPartners = PrefixStore.load()
                    // A null partner prefix is stored as an empty string.
                    cachedPartners.add(product.partner_prefix ?: "")
                    PrefixStore.save(cachedPartners)

                } else if (status == false) {
                    /* (a) 後端回傳 false → 顯示確認頁並中止流程 */
                    fragmentManager?.let {
                        // A missing confirm_html is passed as an empty string.
                        val html = result?.result?.confirm_html ?: ""
                        val fragment = ConfirmPageFactory.newInstance(html, product.partner_prefix ?: "", product)
                        // The page is added only when a fragmentManager exists, but the flow stops
                        // in either case.
                        AppUtils.addFragment(context, fragment)
                    }
                    return            // 直接結束，不進入後續流程

                } else {
                    /* (b) 無法取得狀態 → 顯示錯誤訊息 */
                    if (SessionState.isFirstLaunch) {
                        // On first launch the flow stops silently if pinCache is empty.
                        if (SessionState.pinCache.isNotEmpty()) {
                            Toast.makeText(context, SessionState.pinCache, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // 非首次，顯示通用錯誤訊息
                        Toast.makeText(
                            context,
                            "糟糕，發生了一些突發狀況，請稍後再試。",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return            // 中止流程
                }
            }
        }
        // ── KC Gate 攔截結束 ────────────────────────────────────────────────

        val userNotLoggedInBehavior = product.product_layout_options?.user_not_logged_in_behavior
        HelperUtil.logWithPrefix("UserNotLoggedInBehavior:", userNotLoggedInBehavior, LogUtil)
        // 無法解析的設定值視為 NONE
        val notLoggedInBehavior = try {
            // A null setting becomes the text "null", which valueOf rejects. The same happens to
            // any unknown name, so both fall through to NONE.
            UserNotLoggedInBehavior.valueOf(userNotLoggedInBehavior.toString())
        } catch (e: Exception) {
            LogUtil.exception(e)
            UserNotLoggedInBehavior.NONE
        }

        // NONE and any value other than OPEN_CUSTOMIZED_URL or OPEN_DEFAULT_LOGIN_ACTION_PAGE take the else branch and open the web
        // page directly.
        when (notLoggedInBehavior) {
            // No page is opened for this setting.
            UserNotLoggedInBehavior.OPEN_CUSTOMIZED_URL -> {
                // DO NOTHING
            }

            UserNotLoggedInBehavior.OPEN_DEFAULT_LOGIN_ACTION_PAGE -> {
                // Any non-empty accessToken2 counts as logged in.
                val isLoggedIn = SessionState.accessToken2.isNotEmpty()
                if (!isLoggedIn) {
                    fragmentManager?.let {
                        // The login fragment receives the target URL and the product.
                        AppUtils.addFragment(context, LoginFragment.newInstance(product.detailed_URL, product))
                    }
                } else {
                    // The discovery browser is used only when the flag is exactly true; a false or
                    // null flag uses the standard web fragment.
                    val fragment = if (product.product_layout_options?.webview_use_discovery_browser == true) {
                        HeartDiscoverWebFragment.newInstance(product.detailed_URL, product.prod_name)
                    } else {
                        WebLaunchHelper.createWebFragment(product.detailed_URL, product, product.webview_load_js)
                    }
                    fragmentManager?.let { AppUtils.addFragment(context, fragment) }
                }
            }

            else -> {
                // The fragment is built even when fragmentManager is null, but it is only added
                // when a manager exists.
                val fragment = WebLaunchHelper.createWebFragment(product.detailed_URL, product, product.webview_load_js)
                fragmentManager?.let { AppUtils.addFragment(context, fragment) }
            }
        }
    }
}
