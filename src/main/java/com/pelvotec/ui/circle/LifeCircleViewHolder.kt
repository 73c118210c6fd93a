/*
 * Routes a tap on a category product to where it leads, based on the product's layout type. It can
 * open the external browser, optionally adding an encrypted user id for cross-app sign-in. It can
 * also open the product page, an embedded web page gated on sign-in, or a see-more list of a
 * category taken from the cached circle data. The fragment branches cast `context` to an activity
 * type, so callers must pass an AppCompatActivity or FragmentActivity. Any layout type without a
 * branch only shows a short toast.
 */
package com.pelvotec.ui.circle

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.pelvotec.App
import com.pelvotec.AppProperty
import com.pelvotec.addFragment
import com.pelvotec.showWebWithChromeApp
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.login.LoginFragment
import com.pelvotec.ui.product.ProductFragment
import com.pelvotec.ui.product.data.ProductLayoutType
import com.pelvotec.ui.product.data.SsoMethodType
import com.pelvotec.ui.product.data.UserNotLoggedInBehavior
import com.pelvotec.ui.web.WebFragment
import app.web.WebLaunchHelper
import com.pelvotec.util.AESGCMCryptUtil

fun CirclePageResponse.Data.CategoryProduct.showProductContent(
    context: Context, groupName: String = "",
    metadata: CirclePageResponse.Data.CategoryMetadata?
) {
    // The raw `product_layout_type` string is mapped to an enum first, and the when below branches
    // on that value.
    when (ProductLayoutType.getTypeForName(product_layout_type)) {
        ProductLayoutType.OPEN_EXTERNAL_BROWSER -> {
            // The referral URL is built from `detailed_URL` and this product before either browser
            // path uses it.
            val url = WebLaunchHelper.buildReferralUrl(detailed_URL, this@showProductContent, null)
            // Either flag alone turns on the cross-app path: an enabled layout option or the
            // device-code sign-in method.
            if (product_layout_options?.cross_app_sso_enable == true ||
                SsoMethodType.getTypeForName(sso_method) == SsoMethodType.DEVICE_CODE_FLOW
            ) {
                // Cross-app SSO: hand the encrypted user id to the partner page
                WebLaunchHelper.fetchMarketingId(
                    Uri.parse(url)
                        .buildUpon()
                        .appendQueryParameter(
                            "crossAuth",
                            AESGCMCryptUtil.encrypt(AppProperty.userId.toString(), partner_prefix ?: "")
                        ).toString()
                ) { showWebWithChromeApp(it as String?) }
            } else {
                // The string handed back by fetchMarketingId is opened in the external browser.
                WebLaunchHelper.fetchMarketingId(url) { showWebWithChromeApp(it as String?) }
            }

        }

        ProductLayoutType.OPEN_EXTERNAL_APP -> {

        }

        // All three action or promotion types open the same ProductFragment.
        ProductLayoutType.ACTION_PAGE_WITH_ONE_BTN, ProductLayoutType.ACTION_PAGE_WITH_TWO_BTN, ProductLayoutType.PROMOTION_CLAIM_PAGE -> {
            // ProductFragment takes its section and product as fields, as CircleActionRouter sets them.
            (context as AppCompatActivity).addFragment(ProductFragment().also {
                // The fields are set before the fragment is added, so it has its section and
                // product when it shows.
                it.categoryMetadata = metadata
                it.product = this
            })
        }

        ProductLayoutType.OPEN_EMBEDDED_WEBPAGE -> {
            // A null behavior option goes through getTypeForName, and any result other than the
            // two named cases opens the web page directly.
            when (UserNotLoggedInBehavior.getTypeForName(product_layout_options?.user_not_logged_in_behavior)) {
                UserNotLoggedInBehavior.OPEN_CUSTOMIZED_URL -> return
                UserNotLoggedInBehavior.OPEN_DEFAULT_LOGIN_ACTION_PAGE -> {
                    // An empty access token counts as signed out, so the login fragment gets the
                    // target URL and product instead of the web page.
                    if (AppProperty.accessToken.isEmpty()) {
                        (context as AppCompatActivity).addFragment(LoginFragment.newInstance(detailed_URL, this))
                        return
                    }
                    (context as AppCompatActivity).addFragment(
                        WebFragment.newInstance(
                            detailed_URL,
                            this,
                            loadJs = webview_load_js
                        )
                    )
                    return
                }

                else -> {
                    (context as AppCompatActivity).addFragment(
                        WebFragment.newInstance(
                            detailed_URL,
                            this,
                            loadJs = webview_load_js
                        )
                    )
                }
            }
        }

        ProductLayoutType.DO_SEE_MORE_OF_CATEGORY -> {
            // Nothing opens when `circleData` is null. Every cached category is checked, and a
            // fragment is added for each one whose assigned area and id both equal the product's
            // options. Two such matches would add two fragments. The checks are plain equality, so
            // a null on both sides also counts as a match.
            AppProperty.circleData?.data?.forEach { data ->
                if (data?.category_metadata?.assigned_area == product_layout_options?.category_assigned_area ) {
                    if (data?.category_metadata?.id == product_layout_options?.category_id ) {
                        (context as FragmentActivity).addFragment(
                            LifeCircleSeeMoreFragment.newInstance(
                                LifeCircleSeeMoreAdapter.TYPE_STANDARD_1x1,
                                data
                            )
                        )
                    }
                }
            }
        }

        else -> {
            // The toast uses the application context, so it does not depend on the passed
            // `context`.
            Toast.makeText(App.instance.applicationContext, "Unknown action", Toast.LENGTH_SHORT).show()
        }
    }
}
