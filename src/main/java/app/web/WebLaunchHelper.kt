/*
 * Helpers for opening web content. createWebFragment packs launch options into the arguments
 * Bundle of a new WebFragment. buildReferralUrl adds a referral query parameter to a URL,
 * preferring the product's referral code and falling back to a cached one. fetchMarketingId hands
 * a URL to Identity.appendVisitorInfoForURL, with the result routed through MapState. The helpers
 * share no state.
 */
package app.web

import android.net.Uri
import android.os.Bundle
import app.callbacks.MapState
import app.analytics.PartnerCipher
import com.adobe.marketing.mobile.Identity
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.product.data.SsoMethodType
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import app.config.SessionState

object WebLaunchHelper {
    @JvmStatic
    fun createWebFragment(
        url: String?,
        data: CirclePageResponse.Data.CategoryProduct? = null,
        webJs: String? = null,
        ssoMethod: SsoMethodType = SsoMethodType.REDIS_SESSION,
        adjustBrightness: Boolean = false,
        getPhoneStatus: Boolean = false
    ): WebFragment {
        // Gson serializes data, so a null product becomes the JSON text null.
        val options = Gson().toJson(data)
        // The referral code argument is always the JSON text null.
        val referralCode = Gson().toJson(null as Any?)
        val fragment = WebFragment()
        val args = Bundle()
        args.putString("URL", url)
        args.putString("OPTIONS", options)
        args.putString("referral_code", referralCode)
        args.putString("web_js", webJs)
        args.putSerializable("SSO_METHOD_TYPE", ssoMethod)
        args.putBoolean("ADJUST_BRIGHTNESS", adjustBrightness)
        args.putBoolean("GET_PHONE_STATUS", getPhoneStatus)
        fragment.setArguments(args)
        return fragment
    }

    @JvmStatic
    fun buildReferralUrl(
        baseUrl: String?,
        data: CirclePageResponse.Data.CategoryProduct?,
        cacheReferralCode: CirclePageResponse.Data.CategoryProduct.ReferralCode?
    ): String {
        var urlKey: String? = null
        var urlValue: String? = null
        var prefix: String? = null

        val dataRet = data?.referral_code
        if (dataRet != null) {
            urlKey = dataRet.http_tag_name
        }
        urlValue = data?.referral_code?.value
        if (data != null) {
            prefix = data.partner_prefix
        }

        // Fall back to the cached referral code
        if (urlKey == null || urlKey.length == 0) {
            if (cacheReferralCode != null) {
                urlKey = cacheReferralCode.http_tag_name
            }
            if (cacheReferralCode != null) {
                urlValue = cacheReferralCode.value
            }
            // Whenever the product has no tag name, the prefix is replaced by the fixed one, even
            // if the cache is null too.
            prefix = "FET001"
        }

        if (urlKey != null && urlKey.length > 0 && urlValue != null && urlValue.length > 0) {
            try {
                // This placeholder value is replaced by the user id encrypted with the prefix.
                // Without a prefix, the placeholder itself is sent.
                if (urlValue == "HASHED_UID()") {
                    if (prefix != null && prefix.length != 0) {
                        val userId = SessionState.getUserId2()
                        urlValue = PartnerCipher.encrypt(userId.toString(), prefix)
                    }
                }
                val uri = Uri.parse(baseUrl!!).buildUpon()
                    .appendQueryParameter(urlKey, urlValue)
                    .toString()
                return uri
            } catch (e: Exception) {
                LogUtil.exception(e)
            }
        }
        return baseUrl ?: ""
    }

    @JvmStatic
    fun fetchMarketingId(url: String?, onResult: Function1<Any?, Unit>) {
        val ret = MapState(onResult, 18)
        Identity.appendVisitorInfoForURL(url ?: "", ret)
    }
}
