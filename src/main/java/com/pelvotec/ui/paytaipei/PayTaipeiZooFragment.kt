/*
 * Builds the zoo ticket fee screen. onCreateView checks that every required view exists, throwing
 * with the missing view's resource name otherwise, and keeps a subset of them in an ImageLoader
 * binding. onViewCreated binds click handlers of kinds 0 and 1 to two of that binding's views. The
 * binding is set in onCreateView and cleared in onDestroy.
 */
package com.pelvotec.ui.paytaipei

import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.barcode.ImageLoader
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import app.payment.FeeQueryState
import app.payment.PaymentType
import app.payment.SearchType
import app.payment.ZooTicketClickHandler
import views.ViewFinder

class PayTaipeiZooFragment : SubFragment() {

    override fun actionTitle(): String? {
        return "北市動物園門票費"
    }

    /**
     * Set only after every lookup in onCreateView succeeds; onViewCreated dereferences it with !!.
     */
    var zooBinding: ImageLoader? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pay_taipei_zoo, container, false)
        // Id of the view looked up last; reported when a required view is missing
        var missingId = R.id.btn_layout
        // Any null lookup exits with return@run and falls through to the throw below. Only full
        // success reaches return root.
        run {
            ViewFinder.findChildViewById(R.id.btn_layout, view) as ConstraintLayout? ?: return@run
            missingId = R.id.detail_btn
            val detailBtn = ViewFinder.findChildViewById(R.id.detail_btn, view) as TextView? ?: return@run
            missingId = R.id.divider_view
            // The divider is kept for the binding, while the image and step-layout lookups that
            // follow are presence checks only.
            val dividerView = ViewFinder.findChildViewById(R.id.divider_view, view) ?: return@run
            missingId = R.id.image_black_1
            ViewFinder.findChildViewById(R.id.image_black_1, view) as ImageView? ?: return@run
            missingId = R.id.image_black_2
            ViewFinder.findChildViewById(R.id.image_black_2, view) as ImageView? ?: return@run
            missingId = R.id.image_black_3
            ViewFinder.findChildViewById(R.id.image_black_3, view) as ImageView? ?: return@run
            missingId = R.id.image_step_1
            ViewFinder.findChildViewById(R.id.image_step_1, view) as ImageView? ?: return@run
            missingId = R.id.image_step_2
            ViewFinder.findChildViewById(R.id.image_step_2, view) as ImageView? ?: return@run
            missingId = R.id.image_step_3
            ViewFinder.findChildViewById(R.id.image_step_3, view) as ImageView? ?: return@run
            missingId = R.id.layout_step_1
            ViewFinder.findChildViewById(R.id.layout_step_1, view) as ConstraintLayout? ?: return@run
            missingId = R.id.layout_step_2
            ViewFinder.findChildViewById(R.id.layout_step_2, view) as ConstraintLayout? ?: return@run
            missingId = R.id.layout_step_3
            ViewFinder.findChildViewById(R.id.layout_step_3, view) as ConstraintLayout? ?: return@run
            missingId = R.id.progress_dialog
            val progressDialog = ViewFinder.findChildViewById(R.id.progress_dialog, view) ?: return@run
            // The result of this cast is discarded, but the cast still throws ClassCastException
            // if the view is not a ConstraintLayout.
            progressDialog as ConstraintLayout
            missingId = R.id.scan_btn
            val scanBtn = ViewFinder.findChildViewById(R.id.scan_btn, view) as TextView? ?: return@run
            missingId = R.id.subtitle_text
            val subtitleText = ViewFinder.findChildViewById(R.id.subtitle_text, view) as TextView? ?: return@run
            missingId = R.id.text_step_1
            val textStep1 = ViewFinder.findChildViewById(R.id.text_step_1, view) as TextView? ?: return@run
            missingId = R.id.text_step_2
            val textStep2 = ViewFinder.findChildViewById(R.id.text_step_2, view) as TextView? ?: return@run
            missingId = R.id.text_step_3
            val textStep3 = ViewFinder.findChildViewById(R.id.text_step_3, view) as TextView? ?: return@run
            missingId = R.id.title_text
            val titleText = ViewFinder.findChildViewById(R.id.title_text, view) as TextView? ?: return@run
            // The inflated layout's root must be a ConstraintLayout for this cast to succeed.
            val root = view as ConstraintLayout
            // Arguments are positional and must follow the ImageLoader constructor's parameter
            // order.
            zooBinding = ImageLoader(
                root,
                detailBtn, dividerView, scanBtn, subtitleText, textStep1,
                textStep2, textStep3, titleText
            )
            return root
        }
        // missingId names the lookup that failed. For example, a missing text_step_2 yields that
        // resource's name in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FeeQueryState().apply {
            searchType = SearchType.USER_SEARCH
            scanType = PaymentType.ZOO_TICKET_FEE
        }
        // The handler kinds 0 and 1 pick the action. Each cast throws ClassCastException if the
        // factory or config view is not a TextView.
        ClickBinder.bind(ZooTicketClickHandler(this, 0), zooBinding!!.factory as TextView)
        ClickBinder.bind(ZooTicketClickHandler(this, 1), zooBinding!!.config as TextView)
    }

    /**
     * The binding is released here, when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        zooBinding = null
    }

    /**
     * Sends a screen-view event under this fixed name, with no extra parameters.
     */
    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Member_台北市生活繳費_動物園門票_前往繳費", null)
    }
}
