/*
 * A screen takes text typed into three PinEditText fields and shows the outcome that a
 * ReceiptWinningViewModel reports. onCreateView looks up every required child view by id and
 * builds an FCoinInfoBinding from them; if any lookup fails, it throws an exception naming the
 * missing resource. onViewCreated then gets the view model, observes its reset and result events,
 * and starts loadWinningNumbers. It also attaches focus, text, delete and click listeners to the
 * bound views. The binding is non-null only from onCreateView to onDestroyView, so every binding!!
 * access outside that window throws.
 */
package com.pelvotec.ui.receipt

import app.analytics.AppUiHelper
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import com.pelvotec.ui.element.PinEditText
import kotlinx.coroutines.launch
import databinding.FCoinInfoBinding
import layouts.IncludedLayoutBinding
import app.tasks.LiveDataObserver
import app.receipt.ModalTextWatcher
import app.receipt.ReceiptCodeWatcher
import app.receipt.ReceiptInputFocusListener
import app.receipt.ReceiptRedeemObserver
import app.receipt.loadWinningNumbers
import app.receipt.ReceiptWinningViewModel
import app.tasks2.DispatchTask
import views.ViewFinder

//手動對獎
class ReceiptRedeemFragment : SubFragment() {

    /**
     * Assigned at the end of a successful onCreateView and set back to null in onDestroyView.
     */
    var binding: FCoinInfoBinding? = null

    /**
     * A single watcher instance, built with this fragment at construction, is added to all three
     * inputs in onViewCreated.
     */
    val textWatcher = ReceiptCodeWatcher(this)

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ReceiptWinningViewModel

    override fun actionTitle(): String {
        return "手動對獎"
    }


    /**
     * Clearing the three fields also fires the text watchers added in onViewCreated. Focus then
     * returns to the first field.
     */
    fun resetPinInputs() {
        binding!!.run {
            // the binding stores its views untyped
            val firstNumber = this.firstNumber as PinEditText
            val secondNumber = this.secondNumber as PinEditText
            val thirdNumber = this.thirdNumber as PinEditText
            firstNumber.text?.clear()
            secondNumber.text?.clear()
            thirdNumber.text?.clear()

            firstNumber.requestFocus()
            // When the fragment is detached, context is null and the keyboard request is skipped,
            // but the fields are still cleared and focused.
            context?.let { ctx ->
                val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(firstNumber, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }


    /**
     * Returns the first field, checked in order, whose text is null or empty. For example, first
     * "A" with second empty gives the second field. When all three hold text, it falls back to the
     * first field.
     */
    fun getFirstEmptyInput(): PinEditText {
        return binding!!.run {
            val firstNumber = this.firstNumber as PinEditText
            val secondNumber = this.secondNumber as PinEditText
            val thirdNumber = this.thirdNumber as PinEditText
            // This default is also the result when no branch below matches.
            var editText: PinEditText = firstNumber
            if (firstNumber.text.isNullOrEmpty()) {
                editText = firstNumber
            }else if (!firstNumber.text.isNullOrEmpty() && secondNumber.text.isNullOrEmpty()) {
                editText = secondNumber
            }else if (!firstNumber.text.isNullOrEmpty() && !secondNumber.text.isNullOrEmpty() && thirdNumber.text.isNullOrEmpty()) {
                editText = thirdNumber
            }else if (!firstNumber.text.isNullOrEmpty() && !thirdNumber.text.isNullOrEmpty() && !thirdNumber.text.isNullOrEmpty()) {
                editText = firstNumber
            }

            editText
        }
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_登入載具-Menu_Invoice-Hand",null)
    }

    /**
     * The view is inflated with attachToRoot false because the fragment's container attaches the
     * returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(R.layout.fragment_receipt_redeem, container, false)
        // id of the view currently being looked up, reported when it is missing
        var id = R.id.enable_check
        // Each lookup that yields null leaves this labelled block early, with id still holding the
        // failing view's id, so the code after the block can name it. The same happens when a cast
        // to a nullable type meets another view class, since as T? on a mismatched class throws
        // instead.
        run bind@{
            val enableCheck = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.first_number
            val firstNumber = ViewFinder.findChildView(id, layout) as PinEditText? ?: return@bind
            id = R.id.left_period
            val leftPeriod = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.left_period_baseline
            val leftPeriodBaseline = ViewFinder.findChildView(id, layout) ?: return@bind
            id = R.id.not_winning
            val notWinning = ViewFinder.findChildView(id, layout) as ConstraintLayout? ?: return@bind
            id = R.id.progress_dialog
            val progressDialog = ViewFinder.findChildView(id, layout) ?: return@bind
            // This non-null cast throws ClassCastException if the progress view is not a
            // ConstraintLayout, rather than taking the missing-view path.
            val progressBinding = IncludedLayoutBinding(progressDialog as ConstraintLayout, 10)
            id = R.id.right_period
            val rightPeriod = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.right_period_baseline
            val rightPeriodBaseline = ViewFinder.findChildView(id, layout) ?: return@bind
            id = R.id.second_number
            val secondNumber = ViewFinder.findChildView(id, layout) as PinEditText? ?: return@bind
            id = R.id.third_number
            val thirdNumber = ViewFinder.findChildView(id, layout) as PinEditText? ?: return@bind
            id = R.id.winning_first
            val winningFirst = ViewFinder.findChildView(id, layout) as ConstraintLayout? ?: return@bind
            id = R.id.winning_first_hint
            val winningFirstHint = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.winning_first_number
            val winningFirstNumber = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.winning_first_number_title
            val winningFirstNumberTitle = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.winning_first_text
            val winningFirstText = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.winning_six
            val winningSix = ViewFinder.findChildView(id, layout) as ConstraintLayout? ?: return@bind
            id = R.id.winning_spc
            val winningSpc = ViewFinder.findChildView(id, layout) as ConstraintLayout? ?: return@bind
            id = R.id.winning_spc_hint
            val winningSpcHint = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.winning_spc_number
            val winningSpcNumber = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.winning_spc_number_title
            val winningSpcNumberTitle = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.winning_spc_text
            val winningSpcText = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.winning_super
            val winningSuper = ViewFinder.findChildView(id, layout) as ConstraintLayout? ?: return@bind
            id = R.id.winning_super_hint
            val winningSuperHint = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.winning_super_number
            val winningSuperNumber = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.winning_super_number_title
            val winningSuperNumberTitle = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            id = R.id.winning_super_text
            val winningSuperText = ViewFinder.findChildView(id, layout) as TextView? ?: return@bind
            // This assumes the inflated layout's root is a ConstraintLayout.
            val root = layout as ConstraintLayout
            binding = FCoinInfoBinding(
                root,
                enableCheck, firstNumber, leftPeriod, leftPeriodBaseline, notWinning, progressBinding,
                rightPeriod, rightPeriodBaseline, secondNumber, thirdNumber, winningFirst,
                winningFirstHint, winningFirstNumber, winningFirstNumberTitle, winningFirstText, winningSix,
                winningSpc, winningSpcHint, winningSpcNumber, winningSpcNumberTitle, winningSpcText,
                winningSuper, winningSuperHint, winningSuperNumber, winningSuperNumberTitle, winningSuperText
            )
            // This is the only successful exit; it returns from onCreateView itself, not just from
            // the block.
            return root
        }
        // This line is reached only when one of the lookups above returned null.
        val resourceName = layout.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views of a destroyed hierarchy. Any
        // later binding!! call then fails until the view is recreated.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model instance is returned when the view is
        // recreated.
        viewModel = ViewModelProvider(this).get<ReceiptWinningViewModel>(ReceiptWinningViewModel::class.java)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed,
        // matching the point where binding becomes null.
        viewModel.resetEvent.observe(viewLifecycleOwner, LiveDataObserver(4, ReceiptRedeemObserver(this, 0)))
        viewModel.resultEvent.observe(viewLifecycleOwner, LiveDataObserver(4, ReceiptRedeemObserver(this, 1)))
        // Runs in viewModelScope, so loading continues across view recreation and is cancelled
        // only when the view model is cleared.
        viewModel.viewModelScope.launch { loadWinningNumbers(viewModel) }
        // The binding was set by onCreateView, which runs before this method.
        binding!!.run {
            val inputs = arrayOf(
                this.firstNumber as PinEditText,
                this.secondNumber as PinEditText,
                this.thirdNumber as PinEditText
            ).asList()
            // Every input gets a focus listener, the shared textWatcher and a delete listener. The
            // id check below adds a ModalTextWatcher to the first field only.
            for (t in inputs) {
                t.onFocusChangeListener = ReceiptInputFocusListener(0, t, this@ReceiptRedeemFragment)
                if (t.id == this.firstNumber.id) {
                    t.addTextChangedListener(ModalTextWatcher(this@ReceiptRedeemFragment, 0))
                }
                t.addTextChangedListener(textWatcher)
                t.setDelListener(DispatchTask(this@ReceiptRedeemFragment, 4))
            }
            // Each period label gets its own ReceiptRedeemObserver, created with a different
            // number from the one on the other label.
            ClickBinder.setOnClick(ReceiptRedeemObserver(this@ReceiptRedeemFragment, 3), this.leftPeriod as TextView)
            ClickBinder.setOnClick(ReceiptRedeemObserver(this@ReceiptRedeemFragment, 2), this.rightPeriod as TextView)
        }
    }

    /**
     * newInstance takes no arguments and passes nothing into the fragment.
     */
    companion object {
        @JvmStatic
        fun newInstance() = ReceiptRedeemFragment()
    }
}
