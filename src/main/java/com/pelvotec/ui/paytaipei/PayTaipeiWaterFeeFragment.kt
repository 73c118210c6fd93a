/*
 * Builds the screen for entering a four-part water account number. onCreateView looks up every
 * required view by id and wraps them in a binding, throwing with the missing view's resource name
 * if any lookup fails. onViewCreated then creates two fragment-scoped view models and routes their
 * LiveData to PayTaipeiWaterLambda callbacks chosen by a kind number. It also restores a
 * remembered number from preferences when the remember flag is set, and chains the four edit texts
 * through setupInputField so each field knows its neighbours and length limit. onCreateView must
 * succeed before onViewCreated runs, since onViewCreated dereferences binding with !!.
 */
package com.pelvotec.ui.paytaipei

import app.analytics.AppUiHelper
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.filter2.ClickBinder
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import app.databinding.PayTaipeiWaterFeeBinding
import input.EditorActionListener
import layouts.IncludedLayoutBinding
import app.payment.CommonViewModel
import app.payment.FeeQueryState
import app.payment.InputFieldWatcher
import app.payment.PayTaipeiWaterLambda
import app.payment.PaymentType
import app.payment.SlipNumberViewModel
import qa.PrefsUtil
import views.ViewFinder

class PayTaipeiWaterFeeFragment : SubFragment() {

    /**
     * Returned to SubFragment as this screen's title.
     */
    override fun actionTitle(): String? {
        return "北水處水費"
    }

    /**
     * Set only after every required view is found in onCreateView, so the !! uses in onViewCreated
     * hold. Cleared in onDestroyView and onDestroy.
     */
    var binding: PayTaipeiWaterFeeBinding? = null

    /**
     * These three are assigned in onViewCreated, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SlipNumberViewModel
    lateinit var commonViewModel: CommonViewModel
    lateinit var paymentModel: FeeQueryState


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the returned view is attached by the fragment machinery, not
        // here.
        val view = inflater.inflate(R.layout.fragment_pay_taipei_water_fee, container, false)
        // Id of the view looked up last; reported when a required view is missing
        var missingId = R.id.btn_layout
        // Each lookup leaves the block through return@run on null and falls through to the throw
        // below. Only a run where every lookup succeeds reaches return root, so binding is never
        // set to a partial set of views.
        run {
            // btn_layout is only checked for presence and is not kept in the binding.
            ViewFinder.findChildViewById(R.id.btn_layout, view) as ConstraintLayout? ?: return@run
            missingId = R.id.detail_btn
            val detailBtn = ViewFinder.findChildViewById(R.id.detail_btn, view) as TextView? ?: return@run
            missingId = R.id.district_edit_text
            val districtEditText =
                ViewFinder.findChildViewById(R.id.district_edit_text, view) as EditText? ?: return@run
            missingId = R.id.divider_1
            val divider1 = ViewFinder.findChildViewById(R.id.divider_1, view) ?: return@run
            missingId = R.id.divider_2
            val divider2 = ViewFinder.findChildViewById(R.id.divider_2, view) ?: return@run
            missingId = R.id.divider_3
            val divider3 = ViewFinder.findChildViewById(R.id.divider_3, view) ?: return@run
            missingId = R.id.header_text
            val headerText = ViewFinder.findChildViewById(R.id.header_text, view) as TextView? ?: return@run
            missingId = R.id.house_hold_edit_text
            val houseHoldEditText =
                ViewFinder.findChildViewById(R.id.house_hold_edit_text, view) as EditText? ?: return@run
            missingId = R.id.input_water_title
            val inputWaterTitle =
                ViewFinder.findChildViewById(R.id.input_water_title, view) as TextView? ?: return@run
            missingId = R.id.inspection_edit_text
            val inspectionEditText =
                ViewFinder.findChildViewById(R.id.inspection_edit_text, view) as EditText? ?: return@run
            missingId = R.id.progress_dialog
            val progressDialog = ViewFinder.findChildViewById(R.id.progress_dialog, view) ?: return@run
            // The cast throws ClassCastException if the included layout's root is not a
            // ConstraintLayout.
            val progressDialogBinding = IncludedLayoutBinding(progressDialog as ConstraintLayout, 10)
            missingId = R.id.query_btn
            val queryBtn = ViewFinder.findChildViewById(R.id.query_btn, view) as TextView? ?: return@run
            missingId = R.id.rule_text
            val ruleText = ViewFinder.findChildViewById(R.id.rule_text, view) as TextView? ?: return@run
            missingId = R.id.save_num_btn
            val saveNumBtn = ViewFinder.findChildViewById(R.id.save_num_btn, view) as TextView? ?: return@run
            missingId = R.id.scan_btn
            val scanBtn = ViewFinder.findChildViewById(R.id.scan_btn, view) as TextView? ?: return@run
            missingId = R.id.sub_district_edit_text
            val subDistrictEditText =
                ViewFinder.findChildViewById(R.id.sub_district_edit_text, view) as EditText? ?: return@run
            missingId = R.id.warning_title
            val warningTitle = ViewFinder.findChildViewById(R.id.warning_title, view) as TextView? ?: return@run
            missingId = R.id.water_number_layout
            val waterNumberLayout =
                ViewFinder.findChildViewById(R.id.water_number_layout, view) as ConstraintLayout? ?: return@run
            // The inflated layout's root must itself be a ConstraintLayout for this cast to
            // succeed.
            val root = view as ConstraintLayout
            // Arguments are positional, so their order must match the binding constructor's
            // parameters.
            binding = PayTaipeiWaterFeeBinding(
                root,
                detailBtn, districtEditText, divider1, divider2, divider3, headerText,
                houseHoldEditText, inputWaterTitle, inspectionEditText, progressDialogBinding, queryBtn, ruleText,
                saveNumBtn, scanBtn, subDistrictEditText, warningTitle, waterNumberLayout
            )
            return root
        }
        // missingId holds the id set just before the failing lookup. For example, if divider_2 is
        // absent, missingId was set to R.id.divider_2 and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fresh state each time the view is created.
        paymentModel = FeeQueryState().apply {
            scanType = PaymentType.WATER_FEE
        }

        // ViewModelProvider(this) scopes both models to the fragment, so they outlive a recreated
        // view while paymentModel is rebuilt.
        viewModel = ViewModelProvider(this)[SlipNumberViewModel::class.java]
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        // The fee query's outcome (kind 0), the remember box (1), the query button (2), a restored
        // number (3) and the number's border (4) follow the view models.
        commonViewModel.state.observe(viewLifecycleOwner) { PayTaipeiWaterLambda(this, 0).invoke(it) }
        viewModel.slipPartOneReadOnly.observe(viewLifecycleOwner) { PayTaipeiWaterLambda(this, 1).invoke(it) }
        viewModel.slipPartTwoReadOnly.observe(viewLifecycleOwner) { PayTaipeiWaterLambda(this, 2).invoke(it) }
        viewModel.slipPartThreeReadOnly.observe(viewLifecycleOwner) { PayTaipeiWaterLambda(this, 3).invoke(it) }
        viewModel.agreedFlagReadOnly.observe(viewLifecycleOwner) { PayTaipeiWaterLambda(this, 4).invoke(it) }

        val appCompanion = App.Companion
        val sharedPreferences: SharedPreferences =
            appCompanion.getContext().getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE)
        // The default is true, so a number is remembered unless the flag was stored as false.
        val saveNumber = sharedPreferences.getBoolean("kwfSS", true)
        // postValue delivers on the main thread later, so the kind 1 observer runs after this
        // method returns, not immediately.
        viewModel.slipPartOne.postValue(saveNumber)

        if (saveNumber) {
            val parts = viewModel.slipParts
            // A missing key becomes an empty string, which fails the length check, so nothing is
            // restored.
            val wholeNumber = PrefsUtil.getPreferenceString(
                appCompanion.getContext(),
                "kwfn"
            ) ?: ""

            // The saved 10-character number is split into the four input fields (1 + 2 + 6 + 1)
            if (wholeNumber.length == 10) {
                // substring with an IntRange is inclusive at both ends. For example, "ABCDEFGHIJ"
                // yields "A", "BC", "DEFGHI" and "J".
                parts[0] = wholeNumber.substring(0..0)
                parts[1] = wholeNumber.substring(1..2)
                parts[2] = wholeNumber.substring(3..8)
                parts[3] = wholeNumber.substring(9)

                // Posted only for an exact 10-character number; any other length leaves the parts
                // untouched and sends no restore signal.
                viewModel.slipPartThree.postValue(true)
            }
        }

        // The remember box (kind 5), scan (6), query (7) and detail (8) buttons.
        ClickBinder.bind(PayTaipeiWaterLambda(this, 5), binding!!.saveNumBtn)
        ClickBinder.bind(PayTaipeiWaterLambda(this, 6), binding!!.scanBtn)
        binding!!.run {

            // The max lengths 1, 2, 6 and 1 across the four calls match the 1 + 2 + 6 + 1 split
            // above. District is first, so it has no previous field.
            setupInputField(
                0,
                this.districtEditText,
                null,
                this.subDistrictEditText,
                1
            )
            // Assigning filters replaces any existing ones on this field. AllCaps upper-cases
            // input and LengthFilter(1) rejects a second character.
            this.districtEditText.filters = arrayOf(
                InputFilter.AllCaps(),
                InputFilter.LengthFilter(1)
            )

            setupInputField(
                1,
                this.subDistrictEditText, this.districtEditText, this.houseHoldEditText, 2
            )

            setupInputField(
                2,
                this.houseHoldEditText, this.subDistrictEditText, this.inspectionEditText, 6
            )
            // Inspection is the last field, so it gets no next field to move to.
            setupInputField(
                3,
                this.inspectionEditText, this.houseHoldEditText, null, 1
            )

        }


        ClickBinder.bind(PayTaipeiWaterLambda(this, 7), binding!!.queryBtn)
        ClickBinder.bind(PayTaipeiWaterLambda(this, 8), binding!!.detailBtn)

    }

    /**
     * Sends a screen-view event under this fixed name, with no extra parameters.
     */
    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Member_台北市生活繳費_水費_前往繳費", null)
    }

    /**
     * Every call adds a new InputFieldWatcher without removing earlier ones, so setting up the
     * same field twice attaches two watchers. The index and neighbour fields are handed to the
     * watcher, and the editor action listener gets the next field, which is null for the last one.
     */
    fun setupInputField(
        index: Int,
        editText: EditText,
        prevEditText: EditText?,
        nextEditText: EditText?,
        maxLength: Int
    ) {
        editText.addTextChangedListener(
            InputFieldWatcher(
                this,
                index,
                editText,
                prevEditText,
                nextEditText,
                maxLength
            )
        )
        editText.setOnEditorActionListener(
            EditorActionListener(
                1,
                editText,
                nextEditText
            )
        )
    }

}
