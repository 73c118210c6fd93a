/*
 * Shows one store payment barcode for a bill. onCreateView builds a StoreBarcodeBinding from
 * required views, throwing if one is absent. onViewCreated observes the fragment-scoped
 * BillBarcodeViewModel, binds one click handler and starts the fetch. The fetch first marks the
 * barcode LOADING, then runs FetchBarcodeTask in the view model's scope with the parameter from
 * the arguments.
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
import androidx.lifecycle.viewModelScope
import app.action.ActionHandler
import app.adapter.FunctionObserver
import app.binding.TaggedDelegate
import app.bridge.StoreBarcodeBinding
import app.config.AppUtils
import app.dialog.ErrorDialogBinding
import app.filter2.ClickBinder
import app.task.BarcodeStates
import app.task.BillBarcodeViewModel
import app.task.FetchBarcodeTask
import app.task.StoreBarcodePayCallback
import app.tasks.LiveDataObserver
import views.ViewFinder
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter
import com.pelvotec.ui.SubFragment
import kotlinx.coroutines.launch

class StoreBarcodePayFragment : SubFragment() {
  lateinit var viewModel: BillBarcodeViewModel
  /**
   * Non-null only between onCreateView and onDestroyView; onViewCreated reads it with !!.
   */
  var binding: StoreBarcodeBinding? = null
  /**
   * Starts false, so the brightness calls in onPause and onResume do nothing until it is set to
   * true.
   */
  var hideStatusBar = false

  override fun actionTitle(): String = "門市繳費條碼"

  override fun trackingCode() {}

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val root = inflater.inflate(R.layout.fragment_store_barcode_pay, container, false)
    // the barcode layout is only required to be present in the layout
    ViewFinder.findChildViewById(R.id.barcode_layout, root) as ConstraintLayout?
      ?: throw missingView(root, R.id.barcode_layout)
    val billDetail = ViewFinder.findChildViewById(R.id.bill_detail, root) as TextView?
      ?: throw missingView(root, R.id.bill_detail)
    val errorDialogView = ViewFinder.findChildViewById(R.id.error_dialog, root)
      ?: throw missingView(root, R.id.error_dialog)
    // The included error dialog root is wrapped in its own binding rather than kept as a plain
    // view.
    val errorDialog = ErrorDialogBinding.bind(errorDialogView)
    val noPayHint = ViewFinder.findChildViewById(R.id.no_pay_hint, root) as ConstraintLayout?
      ?: throw missingView(root, R.id.no_pay_hint)
    val paymentAmount = ViewFinder.findChildViewById(R.id.payment_amount, root) as TextView?
      ?: throw missingView(root, R.id.payment_amount)
    val paymentBarcode = ViewFinder.findChildViewById(R.id.payment_barcode, root) as ImageView?
      ?: throw missingView(root, R.id.payment_barcode)
    val paymentBarcodeText = ViewFinder.findChildViewById(R.id.payment_barcode_text, root) as TextView?
      ?: throw missingView(root, R.id.payment_barcode_text)
    val progressDialogView = ViewFinder.findChildViewById(R.id.progress_dialog, root)
      ?: throw missingView(root, R.id.progress_dialog)
    val progressDialog = TaggedDelegate(target = progressDialogView as ConstraintLayout, kind = 10)
    // Positional arguments; swapping two views of the same type compiles but binds the wrong view.
    binding = StoreBarcodeBinding(
      root as ConstraintLayout, billDetail, errorDialog, noPayHint, paymentAmount, paymentBarcode,
      paymentBarcodeText, progressDialog
    )
    return root
  }

  private fun missingView(root: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

  override fun onDestroyView() {
    super.onDestroyView()
    // The fragment can outlive its view, so the binding is dropped here and rebuilt in the next
    // onCreateView.
    binding = null
  }

  override fun onPause() {
    super.onPause()
    if (hideStatusBar) activity?.let { AppUtils.setScreenBrightness(it, false) }
  }

  override fun onResume() {
    super.onResume()
    if (hideStatusBar) activity?.let { AppUtils.setScreenBrightness(it, true) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // initialize view model.
    viewModel = ViewModelProvider(this).get(BillBarcodeViewModel::class.java)
    // Tied to viewLifecycleOwner, so these observers go away with the view and are added again for
    // a recreated one.
    viewModel.barcode.observe(viewLifecycleOwner, FunctionObserver(2, StoreBarcodePayCallback(this, 0)))
    viewModel.status.observe(
      viewLifecycleOwner, LiveDataObserver(
        14,
        ActionHandler(this, 5)
      )
    )

    // bind listener.
    val host = binding!!.host
    ClickBinder.bindClick(StoreBarcodePayCallback(this, 1), host)

    // fetch payment barcode.
    val parameter = arguments?.getSerializable(PARAMETER) as? PaymentBarcodeParameter
    with (viewModel) {
      // postValue is delivered on the main thread later rather than at once; LOADING is posted
      // before the task starts.
      mutableBarcode.postValue(BarcodeStates.LOADING)
      // viewModelScope belongs to the view model, not the view, so the fetch continues across view
      // recreation and ends when the view model is cleared; each onViewCreated starts another
      // fetch.
      viewModelScope.launch(block = FetchBarcodeTask(parameter, this, null, 0))
    }
  }

  companion object {
    /**
     * Key read from the arguments Bundle in onViewCreated.
     */
    private const val PARAMETER = "PARAMETER"
  }
}
