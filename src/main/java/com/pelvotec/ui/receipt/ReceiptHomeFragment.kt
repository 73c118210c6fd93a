/*
 * Runs the receipt carrier screen. It inflates a view binding, builds a FeedbackComponent, and
 * wires four LiveData streams from a ReceiptViewModel plus several click targets to handlers that
 * call back into this fragment. It also starts a login in the ViewModel's scope. The binding
 * exists only between onCreateView and onDestroyView, so every !! access to it must happen inside
 * that window. Terms consent appears both as a linked sentence in the layout and as a
 * non-cancelable bottom sheet.
 */
package com.pelvotec.ui.receipt

import app.analytics.AppUiHelper
import app.analytics.DialogLinkSpan
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.DialogClickAction
import app.tasks.ActionDispatcher
import app.tasks.ClickHandler2
import app.receipt.ReceiptStateObserver
import app.filter2.ClickBinder
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import app.databinding.FragmentReceiptHomeBinding
import feedback.FeedbackComponent
import app.receipt.ReceiptHomeAction
import app.receipt.ReceiptHomeClickHandler
import app.receipt.ReceiptLinkSpan
import invoice.ReceiptViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.adapter.FunctionObserver
import app.service.ServiceSubAdapter
import app.survey.SurveyRequestCoroutine
import app.dialog.AppBottomSheetDialog
import app.ui.events.CheckedChangeHandler
import androidx.transition.Slide
import androidx.transition.TransitionManager

class ReceiptHomeFragment : SubFragment() {
    /**
     * Set to null in onDestroyView so the fragment keeps no views after its view is gone; the !!
     * accesses below throw if they run outside that lifetime.
     */
    @JvmField
    var binding: FragmentReceiptHomeBinding? = null
    lateinit var viewModel: ReceiptViewModel
    lateinit var feedBackComponent: FeedbackComponent

    @JvmField
    var termsChecked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding =
            FragmentReceiptHomeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun actionTitle() = "發票載具"

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Handles the toolbar up button only when this fragment is the one in full_container
            // and the feedback component has a reactFragment; in every other case the default
            // handling at the end runs.
            val topFragment = getActivity()?.supportFragmentManager?.findFragmentById(R.id.full_container)
            if (this == topFragment) {
                val feedBack = feedBackComponent
                val reactFragment = feedBack.reactFragment
                if (reactFragment != null) {
                    // Positive runs the survey request on the main thread and then
                    // onSubmitCompleted with the same reactFragment. Negative and back-cancel both
                    // call onTriggerSubmit, so dismissing the dialog counts the same as declining.
                    AlertDialog.Builder(feedBack.activity)
                        .setMessage(feedBack.message)
                        .setPositiveButton(feedBack.positiveText) { _, _ -> CoroutineScope(Dispatchers.Main).launch { SurveyRequestCoroutine(feedBack, 1)(); feedBack.onSubmitCompleted?.invoke(reactFragment) } }
                        .setNegativeButton(feedBack.negativeText) { _, _ -> feedBack.onTriggerSubmit?.invoke() }
                        .setOnCancelListener { feedBack.onTriggerSubmit?.invoke() }
                        .show()
                    // Consumes the event so the default up navigation does not also run.
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Lets the ViewModel prepare the home data first, then reveals homeLayout, with or without a
     * slide.
     */
    fun showHomeContent(animation: Boolean) {
        viewModel.prepareHome()
        if (animation) {
            // Gravity.END is resolved against the layout direction, so the slide enters from the
            // right in left-to-right layouts and from the left in right-to-left ones.
            val slide = Slide(
                Gravity.getAbsoluteGravity(Gravity.END, resources.configuration.layoutDirection)
            )
            slide.duration = 300L
            slide.addTarget(binding!!.homeLayout)
            // The transition must begin before the visibility change so that TransitionManager
            // captures and animates it; when animation is false, the layout simply appears.
            TransitionManager.beginDelayedTransition(binding!!.electronicReceiptLayout, slide)
        }

        binding!!.homeLayout.visibility = View.VISIBLE
        val feedBack = feedBackComponent
        // The survey request runs in a new main-thread scope that is not tied to the fragment or
        // view lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            feedBack.requestSurvey()
        }
    }

    fun refreshButtonState() {
        val widgetTutorial = binding!!.widgetTutorial
        val preferences = App.appContext().getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE)
        // A missing key reads as false, which leaves the tutorial button enabled; only a stored
        // true disables it.
        val disabled = preferences.getBoolean("rwiu", false)
        widgetTutorial.isEnabled = !disabled
    }

    override fun onResume() {
        // Rechecked on every resume so a flag changed elsewhere takes effect when the user
        // returns.
        refreshButtonState()
        super.onResume()
    }

    override fun onPause() {
        // If the switch was on, turning it off here fires the CheckedChangeHandler set in
        // onViewCreated, because a change in checked state notifies the listener.
        binding!!.brightnessSwitch.isChecked = false
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // Built first because onOptionsItemSelected and showHomeContent read feedBackComponent, a
        // lateinit that throws if it is read before this assignment.
        val component = FeedbackComponent()
        component.activity = activity
        component.onTriggerSubmit = ReceiptHomeAction(this, 0)
        component.onSubmitCompleted = ReceiptHomeClickHandler(this, 5)
        component.title = ""
        component.positiveText = ""
        component.negativeText = ""
        component.message = ""
        feedBackComponent = component
        val serviceAdapter = ServiceSubAdapter()
        binding!!.recyclerView.apply {
            // Two columns; nested scrolling is off so the list moves with its scrolling parent
            // instead of scrolling on its own.
            layoutManager = GridLayoutManager(context, 2)
            adapter = serviceAdapter
            isNestedScrollingEnabled = false
        }
        // Scoped to this fragment, so the ViewModel and the login it runs outlive a view
        // recreation but not the fragment itself.
        viewModel = ViewModelProvider(this)[ReceiptViewModel::class.java]
        viewModel.host = activity
        // Tied to viewLifecycleOwner, so these observers detach in onDestroyView and are added
        // again for each new view.
        viewModel.invoice.observe(viewLifecycleOwner, FunctionObserver(15, ReceiptStateObserver(this, 0)))
        viewModel.award.observe(viewLifecycleOwner, FunctionObserver(15, ReceiptStateObserver(this, 1)))
        viewModel.status.observe(viewLifecycleOwner, FunctionObserver(15, ReceiptStateObserver(this, 2)))
        viewModel.result.observe(viewLifecycleOwner, FunctionObserver(4, ClickHandler2(3, this, serviceAdapter)))
        val model = viewModel
        // viewModelScope cancels this login only when the ViewModel is cleared, not when the view
        // is destroyed.
        model.viewModelScope.launch {
            model.login()
        }
        ClickBinder.bind(ReceiptHomeClickHandler(this, 9), binding!!.tAndCBinding.actionButton)
        ClickBinder.bind(ReceiptHomeClickHandler(this, 10), binding!!.electronicReceiptDel)
        ClickBinder.bind(ReceiptHomeClickHandler(this, 11), binding!!.widgetTutorial)
        binding!!.brightnessSwitch.setOnCheckedChangeListener(CheckedChangeHandler(this, 1))
        ClickBinder.bind(ActionDispatcher(12), binding!!.setBankAccount)
        val clickableSpan = ReceiptLinkSpan(this, 0)
        val content = "我已閱讀並同意使用條款(若不同意請勾選取消，未取消則視為同意)"
        val spannableString = SpannableString(content)
        // The range 7 to 11 is end-exclusive, so it covers characters 7 through 10, 使用條款.
        // LinkMovementMethod is needed for the span to receive taps, and the transparent highlight
        // hides the pressed color.
        spannableString.setSpan(clickableSpan, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding!!.useTermsText.apply {
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        ClickBinder.bind(ReceiptHomeClickHandler(this, 2), binding!!.checkTerms)
    }

    /** The terms checkbox's agree prompt (ReceiptHomeClickHandler case 2 opens it). */
    fun openTerms() = showTermsDialog()

    fun showTermsDialog() {
        val context = requireContext()
        val onTermsClick = ReceiptHomeClickHandler(this, 6)
        val onDisagree = ReceiptHomeClickHandler(this, 7)
        val onAgree = ReceiptHomeClickHandler(this, 8)
        val activity = context as? Activity
        // Returns without showing anything when the host activity is finishing; a context that is
        // not an Activity skips this check.
        if (activity != null && activity.isFinishing) {
            return
        }
        val dialog = AppBottomSheetDialog(context)
        dialog.setContentView(R.layout.bottom_sheet_message)
        dialog.dismissWithAnimation = true
        // 3: fully expanded sheet
        dialog.behavior.setState(3)
        // Not cancelable, so back presses and outside taps do nothing and the user must press one
        // of the two buttons.
        dialog.setCancelable(false)
        // Each view is looked up by id and may be null, so each one is configured only when it is
        // present.
        val confirm: TextView? = dialog.findViewById(R.id.btn_continue)
        val cancel: TextView? = dialog.findViewById(R.id.cancel)
        val title: TextView? = dialog.findViewById(R.id.title)
        val message: TextView? = dialog.findViewById(R.id.content)
        if (title != null) {
            title.visibility = View.VISIBLE
            title.text = "同意使用條款"
        }
        val linkSpan = DialogLinkSpan(onTermsClick, dialog, context)
        if (message != null) {
            val spannable = SpannableString("已閱讀且同意使用條款並繼續使用")
            // In this shorter sentence, indexes 6 to 10 cover 使用條款; tapping it runs onTermsClick
            // through DialogLinkSpan, which also receives the dialog and the context.
            spannable.setSpan(linkSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            message.text = spannable
            message.movementMethod = LinkMovementMethod.getInstance()
            message.highlightColor = Color.TRANSPARENT
        }
        if (confirm != null) {
            confirm.text = "同意"
        }
        if (confirm != null) {
            // Each button goes through DialogClickAction together with the dialog: onAgree is
            // paired with 7 and onDisagree with 8.
            ClickBinder.bind(DialogClickAction(onAgree, dialog, 7), confirm)
        }
        if (cancel != null) {
            cancel.visibility = View.VISIBLE
            cancel.text = "不同意"
            ClickBinder.bind(DialogClickAction(onDisagree, dialog, 8), cancel)
        }
        dialog.show()
    }

    override fun trackingCode() {
        when {
            // The first visible layout in this order wins: the terms layout over the hint, and the
            // hint over home. When none of them is visible, no screen view is tracked.
            binding!!.tAndCBinding.rootLayout.isVisible -> "All_Life_Invoice-T&C"
            binding!!.electronicReceiptHint.isVisible -> "All_Life_登入載具-Menu"
            binding!!.homeLayout.isVisible -> "All_Life_未登入載具-Menu"
            else -> null
        }?.let { name -> AppUiHelper.trackScreenView(name, null) }
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        @JvmStatic
        fun newInstance() = ReceiptHomeFragment()
    }
}
