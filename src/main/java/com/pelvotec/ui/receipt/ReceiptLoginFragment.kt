/*
 * Builds a screen with login and registration forms, prefilled from a stored email and the
 * session's msisdn. onViewCreated gets a CarrierLoginViewModel and subscribes to its LiveData
 * outputs for the view's lifetime. It then fills the fields with masked values and wires link
 * spans, click, focus and text-change handlers that feed user input back into the view model. The
 * raw, unmasked values are posted to the view model's inputs last, so form state starts from the
 * real data rather than what is displayed. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.pelvotec.ui.receipt

import app.analytics.AppUiHelper
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.filter2.ClickBinder
import com.pelvotec.App
import com.pelvotec.addFragment
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import app.config.AppUtils
import app.config.SessionState
import app.databinding.FragmentReceiptLoginBinding
import app.ui.events.CheckedChangeHandler
import app.handler.FunctionAdapter
import app.tasks.LiveDataObserver
import app.receipt.FocusPrefillListener
import app.receipt.ReceiptLoginLambda
import app.receipt.ReceiptLoginLinkSpan
import app.receipt.ReceiptLoginClickHandler
import app.receipt.DialogClickHandler
import app.receipt.ReceiptLoginTextWatcher
import app.receipt.CarrierLoginViewModel

class ReceiptLoginFragment : SubFragment() {
    lateinit var viewModel: CarrierLoginViewModel
    var _binding: FragmentReceiptLoginBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null there.
     */
    val binding get() = _binding!!
    /**
     * Read once when the fragment object is constructed, so a later change to the stored value is
     * not seen until a new instance is made; a missing value becomes empty.
     */
    val savedEmail: String = App.instance.readByPrivateKey("em").orEmpty()
    val barcode: String = SessionState.msisdn
    /**
     * These flags come only from the values captured at construction; for example, an absent
     * stored email makes emailEmpty true from the start.
     */
    var emailEmpty = savedEmail.isEmpty()
    var barcodeEmpty = barcode.isEmpty()
    var barcodeMissing = barcode.isEmpty()
    var dataTracker: (() -> Unit)? = null

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_未登入載具-Menu_Carrier", null)
    }

    override fun actionTitle(): String? {
        return "發票載具"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_receipt_login, container, false)
        _binding = FragmentReceiptLoginBinding.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, not the view, so the same view model survives when the view is
        // destroyed and recreated.
        viewModel = ViewModelProvider(this)[CarrierLoginViewModel::class.java]

        // Every observer uses viewLifecycleOwner, so it detaches when the view is destroyed and is
        // not stacked on top of older observers when the view is recreated.
        viewModel.status.observe(viewLifecycleOwner, LiveDataObserver(14, FunctionAdapter(2, this, view)))

        viewModel.result.observe(viewLifecycleOwner, LiveDataObserver(14, ReceiptLoginClickHandler(this, 0)))

        viewModel.awardState.observe(viewLifecycleOwner, LiveDataObserver(2, ReceiptLoginLambda(this, 0)))

        viewModel.ready.observe(viewLifecycleOwner, LiveDataObserver(2, ReceiptLoginLambda(this, 3)))

        viewModel.queryState.observe(viewLifecycleOwner, LiveDataObserver(2, ReceiptLoginLambda(this, 4)))

        viewModel.loginState.observe(viewLifecycleOwner, LiveDataObserver(2, ReceiptLoginLambda(this, 5)))

        viewModel.enabled.observe(viewLifecycleOwner, LiveDataObserver(2, ReceiptLoginLambda(this, 6)))

        run {
            val text = "確認資料填寫正確以便申請財政部電子發票載具，"
            val link2 = "若已申請請前往登入頁面"
            val spannable = SpannableString("$text\n$link2")
            // The range uses fixed offsets, so editing either string means recomputing them: text
            // has 22 characters, the newline makes 23, and link2 adds 11, for 34 in total.
            val clickSpan = ReceiptLoginLinkSpan(this@ReceiptLoginFragment, 1)
            // The link covers the last four characters (登入頁面)
            spannable.setSpan(clickSpan, 30, 34, 33)
            binding.registerHeader.text = spannable
            binding.registerHeader.movementMethod = LinkMovementMethod.getInstance()
        }

        // The masked phone, with spaces removed, goes into both the barcode and phone fields; a
        // null result from maskPhone leaves the field empty.
        binding.barcode.setText(AppUtils.maskPhone(barcode)?.replace(" ", ""))
        binding.phone.setText(AppUtils.maskPhone(barcode)?.replace(" ", ""))
        binding.email.setText(AppUtils.maskEmail(savedEmail))

        val agreeText = "我已閱讀並同意使用條款(若不同意請勾選取消，未取消則視為同意)"
        val termTargetText = "使用條款"
        val agreementSpan = SpannableString(agreeText)
        // The range comes from indexOf, so the span follows 使用條款 wherever it sits; here it covers
        // offsets 7 to 11.
        agreementSpan.setSpan(
            ReceiptLoginLinkSpan(this@ReceiptLoginFragment, 0),
            agreeText.indexOf(termTargetText),
            agreeText.indexOf(termTargetText) + termTargetText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textUseTerms.apply {
            text = agreementSpan
            // 使TextView可以被点击
            movementMethod = LinkMovementMethod.getInstance()
            // 去掉点击超链接后，超链接出现的背景色（这里选择设置透明色）
            setHighlightColor(Color.TRANSPARENT)
        }

        // Consent starts as true before the checkbox listener is attached, which matches the
        // notice that not cancelling counts as agreement.
        viewModel.agreedSource.postValue(true)

        binding.checkboxTerms.setOnCheckedChangeListener(CheckedChangeHandler(this, 2))

        // 登入
        ClickBinder.onClick(ReceiptLoginLambda(this, 7), binding.login)
        // 註冊
        ClickBinder.onClick(ReceiptLoginLambda(this, 8), binding.register)
        ClickBinder.onClick(DialogClickHandler.openInvoiceWebsite, binding.btnRegister)
        // 忘記密碼
        ClickBinder.onClick({ requireActivity().addFragment(ReceiptForgetCodeFragment.newInstance()) }, binding.forgetPassword)

        // Each field gets its own focus listener, told apart only by the second argument.
        binding.barcode.onFocusChangeListener = FocusPrefillListener(this, 0)
        binding.phone.onFocusChangeListener = FocusPrefillListener(this, 1)
        binding.email.onFocusChangeListener = FocusPrefillListener(this, 2)

        ClickBinder.onClick(ReceiptLoginLambda(this, 1), binding.loginConfirmButton)
        ClickBinder.onClick(ReceiptLoginLambda(this, 2), binding.registerConfirmButton)

        // The watchers are attached after the masked setText calls above, so the masked display
        // text never reaches the view model; the raw barcode is posted instead.
        binding.barcode.addTextChangedListener(ReceiptLoginTextWatcher(this, 0))
        // postValue delivers later on the main thread, after the observers registered above are
        // already active.
        viewModel.awardInput.postValue(barcode)

        binding.password.addTextChangedListener(ReceiptLoginTextWatcher(this, 1))

        binding.phone.addTextChangedListener(ReceiptLoginTextWatcher(this, 2))
        viewModel.queryInput.postValue(barcode)

        binding.email.addTextChangedListener(ReceiptLoginTextWatcher(this, 3))
        viewModel.loginInput.postValue(savedEmail)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed view hierarchy.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = ReceiptLoginFragment()
    }
}
