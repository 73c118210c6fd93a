/*
 * Shows a screen of rule texts, warning texts and two button texts, and hands the two button
 * clicks to TuitionClickHandler. onCreateView checks that every required child view exists and
 * keeps the root and eight child views in an ImageLoader binding, throwing with the missing view's
 * resource name otherwise. onViewCreated then binds clicks on two of the stored views, and
 * trackingCode reports a fixed screen name through AppUiHelper.
 */
package com.pelvotec.ui.paytaipei

import views.ViewFinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import app.barcode.ImageLoader
import app.analytics.AppUiHelper
import app.filter2.ClickBinder
import app.payment.TuitionClickHandler

/**
 * Extends SubFragment; viewBinding stays null until onCreateView succeeds, and onViewCreated
 * depends on it being set.
 */
class PayTaipeiTuitionFragment : SubFragment() {

    /**
     * Set only when every lookup in onCreateView succeeds, which is why onViewCreated can unwrap
     * it with !!.
     */
    var viewBinding: ImageLoader? = null

    /**
     * Fixed screen title; trackingCode sends a fixed screen name with no extra parameters.
     */
    override fun actionTitle() = "學雜費"
    override fun trackingCode(){
        AppUiHelper.trackScreenView("All_Member_台北市生活繳費_學雜費_前往繳費", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the returned root is added by the fragment machinery rather
        // than here.
        val view = getLayoutInflater().inflate(R.layout
                .fragment_pay_taipei_tuition, container, false)
        // missingId moves ahead before each lookup, so a null result leaves it naming the absent
        // view. For example, if text_rule_1 is missing, the chain stops there and the exception
        // reports that id.
        var missingId = R.id.btn_layout
        if ((ViewFinder.findChildViewById(R.id.btn_layout, view) as LinearLayout?) != null) {
            missingId = R.id.detail_btn
            val detailBtn = ViewFinder.findChildViewById(R.id.detail_btn, view) as TextView?
            if (detailBtn != null) {
                missingId = R.id.image_examination
                // The image views and btn_layout are only checked for presence; none of them is
                // stored in the binding.
                if ((ViewFinder.findChildViewById(R.id.image_examination, view) as ImageView?) != null) {
                    missingId = R.id.image_rule_1
                    if ((ViewFinder.findChildViewById(R.id.image_rule_1, view) as ImageView?) != null) {
                        missingId = R.id.image_rule_2
                        if ((ViewFinder.findChildViewById(R.id.image_rule_2, view) as ImageView?) != null) {
                            missingId = R.id.logo_text
                            val logoText = ViewFinder.findChildViewById(R.id.logo_text, view) as TextView?
                            if (logoText != null) {
                                missingId = R.id.scan_btn
                                val scanBtn = ViewFinder.findChildViewById(R.id.scan_btn, view) as TextView?
                                if (scanBtn != null) {
                                    missingId = R.id.text_expired
                                    val textExpired = ViewFinder.findChildViewById(R.id.text_expired, view) as TextView?
                                    if (textExpired != null) {
                                        missingId = R.id.text_rule_1
                                        val textRule1 = ViewFinder.findChildViewById(R.id.text_rule_1, view) as TextView?
                                        if (textRule1 != null) {
                                            missingId = R.id.text_rule_2
                                            val textRule2 = ViewFinder.findChildViewById(R.id.text_rule_2, view) as TextView?
                                            if (textRule2 != null) {
                                                missingId = R.id.text_warning_content
                                                val warningContent = ViewFinder.findChildViewById(R.id.text_warning_content, view) as TextView?
                                                if (warningContent != null) {
                                                    missingId = R.id.warning_layout
                                                    // warning_layout is also checked but not kept.
                                                    if ((ViewFinder.findChildViewById(R.id.warning_layout, view) as ConstraintLayout?) != null) {
                                                        missingId = R.id.warning_title
                                                        val warningTitle = ViewFinder.findChildViewById(R.id.warning_title, view) as TextView?
                                                        if (warningTitle != null) {
                                                            // The inflated root must be a ConstraintLayout, or
                                                            // this cast throws ClassCastException.
                                                            val root = view as ConstraintLayout
                                                            // The constructor takes the root followed by the
                                                            // eight kept views in this fixed order, so the
                                                            // argument order decides which view each binding
                                                            // field holds.
                                                            viewBinding = ImageLoader(root, detailBtn,
                                                                logoText, scanBtn, textExpired, textRule1, textRule2,
                                                                warningContent, warningTitle)
                                                            return root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/name form of the id left in missingId.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Both click bindings differ only by the handler's first argument, JUMP_TO (0) for the factory
     * view and 1 for the config view; each field is cast to TextView, and that cast throws if the
     * stored view is not one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClickBinder.bindClick(TuitionClickHandler(JUMP_TO,
            this), viewBinding!!.factory as TextView)
        // The binding keeps the scan button as factory and the detail button as config.
        ClickBinder.bindClick(
            TuitionClickHandler(1,
            this), viewBinding!!.config as TextView)
    }

    companion object {
        /**
         * The handler code for the first click binding; the second binding passes the literal 1.
         */
        private const val JUMP_TO = 0
    }
}
