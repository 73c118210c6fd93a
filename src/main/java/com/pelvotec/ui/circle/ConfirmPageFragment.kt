/*
 * Shows a confirmation page rendered from HTML in the fragment arguments, with confirm and close
 * buttons. onViewCreated parses the product and coupon JSON with Gson, reads the URL, partner
 * prefix and HTML, and loads the HTML into the WebView. It then hands those values to a
 * ResultCallback bound to the confirm button. The partner prefix also chooses the confirm label
 * and whether close is hidden. trackingTag is read only when trackingCode runs, so it must be set
 * before then to appear in the tracking code.
 */
package com.pelvotec.ui.circle

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.ui.SubFragment
import com.google.gson.Gson
import app.analytics.AppUiHelper
import app.filter2.ClickBinder
import viewbinding.ConfirmPageBinding
import app.circle.ResultCallback
import kotlin.jvm.internal.Ref

class ConfirmPageFragment : SubFragment() {

    var binding: ConfirmPageBinding? = null
    /**
     * With the default empty value, the tracking code ends in a bare trailing underscore.
     */
    var trackingTag = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_confirm_page, container, false)
                .also {
                    binding = ConfirmPageBinding.bind(it)
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.web.isVerticalScrollBarEnabled = false
        b.web.isHorizontalScrollBarEnabled = false
        b.web.setBackgroundColor(Color.TRANSPARENT)
        // Returning true for ACTION_MOVE consumes drags so the WebView cannot scroll. Other
        // actions, such as taps, return false and pass through.
        b.web.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE }

        var categoryProduct: CirclePageResponse.Data.CategoryProduct? = null
        var ecoupon: GetECouponTicketsResponse.Ecoupon? = null //coupon
        var externalUrl = ""
        var partnerPrefix = "" //partner prefix
        var confirmStrs = ""

        arguments?.let {
            val categoryProductStr = it.getString("PRODUCT")
            // A missing "PRODUCT" argument leaves this null, since Gson returns null for a null
            // string. The same holds for the coupon below.
            categoryProduct = Gson().fromJson(categoryProductStr, CirclePageResponse.Data.CategoryProduct::class.java)

            val ecouponStr = it.getString("COUPON")
            ecoupon = Gson().fromJson(ecouponStr, GetECouponTicketsResponse.Ecoupon::class.java)

            externalUrl = it.getString("URL").orEmpty()
            partnerPrefix = it.getString("PARTNER_PREFIX").orEmpty()
            // The two-argument getString returns "" when the key is absent, so confirmStrs is
            // never null.
            confirmStrs = it.getString("CONFIRM_HTML", "")
            // A null base URL loads the HTML with no origin for relative links. Without arguments
            // nothing is loaded and the WebView stays blank.
            binding!!.web.loadDataWithBaseURL(null, confirmStrs, "text/html", "UTF-8", null)
        }

        // The confirm request receives values captured when the view was created, so later argument
        // changes are not seen.
        ClickBinder.setOnClick(ResultCallback(
            this,
            Ref.ObjectRef<String>().also { it.element = partnerPrefix },
            Ref.ObjectRef<CirclePageResponse.Data.CategoryProduct?>().also { it.element = categoryProduct },
            Ref.ObjectRef<String>().also { it.element = externalUrl },
            Ref.ObjectRef<GetECouponTicketsResponse.Ecoupon?>().also { it.element = ecoupon },
            0
        ), b.confirm)

        // The "pro360" partner gets a quote label and no close button
        b.confirm.text = if (partnerPrefix == "pro360") "免費取得報價" else "同意並繼續"
        b.close.isGone = partnerPrefix == "pro360"

        // Close only goes back and never runs the confirm callback.
        ClickBinder.setOnClick({
            requireActivity().onBackPressed()
        }, b.close)
    }

    override fun actionTitle(): String {
        return "個資確認頁"
    }

    override fun trackingCode() {
        AppUiHelper.dispatchTrackingCode("All_Life_導出確認頁_${trackingTag}", null)
    }
}
