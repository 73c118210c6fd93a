/*
 * Runs as a coroutine block that reports the confirmation with the token through
 * updateConfirmStatus. On a status 200 reply it records the product's partner prefix in
 * PrefixStore, pops the back stack, and then routes in order: a non-empty URL opens a web
 * fragment, otherwise a product goes to CircleActionRouter, otherwise the e-coupon's fields go to
 * AppUtils.handleNavigation. On a null or non-200 reply it shows a toast. The Ref.ObjectRef
 * holders are shared with the caller, so their contents are read when the block runs, not when it
 * is built.
 */
package app.circle

import android.widget.Toast
import api.ApiClient
import com.pelvotec.ui.product.data.SsoMethodType
import app.config.AppUtils
import app.config.SessionState
import app.prefs.PrefixStore
import app.web.WebLaunchHelper
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.UpdateConfirmStatusResponse
import com.pelvotec.ui.circle.ConfirmPageFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ConfirmStatusSuspendLambda(
    private val tokenRef: Ref.ObjectRef<String>,
    private val fragment: ConfirmPageFragment,
    private val productRef: Ref.ObjectRef<CirclePageResponse.Data.CategoryProduct?>,
    private val urlRef: Ref.ObjectRef<String>,
    private val ecouponRef: Ref.ObjectRef<GetECouponTicketsResponse.Ecoupon?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bean: UpdateConfirmStatusResponse? =
            ApiClient.instance.call(1) { ApiClient.instance.updateConfirmStatus(tokenRef.element) }
        if (bean != null && bean.status == 200) {
            val scans = PrefixStore.load()
            val partnerPrefix: String? = productRef.element?.partner_prefix
            // A null product or prefix still appends an entry, as an empty string.
            scans.add(partnerPrefix ?: "")
            PrefixStore.save(scans)
            val activity = fragment.activity
            // A detached fragment has no activity, so the prefix is saved but no navigation
            // happens.
            if (activity != null) {
                // Removes the confirm page first so the next screen replaces it instead of
                // stacking above it.
                activity.supportFragmentManager.popBackStack()
                
                // 檢查是否有外部連結 URL
                val url: String = urlRef.element
                if (url.isNotEmpty()) {
                    // 有外部連結，開啟網頁
                    val webFragment =
                        WebLaunchHelper.createWebFragment(
                            url,
                            null,
                            ssoMethod = SsoMethodType.ID_TOKEN_HINT
                        )
                    AppUtils.addFragment(activity, webFragment)
                } else {
                    // 沒有外部連結，走導流邏輯
                    val product: CirclePageResponse.Data.CategoryProduct? = productRef.element
                    if (product != null) {
                        CircleActionRouter.handleProductActionDefault(
                            null,
                            product,
                            8,
                            "",
                            activity
                        )
                    } else {
                        // Reached only with no URL and no product; if the coupon is also null,
                        // every navigation argument is null.
                        val ecoupon: GetECouponTicketsResponse.Ecoupon? = ecouponRef.element
                        AppUtils.handleNavigation(
                            activity,
                            ecoupon?.activity_type,
                            ecoupon?.activity_url,
                            ecoupon?.sso_method,
                            ecoupon?.rn_property,
                            ecoupon?.partner_prefix,
                            CirclePageResponse.Data.CategoryProduct(ecoupon)
                        )
                    }
                }
            }
        } else {
            val context1 = fragment.context
            if (context1 != null) {
                // On first launch only the cached pin message is shown, and only if it is
                // non-empty; in all other cases a fixed generic error message is shown.
                if (SessionState.isFirstLaunch) {
                    if (SessionState.pinCache.isNotEmpty()) {
                        Toast
                            .makeText(context1, SessionState.pinCache, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast
                        .makeText(context1, "糟糕，發生了一些突發狀況，請稍後再試。", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

}
