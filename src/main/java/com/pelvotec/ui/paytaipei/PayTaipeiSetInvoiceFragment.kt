/*
 * Lets the user fill in the details held in a FeeQueryState: address, email, receiver name, one of
 * three BarcodeType carrier choices with its code, and a city and region picked from spinners.
 * onCreateView inflates the layout and builds a PayTaipeiSetInvoiceBinding, failing at once when a
 * required child view is absent. onViewCreated then reads the FeeQueryState from the arguments and
 * seeds the two view models and the text fields from it. It also attaches text watchers, click
 * handlers and LiveData observers, each an InvoiceTextWatcher or InvoiceClickHandler told apart by
 * a number, and starts loading the city list. updateConfirmButton enables the confirm button only
 * when the stored data is complete, and onCreateView must run before onViewCreated because every
 * later step dereferences binding.
 */
package com.pelvotec.ui.paytaipei

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import coroutines.CoroutineLauncher
import layouts.IncludedLayoutBinding
import app.payment.BarcodeType
import app.payment.CityListLoader
import app.payment.CommonViewModel
import app.payment.DelegateObserver
import app.payment.FeeQueryState
import app.payment.InvoiceClickHandler
import app.payment.InvoiceTextWatcher
import app.payment.RegionViewModel
import views.ViewFinder as ViewLookup
import app.databinding.PayTaipeiSetInvoiceBinding

class PayTaipeiSetInvoiceFragment : SubFragment() {

    /**
     * Non-null only between onCreateView and onDestroy; every use below goes through !!, so
     * touching it outside that window throws a NullPointerException.
     */
    var binding: PayTaipeiSetInvoiceBinding? = null
    /**
     * These three are lateinit and are assigned only in onViewCreated; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: RegionViewModel
    lateinit var commonViewModel: CommonViewModel
    lateinit var paymentModel: FeeQueryState

    override fun actionTitle() = "發票資料"
    override fun trackingCode() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pay_taipei_set_invoice, container, false)
        // Every required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.address_edit_text
        // run acts as a block that can be left early: return@run exits it at the first absent
        // view, with missingId already naming that view, while a complete lookup returns root from
        // onCreateView itself. For example, if agree_btn is missing, missingId was set to
        // agree_btn just before its lookup, so the exception below names agree_btn.
        run {
            val addressEditText = ViewLookup.findChildViewById(R.id.address_edit_text, view) as EditText? ?: return@run
            missingId = R.id.address_layout
            // Some lookups, such as this one, only check that the view exists; their result is not
            // kept in the binding.
            ViewLookup.findChildViewById(R.id.address_layout, view) as ConstraintLayout? ?: return@run
            missingId = R.id.address_row_title
            val addressRowTitle = ViewLookup.findChildViewById(R.id.address_row_title, view) as TextView? ?: return@run
            missingId = R.id.address_sample_text
            val addressSampleText = ViewLookup.findChildViewById(R.id.address_sample_text, view) as TextView? ?: return@run
            missingId = R.id.agree_btn
            val agreeBtn = ViewLookup.findChildViewById(R.id.agree_btn, view) as ImageView? ?: return@run
            missingId = R.id.agree_btn_text
            val agreeBtnText = ViewLookup.findChildViewById(R.id.agree_btn_text, view) as TextView? ?: return@run
            missingId = R.id.barcode_divider
            val barcodeDivider = ViewLookup.findChildViewById(R.id.barcode_divider, view) ?: return@run
            missingId = R.id.barcode_edit_text
            val barcodeEditText = ViewLookup.findChildViewById(R.id.barcode_edit_text, view) as EditText? ?: return@run
            missingId = R.id.barcode_radio_btn
            val barcodeRadioBtn = ViewLookup.findChildViewById(R.id.barcode_radio_btn, view) as RadioButton? ?: return@run
            missingId = R.id.btn_layout
            val btnLayout = ViewLookup.findChildViewById(R.id.btn_layout, view) as LinearLayout? ?: return@run
            missingId = R.id.certificate_edit_text
            val certificateEditText = ViewLookup.findChildViewById(R.id.certificate_edit_text, view) as EditText? ?: return@run
            missingId = R.id.certificate_radio_btn
            val certificateRadioBtn = ViewLookup.findChildViewById(R.id.certificate_radio_btn, view) as RadioButton? ?: return@run
            missingId = R.id.city_spinner
            val citySpinner = ViewLookup.findChildViewById(R.id.city_spinner, view) as Spinner? ?: return@run
            missingId = R.id.city_spinner_arrow
            ViewLookup.findChildViewById(R.id.city_spinner_arrow, view) as ImageView? ?: return@run
            missingId = R.id.confirm_btn
            val confirmBtn = ViewLookup.findChildViewById(R.id.confirm_btn, view) as TextView? ?: return@run
            missingId = R.id.email_edit_text
            val emailEditText = ViewLookup.findChildViewById(R.id.email_edit_text, view) as EditText? ?: return@run
            missingId = R.id.member_divider
            val memberDivider = ViewLookup.findChildViewById(R.id.member_divider, view) ?: return@run
            missingId = R.id.member_hint_text
            val memberHintText = ViewLookup.findChildViewById(R.id.member_hint_text, view) as TextView? ?: return@run
            missingId = R.id.member_radio_btn
            val memberRadioBtn = ViewLookup.findChildViewById(R.id.member_radio_btn, view) as RadioButton? ?: return@run
            missingId = R.id.name_divider
            val nameDivider = ViewLookup.findChildViewById(R.id.name_divider, view) ?: return@run
            missingId = R.id.name_edit_text
            val nameEditText = ViewLookup.findChildViewById(R.id.name_edit_text, view) as EditText? ?: return@run
            missingId = R.id.profile_layout
            ViewLookup.findChildViewById(R.id.profile_layout, view) as ConstraintLayout? ?: return@run
            missingId = R.id.progress_dialog
            val progressDialog = ViewLookup.findChildViewById(R.id.progress_dialog, view) ?: return@run
            // The included progress view gets its own binding; the cast throws ClassCastException
            // if that view is not a ConstraintLayout.
            val progressBinding = IncludedLayoutBinding(progressDialog as ConstraintLayout, 10)
            missingId = R.id.radio_group
            ViewLookup.findChildViewById(R.id.radio_group, view) as RadioGroup? ?: return@run
            missingId = R.id.region_spinner
            val regionSpinner = ViewLookup.findChildViewById(R.id.region_spinner, view) as Spinner? ?: return@run
            missingId = R.id.region_spinner_arrow
            ViewLookup.findChildViewById(R.id.region_spinner_arrow, view) as ImageView? ?: return@run
            missingId = R.id.scroll_view
            val scrollView = ViewLookup.findChildViewById(R.id.scroll_view, view) as NestedScrollView? ?: return@run
            missingId = R.id.vehicle_base_layout
            ViewLookup.findChildViewById(R.id.vehicle_base_layout, view) as ConstraintLayout? ?: return@run
            missingId = R.id.vehicle_info_layout
            ViewLookup.findChildViewById(R.id.vehicle_info_layout, view) as ConstraintLayout? ?: return@run
            missingId = R.id.vehicle_row_title
            val vehicleRowTitle = ViewLookup.findChildViewById(R.id.vehicle_row_title, view) as TextView? ?: return@run
            // The inflated root must itself be a ConstraintLayout. The binding takes the root
            // followed by the kept views in a fixed order that has to match its constructor.
            val root = view as ConstraintLayout
            binding = PayTaipeiSetInvoiceBinding(
                root, addressEditText, addressRowTitle, addressSampleText, agreeBtn, agreeBtnText, barcodeDivider,
                barcodeEditText, barcodeRadioBtn, btnLayout, certificateEditText, certificateRadioBtn,
                citySpinner, confirmBtn, emailEditText, memberDivider, memberHintText,
                memberRadioBtn, nameDivider, nameEditText, progressBinding, regionSpinner,
                scrollView, vehicleRowTitle
            )
            return root
        }
        // Reached only when a lookup above failed; getResourceName turns the numeric id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here drops the view references held by the binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) keys both view models to this fragment's own ViewModelStore, so
        // they are not shared with the hosting activity or with other fragments.
        viewModel = ViewModelProvider(this)[RegionViewModel::class.java]
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        // The arguments must carry a FeeQueryState under PAYMENT_MODEL. If the key is absent the
        // cast throws, and if arguments is null, paymentModel stays uninitialized and the reads
        // further down throw.
        arguments?.let {
            @Suppress("DEPRECATION")
            paymentModel = it.getSerializable("PAYMENT_MODEL") as FeeQueryState
            // City and region are copied into the view model before the city list is loaded at the
            // end of this method.
            viewModel.cityName = paymentModel.city
            viewModel.selectedRegion = paymentModel.region
        }
        // Each field gets its own watcher, told apart only by the number passed along with this
        // fragment.
        binding!!.addressEditText.addTextChangedListener(InvoiceTextWatcher(this, 0))
        binding!!.emailEditText.addTextChangedListener(InvoiceTextWatcher(this, 1))
        binding!!.nameEditText.addTextChangedListener(InvoiceTextWatcher(this, 2))
        binding!!.barcodeEditText.addTextChangedListener(InvoiceTextWatcher(this, 3))
        binding!!.certificateEditText.addTextChangedListener(InvoiceTextWatcher(this, 4))

        // Click handling uses InvoiceClickHandler with a distinct number per view; the same class
        // also backs the LiveData observers further down.
        ClickBinder.bind(InvoiceClickHandler(this, 0), binding!!.memberRadioBtn)
        ClickBinder.bind(InvoiceClickHandler(this, 5), binding!!.barcodeRadioBtn)
        ClickBinder.bind(InvoiceClickHandler(this, 6), binding!!.certificateRadioBtn)
        ClickBinder.bind(InvoiceClickHandler(this, 7), binding!!.agreeBtn)
        ClickBinder.bind(InvoiceClickHandler(this, 8), binding!!.confirmBtn)

        // The first nine characters keep the default colour, and the span greys index 9 to the
        // end, which is the space and the bracketed example. Editing the leading text changes
        // where the grey part has to start.
        val spannable = SpannableString("請輸入詳細地址資訊 (例：內湖路一段9號3樓)")
        val color = Color.parseColor("#929292")
        spannable.setSpan(ForegroundColorSpan(color), 9, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding!!.addressRowTitle.text = spannable

        // Fields are prefilled from paymentModel after the watchers are attached, so these setText
        // calls also pass through those watchers.
        binding!!.addressEditText.setText(paymentModel.address)
        binding!!.emailEditText.setText(paymentModel.email)
        binding!!.nameEditText.setText(paymentModel.receiverName)
        // postValue delivers the type later on the main thread. The barcodeType observer attached
        // below still receives it, because LiveData hands its latest value to each new active
        // observer.
        viewModel.barcodeType.postValue(paymentModel.memberType)
        // Only the code field that matches the stored type is prefilled; MEMBER has no code field
        // to fill.
        when (paymentModel.memberType) {
            BarcodeType.MEMBER -> {}
            BarcodeType.PHONE_BARCODE -> {
                binding!!.barcodeEditText.setText(paymentModel.carrierId)
            }
            BarcodeType.HUMAN_CERTIFICATE -> {
                binding!!.certificateEditText.setText(paymentModel.humanCertId)
            }
        }

        // Every observer here uses viewLifecycleOwner, so it stops when the view is destroyed and
        // is not registered twice when the view is recreated.
        commonViewModel.feeResult.observe(viewLifecycleOwner, DelegateObserver(1, InvoiceClickHandler(this, 9)))
        viewModel.state.observe(viewLifecycleOwner, DelegateObserver(1, InvoiceClickHandler(this, 10)))
        viewModel.cityListLive.observe(viewLifecycleOwner, DelegateObserver(1, InvoiceClickHandler(this, 11)))
        viewModel.regionNamesLive.observe(viewLifecycleOwner, DelegateObserver(1, InvoiceClickHandler(this, 12)))
        viewModel.cityIndex.observe(viewLifecycleOwner, DelegateObserver(1, InvoiceClickHandler(this, 13)))
        viewModel.regionIndex.observe(viewLifecycleOwner, DelegateObserver(1, InvoiceClickHandler(this, 1)))
        viewModel.barcodeType
            .observe(viewLifecycleOwner, DelegateObserver(1, InvoiceClickHandler(this, 2)))
        viewModel.formValid
            .observe(viewLifecycleOwner, DelegateObserver(1, InvoiceClickHandler(this, 3)))
        // The city list loads in viewModelScope, so the load is cancelled when the view model is
        // cleared, not when the view goes away.
        CoroutineLauncher.launch(viewModel.viewModelScope, null, { CityListLoader(viewModel).load() }, 3)
    }

    // The confirm button needs every field filled in, the chosen carrier's code and a valid form
    fun updateConfirmButton() {
        // The button stays disabled unless every check below passes. For example, with all five
        // text fields filled, type PHONE_BARCODE and carrierId empty, the result is false.
        var enabled = false
        // This checks the values stored in paymentModel, not the EditText contents, so the button
        // follows the model as it was last updated.
        if (paymentModel.address.isNotEmpty() && paymentModel.email.isNotEmpty() && paymentModel.city.isNotEmpty() &&
            paymentModel.region.isNotEmpty() && paymentModel.receiverName.isNotEmpty()) {
            // MEMBER needs no extra code. PHONE_BARCODE and HUMAN_CERTIFICATE each need their own field to be
            // non-empty.
            enabled = when (paymentModel.memberType) {
                // The when has no else branch, so its three cases cover every BarcodeType value.
                BarcodeType.MEMBER -> true
                BarcodeType.PHONE_BARCODE -> paymentModel.carrierId.isNotEmpty()
                BarcodeType.HUMAN_CERTIFICATE -> paymentModel.humanCertId.isNotEmpty()
            } && viewModel.formValid.value == true
        }
        // A formValid value of null counts the same as false, so the button stays off until the
        // view model has set it to true.
        binding!!.confirmBtn.isEnabled = enabled
    }
}
