/*
 * Routes a tapped circle-page product by its layout type string: it opens a browser URL, starts a
 * member-reward, tracked-URL or embedded-page flow in a coroutine, adds a native, group or React
 * Native fragment, passes a deeplink or search to MainActivity, or shows a toast for unhandled
 * types. getActionType sorts the same strings into three coarse codes. The object keeps no state,
 * and each of its members forwards to one of these two functions, filling defaults and turning a
 * null prefix into an empty string.
 */
package app.circle

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.widget.Toast
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics.PartnerCipher
import app.config.AppUtils
import app.config.SessionState
import androidx.appcompat.app.AppCompatActivity as CoinHost
import app.auth.FlowType
import app.types.ProductLayoutType
import app.web.WebLaunchHelper
import com.pelvotec.App
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.circle.LifeCircleSeeMoreFragment
import com.pelvotec.ui.product.ProductFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 2 for web link types, 1 for O2O deeplinks, 0 otherwise
fun getActionType(layoutType: String?): Int =
    when (ProductLayoutType.fromString(layoutType)) {
        ProductLayoutType.DEEPLINK, ProductLayoutType.TRACKING_URL -> 2
        ProductLayoutType.O2O_DEEPLINK -> 1
        else -> 0
    }

/**
 * Resolves the layout type once and runs one branch; null string fields of the product become
 * empty strings before they are handed on.
 */
fun handleProductAction(
    product: CirclePageResponse.Data.CategoryProduct,
    context: Context,
    groupName: String = "",
    sourcePage: CirclePageResponse.Data.CategoryMetadata? = null,
    starCategory: String? = null
) {
    // Accepts the context itself or, one wrapper level down, the base context of a
    // ContextThemeWrapper; anything else leaves activity null, and the branches that need it then
    // do nothing.
    val activity = context as? FragmentActivity ?: (context as? ContextThemeWrapper)?.baseContext as? FragmentActivity

    when (ProductLayoutType.fromString(product.product_layout_type)) {
        ProductLayoutType.DEEPLINK -> {
            val url =
                WebLaunchHelper.buildReferralUrl(product.detailed_URL, product, null)
            // The plain URL is opened only when cross-app SSO is not enabled (false or null) and
            // the SSO method is not the device-code flow; either condition alone leads to the
            // branch that adds an encrypted crossAuth parameter.
            if(product.product_layout_options?.cross_app_sso_enable != true && FlowType.parseSsoMethodType(product.sso_method) != FlowType.DEVICE_CODE_FLOW){
                WebLaunchHelper.fetchMarketingId(url) { AppUtils.openInChrome(it?.toString()) }
            }else{
                // crossAuth carries the user id passed through PartnerCipher together with the
                // partner prefix, which is empty when null, and is appended to the referral URL
                // before the marketing id is fetched.
                val url1 =  url.toUri().buildUpon()
                    .appendQueryParameter(
                        "crossAuth",
                        PartnerCipher.encrypt(
                            SessionState.getUserId2().toString(),
                            product.partner_prefix.orEmpty()
                        )
                    )
                    .toString()
                WebLaunchHelper.fetchMarketingId(url1) { AppUtils.openInChrome(it?.toString()) }
            }
        }

        ProductLayoutType.O2O_DEEPLINK -> {
            // Runs in a new coroutine on the main dispatcher, so handleProductAction returns
            // before the reward page opens; a null deeplink, name or prefix is sent as an empty
            // string.
            CoroutineScope(Dispatchers.Main).launch {
                IFRouter.openMemberReward(
                    context,
                    product.deeplink.orEmpty(),
                    product.prod_name.orEmpty(),
                    product.partner_prefix.orEmpty(),
                    product.chinese_mall_type
                )
            }
        }

        // These three layout types share the native product page; the metadata and the product are
        // set on the fragment before it is added.
        ProductLayoutType.DONATION, ProductLayoutType.CARRIER_REDEMPTION_DIAGRAM, ProductLayoutType.STANDARD_NATIVE -> {
            activity?.let {
                val fragment = ProductFragment()
                fragment.categoryMetadata = sourcePage
                fragment.product = product
                AppUtils.addFragment(it, fragment)
            }
        }

        ProductLayoutType.NO_ACTION -> {}

        // Scans the whole cached circle response and adds a see-more fragment for each entry whose
        // assigned area and id both match the product's options, so duplicate entries add more
        // than one and a null response adds none; the list opens with two columns and not as a
        // partner list.
        ProductLayoutType.GROUP_PRODUCTS -> {
            SessionState.circleResponse?.data?.forEach { metadata ->
                if (metadata?.category_metadata?.assigned_area == product.product_layout_options?.category_assigned_area && metadata?.category_metadata?.id == product.product_layout_options?.category_id) {
                    val fragment: Fragment = LifeCircleSeeMoreFragment()
                    val bundle = Bundle()
                    bundle.putInt("column_count", 2)
                    bundle.putString("metadata_id", product.product_layout_options?.category_id)
                    bundle.putString("assigned_area", product.product_layout_options?.category_assigned_area)
                    bundle.putBoolean("is_partner", false)
                    fragment.arguments = bundle
                    // Like the native product branch, this does nothing when no FragmentActivity
                    // can be resolved from the context.
                    if (activity != null) AppUtils.addFragment(
                        activity,
                        fragment
                    )
                }
            }
        }

        ProductLayoutType.NATIVE_RN -> {
            // Unlike the branches above, this one needs the context itself to be an
            // AppCompatActivity and does not unwrap a ContextThemeWrapper; a null rn_init_props
            // becomes an empty props string.
            val tabRouter = context as? CoinHost ?: return
            AppUtils.addFragment(
                tabRouter,
                ReactContainerFragment.newInstance(
                    componentName = product.product_layout_options?.rn_component_name.orEmpty(),
                    title = product.product_layout_options?.rn_title.orEmpty(),
                    initProps = product.product_layout_options?.rn_init_props?.toString().orEmpty()
                )
            )
        }

        ProductLayoutType.TAB_MAIN -> {
            val mainActivity = context as? MainActivity ?: return
            mainActivity.handleDeeplink(
                force = true,
                product.deeplink?.toUri()
            )
        }

        ProductLayoutType.TRACKING_URL -> {
            CoroutineScope(Dispatchers.Main).launch {
                TrackedUrlLauncher(product).launch()
            }
        }

        // starCategory is read only here; the object's full form fills it from the tracking code,
        // and the short form never sets it, so that search gets an empty category.
        ProductLayoutType.LIFE_CIRCLE_SEARCH -> {
            (context as? MainActivity)?.searchServices(starCategory.orEmpty())
        }

        ProductLayoutType.OPEN_EMBEDDED_WEBPAGE -> {
            // Without a resolved activity, the handler gets the raw context and a null fragment
            // manager.
            CoroutineScope(Dispatchers.Main).launch { ProductOpenHandler(product, activity ?: context, activity?.supportFragmentManager).open() }
        }

        else -> {
            // Uses the application context, so the toast appears whatever kind of context was
            // passed in.
            Toast.makeText(
                App.appContext.applicationContext,
                "Unknown action",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

/**
 * The routes above under the names and forms their callers use: the full form takes the product,
 * the context, the tracking prefix, the page's metadata and the product's tracking code; the
 * short form the page's metadata, the product, the mask of the arguments left at their defaults
 * (8: no tracking code; 10: no prefix either), the prefix and the context.
 */
object CircleActionRouter {
    fun resolveLayoutKind(layoutType: String?): Int = getActionType(layoutType)

    /**
     * A null prefix becomes empty and is passed as the group name, while the tracking code goes in
     * as starCategory.
     */
    fun handleProductAction(
        prodData: CirclePageResponse.Data.CategoryProduct,
        context: Context,
        prefix: String?,
        location: CirclePageResponse.Data.CategoryMetadata?,
        privonorTracking: String?
    ) = app.circle.handleProductAction(prodData, context, prefix.orEmpty(), location, privonorTracking)

    fun createClickedProduct(
        prodData: CirclePageResponse.Data.CategoryProduct,
        context: Context,
        prefix: String?,
        location: CirclePageResponse.Data.CategoryMetadata?,
        privonorTracking: String?
    ) = handleProductAction(prodData, context, prefix, location, privonorTracking)

    /**
     * Only bit 2 of mask is tested: the default 8 (binary 1000) keeps the prefix, while 10 (binary
     * 1010) replaces it with an empty string; no tracking code is ever passed, so starCategory
     * stays null.
     */
    fun handleProductActionDefault(
        metadata: CirclePageResponse.Data.CategoryMetadata? = null,
        product: CirclePageResponse.Data.CategoryProduct,
        mask: Int = 8,
        prefix: String? = "",
        applicationContext: Context
    ) = app.circle.handleProductAction(product, applicationContext, if (mask and 2 != 0) "" else prefix.orEmpty(), metadata)

    fun handleProductAction(
        metadata: CirclePageResponse.Data.CategoryMetadata?,
        product: CirclePageResponse.Data.CategoryProduct,
        mask: Int,
        prefix: String?,
        context: Context
    ) = handleProductActionDefault(metadata, product, mask, prefix, context)

    fun route(
        metadata: CirclePageResponse.Data.CategoryMetadata?,
        product: CirclePageResponse.Data.CategoryProduct,
        mask: Int,
        prefix: String?,
        context: Context
    ) = handleProductActionDefault(metadata, product, mask, prefix, context)

    fun openProduct(
        metadata: CirclePageResponse.Data.CategoryMetadata?,
        product: CirclePageResponse.Data.CategoryProduct,
        mask: Int,
        prefix: String?,
        context: Context
    ) = handleProductActionDefault(metadata, product, mask, prefix, context)
}
