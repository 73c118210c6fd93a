/*
 * Shows the payment method choice for a bill. onCreateView inflates the layout and requires 27
 * child views, each found by id and cast to its expected class; it keeps 19 of them with the root
 * in a BlessingCardBinding, and the first missing view ends inflation with an exception that names
 * it. onViewCreated then wires that binding: it observes an activity-scoped ContractViewModel's
 * itemsLiveData and binds three PayMethodUpdateAction and two BarcodePayClickAction instances as
 * click handlers on five binding views. Both barcode actions share the barcodeParameter read from
 * that same ViewModel. The binding exists only between onCreateView and onDestroyView.
 */
package com.pelvotec.ui.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.analytics.AppUiHelper
import app.telecom.billing.BarcodePayClickAction
import app.telecom.billing.PayMethodUpdateAction
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter
import com.pelvotec.ui.SubFragment
import app.binding.TaggedDelegate
import app.databinding.BlessingCardBinding
import app.home.ContractViewModel
import app.home.ScreenState
import app.adapter.FunctionObserver
import views.ViewFinder

/**
 * Reads no fragment arguments; its data comes from the activity's ContractViewModel, and it
 * overrides actionTitle and trackingCode besides the view lifecycle methods.
 */
class ChoosePayMethodFragment : SubFragment() {

    var screenState: ScreenState? = null

    /**
     * Set at the end of a successful onCreateView and cleared in onDestroyView; each binding!! in
     * onViewCreated throws if it is null.
     */
    var binding: BlessingCardBinding? = null

    /**
     * The title is a fixed literal rather than a string resource.
     */
    override fun actionTitle(): String {
        return "前往繳費"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so container only supplies layout parameters and the returned
        // root is added by the fragment manager.
        val view = inflater.inflate(R.layout.fragment_paymetmethod, container, false)
        // Tracks the id of the view currently being looked up, for the error message
        var id = R.id.amount_layout
        // amount_layout, like bank_logo, bill_detail_layout, bill_title_layout, code_logo,
        // credit_logo, cvs_barcode_logo and store_barcode_logo, is only checked for presence and
        // type: it must exist for inflation to succeed but is not passed to the binding.
        if ((ViewFinder.findChildViewById(R.id.amount_layout, view) as ConstraintLayout?) != null) {
            id = R.id.bank_layout
            // A view present under an id but of another class makes the cast throw
            // ClassCastException, which bypasses the missing-view message below.
            val bankLayout = ViewFinder.findChildViewById(R.id.bank_layout, view) as ConstraintLayout?
            if (bankLayout != null) {
                id = R.id.bank_logo
                if ((ViewFinder.findChildViewById(R.id.bank_logo, view) as ImageView?) != null) {
                    id = R.id.bill_detail_layout
                    if ((ViewFinder.findChildViewById(R.id.bill_detail_layout, view) as ConstraintLayout?) != null) {
                        id = R.id.bill_layout
                        val billLayout = ViewFinder.findChildViewById(R.id.bill_layout, view) as ConstraintLayout?
                        if (billLayout != null) {
                            id = R.id.bill_title_layout
                            if ((ViewFinder.findChildViewById(R.id.bill_title_layout, view) as ConstraintLayout?) != null) {
                                id = R.id.choose_payment_title
                                // TextView casts also accept subclasses; for example, a Button
                                // would pass because Button extends TextView.
                                val choosePaymentTitle = ViewFinder.findChildViewById(R.id.choose_payment_title, view) as TextView?
                                if (choosePaymentTitle != null) {
                                    id = R.id.code_layout
                                    val codeLayout = ViewFinder.findChildViewById(R.id.code_layout, view) as ConstraintLayout?
                                    if (codeLayout != null) {
                                        id = R.id.code_logo
                                        if ((ViewFinder.findChildViewById(R.id.code_logo, view) as ImageView?) != null) {
                                            id = R.id.credit_layout
                                            val creditLayout = ViewFinder.findChildViewById(R.id.credit_layout, view) as ConstraintLayout?
                                            if (creditLayout != null) {
                                                id = R.id.credit_logo
                                                if ((ViewFinder.findChildViewById(R.id.credit_logo, view) as ImageView?) != null) {
                                                    id = R.id.cvs_barcode_layout
                                                    val cvsBarcodeLayout = ViewFinder.findChildViewById(R.id.cvs_barcode_layout, view) as ConstraintLayout?
                                                    if (cvsBarcodeLayout != null) {
                                                        id = R.id.cvs_barcode_logo
                                                        if ((ViewFinder.findChildViewById(R.id.cvs_barcode_logo, view) as ImageView?) != null) {
                                                            id = R.id.deadline_title
                                                            val deadlineTitle = ViewFinder.findChildViewById(R.id.deadline_title, view) as TextView?
                                                            if (deadlineTitle != null) {
                                                                // The root cast sits between the deadline_title and
                                                                // method_title lookups, so a root that is not a
                                                                // ConstraintLayout throws ClassCastException here
                                                                // after the first fourteen lookups have succeeded.
                                                                val root = view as ConstraintLayout
                                                                id = R.id.method_title
                                                                val methodTitle = ViewFinder.findChildViewById(R.id.method_title, view) as TextView?
                                                                if (methodTitle != null) {
                                                                    id = R.id.pay_method_underline
                                                                    val payMethodUnderline = ViewFinder.findChildViewById(R.id.pay_method_underline, view) as TextView?
                                                                    if (payMethodUnderline != null) {
                                                                        id = R.id.progress_dialog
                                                                        // The progress view is looked up without a cast so
                                                                        // that the null check comes first; it is cast to
                                                                        // ConstraintLayout only once found and then wrapped
                                                                        // in a TaggedDelegate rather than stored directly.
                                                                        val progressView = ViewFinder.findChildViewById(R.id.progress_dialog, view)
                                                                        if (progressView != null) {
                                                                            val progress = TaggedDelegate(target = progressView as ConstraintLayout, kind = 10)
                                                                            id = R.id.scroll_view
                                                                            val scrollView = ViewFinder.findChildViewById(R.id.scroll_view, view) as ScrollView?
                                                                            if (scrollView != null) {
                                                                                id = R.id.store_barcode_layout
                                                                                val storeBarcodeLayout = ViewFinder.findChildViewById(R.id.store_barcode_layout, view) as ConstraintLayout?
                                                                                if (storeBarcodeLayout != null) {
                                                                                    id = R.id.store_barcode_logo
                                                                                    if ((ViewFinder.findChildViewById(R.id.store_barcode_logo, view) as ImageView?) != null) {
                                                                                        id = R.id.text_bill_amount
                                                                                        val textBillAmount = ViewFinder.findChildViewById(R.id.text_bill_amount, view) as TextView?
                                                                                        if (textBillAmount != null) {
                                                                                            id = R.id.text_deadline
                                                                                            val textDeadline = ViewFinder.findChildViewById(R.id.text_deadline, view) as TextView?
                                                                                            if (textDeadline != null) {
                                                                                                id = R.id.text_error_sub_title
                                                                                                val textErrorSubTitle = ViewFinder.findChildViewById(R.id.text_error_sub_title, view) as TextView?
                                                                                                if (textErrorSubTitle != null) {
                                                                                                    id = R.id.text_pay_method
                                                                                                    val textPayMethod = ViewFinder.findChildViewById(R.id.text_pay_method, view) as TextView?
                                                                                                    if (textPayMethod != null) {
                                                                                                        id = R.id.text_pay_status
                                                                                                        val textPayStatus = ViewFinder.findChildViewById(R.id.text_pay_status, view) as TextView?
                                                                                                        if (textPayStatus != null) {
                                                                                                            id = R.id.text_sub_title
                                                                                                            val textSubTitle = ViewFinder.findChildViewById(R.id.text_sub_title, view) as TextView?
                                                                                                            if (textSubTitle != null) {
                                                                                                                id = R.id.text_title
                                                                                                                val textTitle = ViewFinder.findChildViewById(R.id.text_title, view) as TextView?
                                                                                                                if (textTitle != null) {
                                                                                                                    // The arguments are positional, so their order must
                                                                                                                    // match BlessingCardBinding's constructor; 20 are
                                                                                                                    // passed, with the root first and the progress
                                                                                                                    // TaggedDelegate eleventh.
                                                                                                                    binding = BlessingCardBinding(
                                                                                                                        root, bankLayout, billLayout, choosePaymentTitle,
                                                                                                                        codeLayout, creditLayout, cvsBarcodeLayout, deadlineTitle, methodTitle,
                                                                                                                        payMethodUnderline, progress, scrollView, storeBarcodeLayout, textBillAmount, textDeadline,
                                                                                                                        textErrorSubTitle, textPayMethod, textPayStatus, textSubTitle, textTitle
                                                                                                                    )
                                                                                                                    // Because of this return, the code after the nested
                                                                                                                    // ifs runs only when a lookup returned null.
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
        }
        // id holds the id of the lookup that returned null, since each id is assigned just before
        // its lookup; for example, a missing text_title leaves id = R.id.text_title and the
        // message ends with id/text_title.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Clearing the binding releases the destroyed views while the fragment itself can outlive
     * them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs only after onCreateView has returned a root, so binding is set when the binding!! calls
     * below are evaluated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireActivity scopes the ViewModel to the hosting activity, so other fragments of that
        // activity that request ContractViewModel get this same instance; it throws if the
        // fragment is not attached.
        val mainViewModel = ViewModelProvider(requireActivity()).get(ContractViewModel::class.java)
        // Observing with viewLifecycleOwner removes this observer when the view is destroyed, and
        // the next onViewCreated adds a new one.
        mainViewModel.itemsLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(8, PayMethodUpdateAction(this, 0))
        )

        // The bank, credit and code rows share one action class, and the second argument selects
        // which row was tapped: 1 the bank payment, 2 the credit card payment, 3 the barcode page.
        ClickBinder.bindClick(PayMethodUpdateAction(this, 1), binding!!.loadingBinding as ConstraintLayout)
        // The as ConstraintLayout casts here and below require each bound property to hold a
        // ConstraintLayout at run time, or onViewCreated throws ClassCastException.
        ClickBinder.bindClick(PayMethodUpdateAction(this, 2), binding!!.dividerBinding as ConstraintLayout)
        ClickBinder.bindClick(PayMethodUpdateAction(this, 3), binding!!.totalText as ConstraintLayout)

        // activity is non-null here, because requireActivity above already succeeded, so parameter
        // is null only when barcodeParameter is; ViewModelProvider(it) returns the same
        // ContractViewModel as mainViewModel, and the value is read once, when the view is
        // created.
        val parameter: PaymentBarcodeParameter? = activity?.let {
            ViewModelProvider(it).get(ContractViewModel::class.java).barcodeParameter
        }
        // Both barcode actions receive the same parameter value and differ only in their last
        // argument, 0 here and 1 below.
        ClickBinder.bindClick(BarcodePayClickAction(this, parameter, 0), binding!!.overlayView as ConstraintLayout)
        ClickBinder.bindClick(BarcodePayClickAction(this, parameter, 1), binding!!.shadowView as ConstraintLayout)
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView(AppUiHelper.getCarrierTypeName() + "_Bill_Pay", null)
    }
}
