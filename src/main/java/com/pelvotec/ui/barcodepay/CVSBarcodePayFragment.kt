/*
 * Shows convenience-store payment barcodes for a bill. onCreateView looks up every required view,
 * throwing if one is absent, and wraps them in a ReceiptHomeBinding. onViewCreated gets the
 * fragment-scoped StoreBarcodeViewModel, observes its barcode and status LiveData through handlers
 * built on this fragment, binds three click handlers and starts a coroutine with the
 * PaymentBarcodeParameter from the arguments. The binding lives only between onCreateView and
 * onDestroyView, and the brightness calls in onPause and onResume depend on hideStatusBar.
 */
package com.pelvotec.ui.barcodepay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.action.ActionHandler
import app.adapter.FunctionObserver
import app.binding.TaggedDelegate
import app.config.AppUtils
import app.databinding.ReceiptHomeBinding
import app.barcode.CircleBinding
import app.filter2.ClickBinder
import app.task.CvsPayClickHandler
import app.task.StoreBarcodeViewModel
import app.tasks.CoroutineTask
import app.tasks.LiveDataObserver
import views.ViewFinder
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter
import com.pelvotec.ui.SubFragment

class CVSBarcodePayFragment : SubFragment() {

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: StoreBarcodeViewModel
    var binding: ReceiptHomeBinding? = null
    var loading = false
    /**
     * Starts false, so onPause and onResume leave brightness alone until it is set to true.
     */
    var hideStatusBar = false
    var firstVisit = true
    val shortSizePx: Int = AppUtils.dpToPx(71)
    val longSizePx: Int = AppUtils.dpToPx(396)

    override fun actionTitle(): String = "超商繳費條碼"

    override fun trackingCode() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_cvs_barcode_pay, container, false)
        // Each lookup casts with as T?, so a missing view becomes null and the elvis throws
        // missingView's exception, while a view of the wrong type throws ClassCastException
        // instead.
        val billDetail = ViewFinder.findChildViewById(R.id.bill_detail, root) as TextView?
            ?: throw missingView(root, R.id.bill_detail)
        val currentPayment = ViewFinder.findChildViewById(R.id.current_payment, root) as ConstraintLayout?
            ?: throw missingView(root, R.id.current_payment)
        val errorDialogView = ViewFinder.findChildViewById(R.id.error_dialog, root)
            ?: throw missingView(root, R.id.error_dialog)
        // The error dialog is an included layout, so its root is wrapped in its own binding rather
        // than kept as a plain view.
        val errorDialog = CircleBinding.bind(errorDialogView)
        val lastPayment = ViewFinder.findChildViewById(R.id.last_payment, root) as ConstraintLayout?
            ?: throw missingView(root, R.id.last_payment)
        val lastPaymentAmount = ViewFinder.findChildViewById(R.id.last_payment_amount, root) as TextView?
            ?: throw missingView(root, R.id.last_payment_amount)
        val lastPaymentArrow = ViewFinder.findChildViewById(R.id.last_payment_arrow, root) as ImageView?
            ?: throw missingView(root, R.id.last_payment_arrow)
        val lastPaymentBarcode1 = ViewFinder.findChildViewById(R.id.last_payment_barcode1, root) as ImageView?
            ?: throw missingView(root, R.id.last_payment_barcode1)
        val lastPaymentBarcode2 = ViewFinder.findChildViewById(R.id.last_payment_barcode2, root) as ImageView?
            ?: throw missingView(root, R.id.last_payment_barcode2)
        val lastPaymentBarcode3 = ViewFinder.findChildViewById(R.id.last_payment_barcode3, root) as ImageView?
            ?: throw missingView(root, R.id.last_payment_barcode3)
        val noPayHint = ViewFinder.findChildViewById(R.id.no_pay_hint, root) as ConstraintLayout?
            ?: throw missingView(root, R.id.no_pay_hint)
        val paymentAmount = ViewFinder.findChildViewById(R.id.payment_amount, root) as TextView?
            ?: throw missingView(root, R.id.payment_amount)
        val paymentArrow = ViewFinder.findChildViewById(R.id.payment_arrow, root) as ImageView?
            ?: throw missingView(root, R.id.payment_arrow)
        val paymentBarcode1 = ViewFinder.findChildViewById(R.id.payment_barcode1, root) as ImageView?
            ?: throw missingView(root, R.id.payment_barcode1)
        val paymentBarcode2 = ViewFinder.findChildViewById(R.id.payment_barcode2, root) as ImageView?
            ?: throw missingView(root, R.id.payment_barcode2)
        val paymentBarcode3 = ViewFinder.findChildViewById(R.id.payment_barcode3, root) as ImageView?
            ?: throw missingView(root, R.id.payment_barcode3)
        val progressDialogView = ViewFinder.findChildViewById(R.id.progress_dialog, root)
            ?: throw missingView(root, R.id.progress_dialog)
        // Unlike the other lookups this cast is non-null, so a progress dialog root that is not a
        // ConstraintLayout throws here.
        val progressDialog = TaggedDelegate(target = progressDialogView as ConstraintLayout, kind = 10)
        val shadeBoarder = ViewFinder.findChildViewById(R.id.shade_boarder, root)
            ?: throw missingView(root, R.id.shade_boarder)
        // the store logos are only required to be present in the layout
        ViewFinder.findChildViewById(R.id.store_711, root) as ImageView?
            ?: throw missingView(root, R.id.store_711)
        ViewFinder.findChildViewById(R.id.store_familymart, root) as ImageView?
            ?: throw missingView(root, R.id.store_familymart)
        ViewFinder.findChildViewById(R.id.store_hilife, root) as ImageView?
            ?: throw missingView(root, R.id.store_hilife)
        ViewFinder.findChildViewById(R.id.store_ok, root) as ImageView?
            ?: throw missingView(root, R.id.store_ok)
        val storeTitle = ViewFinder.findChildViewById(R.id.store_title, root) as TextView?
            ?: throw missingView(root, R.id.store_title)
        // Arguments are positional and several share a type such as ImageView or TextView, so
        // swapping two of them still compiles but binds the wrong view.
        binding = ReceiptHomeBinding(
            root as ConstraintLayout,
            billDetail, currentPayment, errorDialog, lastPayment, lastPaymentAmount,
            lastPaymentArrow, lastPaymentBarcode1, lastPaymentBarcode2, lastPaymentBarcode3, noPayHint,
            paymentAmount, paymentArrow, paymentBarcode1, paymentBarcode2, paymentBarcode3,
            progressDialog, shadeBoarder, storeTitle
        )
        return root
    }

    /**
     * Only builds the exception for the caller to throw; getResourceName itself throws
     * Resources.NotFoundException if the id is unknown.
     */
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view, for example on the back stack; a
        // binding!! before the next onCreateView would then throw.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Passes false here and true in onResume, so whatever AppUtils applies for true lasts only
        // while this fragment is resumed.
        if (hideStatusBar) activity?.let { AppUtils.setScreenBrightness(it, false) }
    }

    override fun onResume() {
        super.onResume()
        if (hideStatusBar) activity?.let { AppUtils.setScreenBrightness(it, true) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel =
            ViewModelProvider(this).get(StoreBarcodeViewModel::class.java)
        // Tied to viewLifecycleOwner, so these observers are removed with the view and a recreated
        // view does not stack duplicates; LiveData hands its current value to each new observer.
        viewModel.barcode.observe(
            viewLifecycleOwner,
            FunctionObserver(1, CvsPayClickHandler(this, 0))
        )
        viewModel.status.observe(
            viewLifecycleOwner, LiveDataObserver(
                14,
                ActionHandler(this, 4)
            )
        )

        // Each of the three views gets its own CvsPayClickHandler, told apart only by the second
        // argument, 1, 2 and 3.
        val summaryLayout = binding!!.amountText
        ClickBinder.bindClick(CvsPayClickHandler(this, 1), summaryLayout)
        val actionLayout = binding!!.dateText2
        ClickBinder.bindClick(CvsPayClickHandler(this, 2), actionLayout)
        val titleText = binding!!.subtitleText
        ClickBinder.bindClick(CvsPayClickHandler(this, 3), titleText)

        // as? yields null when the argument is absent or not a PaymentBarcodeParameter, so the
        // task can receive null.
        val parameter = arguments?.getSerializable(PARAMETER) as? PaymentBarcodeParameter
        // launchWhenResumed runs the task only while the fragment is at least resumed and suspends
        // it otherwise; it is on the fragment's lifecycleScope, not the view's, so each
        // onViewCreated launches one more task.
        lifecycleScope.launchWhenResumed(CoroutineTask(this, parameter, null, 4))
    }

    companion object {
        /**
         * Key read from the arguments Bundle in onViewCreated.
         */
        private const val PARAMETER = "PARAMETER"
    }
}
