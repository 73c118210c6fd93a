/*
 * Shows the confirmation step of a coin gift. It reads the amount and receiver number from the
 * fragment arguments and displays them, then lets the user request a verification code and submit
 * it. A TorroLioViewModel scoped to this fragment drives those steps and reports back through
 * LiveData. A statusCode emission reveals the timer group, a history message triggers onConfirm
 * and a text share chooser, and transferError shows a message sheet. When the chooser returns with
 * request code 109, returnToInfo refreshes the activity-scoped AccountMenuViewModel and pops back
 * to the info screen.
 */
package com.pelvotec.ui.torrolio

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics.AppUiHelper
import app.config.fromHtml2
import app.databinding.FragmentTorroLioConfirmBinding
import app.torrolio.TorroLioViewModel
import app.member.AccountMenuViewModel
import com.pelvotec.ui.SubFragment

class TorroLioConfirmFragment : SubFragment() {
    override fun actionTitle(): String {
        return "確認贈送資訊"
    }
    lateinit var viewModel: TorroLioViewModel
    lateinit var memberViewModel: AccountMenuViewModel
    private var _binding: FragmentTorroLioConfirmBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView has set _binding throws a
     * NullPointerException.
     */
    val binding get() = _binding!!
    /**
     * Stays 0 when arguments are missing, since getInt returns 0 for an absent key.
     */
    private var torroLioAmount = 0
    /** Called when the gift went through, before the share chooser opens. */
    var onConfirm: (() -> Unit)? = null
    /**
     * Starts as "", but getString sets it to null when the arguments lack the key; the button
     * handlers then skip their calls through ?.let.
     */
    private var receiverMsisdn: String? = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTorroLioConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Text turns dark grey (#202020) when enabled and light grey (#d6d6d6) when disabled, so the
     * colour tracks the enabled state.
     */
    fun setConfirmEnabled(enable: Boolean) {
        binding.confirm.isEnabled = enable
        binding.confirm.setTextColor(
            Color.parseColor(
                if (enable) "#202020" else "#d6d6d6"
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With null arguments the defaults 0 and "" are what get shown.
        arguments?.let {
            torroLioAmount = it.getInt("TORROLIO")
            receiverMsisdn = it.getString("RECEIVER_MSISDN")
        }
        binding.torrolioTransText.text = torroLioAmount.toString()
        binding.phoneInput.text = receiverMsisdn
        binding.pleaseTip.text =
            fromHtml2("<font color=\"#8a8a8a\">轉贈前請先</font><font color=\"#1b1b1b\">取得驗證碼</font>，<font color=\"#8a8a8a\">並進行驗證</font>")
        // Posted so it runs after layout, when the scroll range is known; fling(0) stops any
        // running fling before the jump to the bottom.
        binding.scrollView.post {
            binding.scrollView.fling(0)
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
        // Fragment scope keeps this gift's state private to this screen, while the activity scope
        // lets returnToInfo's refresh reach the info screen.
        viewModel = ViewModelProvider(this).get(TorroLioViewModel::class.java)
        memberViewModel = ViewModelProvider(requireActivity()).get(AccountMenuViewModel::class.java)

        // Any emission, whatever its value, makes the timer group visible.
        viewModel.statusCode.observe(viewLifecycleOwner) {
            binding.timerGroup.visibility = View.VISIBLE
        }
        // Each history message (posted when the gift went through) tells the caller, then opens the
        // share chooser, whose return then pops back to the info screen.
        viewModel.history.observe(viewLifecycleOwner) { message ->
            // The code's countdown posts its timeout event here too; that is no gift.
            if (message !is String) return@observe
            onConfirm?.invoke()
            shareTorroLioInfo(this, message.toString())
        }
        // A code request or transfer the server refused is told with its text.
        viewModel.transferError.observe(viewLifecycleOwner) { message ->
            AppUiHelper.showMessageSheetDefaults(context, message?.toString(), "")
        }
        binding.btnGetVerifyCode.setOnClickListener {
            receiverMsisdn?.let {
                // Amount goes as a decimal string, e.g. 50 becomes "50".
                viewModel.getVerificationCode(it, torroLioAmount.toString())
            }
        }

        binding.confirm.setOnClickListener {
            receiverMsisdn?.let {
                // The typed code is sent exactly as entered, without trimming.
                viewModel.giftTorroLio(it, binding.editVerifyCode.text.toString())
            }
        }
        binding.editVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Typing "1" enables the button; deleting back to "" disables it again.
                setConfirmEnabled(!s.isNullOrEmpty())
            }
        })
    }

    companion object {
        /**
         * Builds a plain-text ACTION_SEND with the message, a newline and a fixed link, then wraps
         * it in a chooser; request code 109 is what onActivityResult matches. The fragment is
         * passed in because companion code has no instance.
         */
        fun shareTorroLioInfo(fragment: TorroLioConfirmFragment, message: String) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "$message\nhttps://www.telecom.example/content/cbu/dl/20211110.html?opencoinpage=history"
            )
            fragment.startActivityForResult(
                Intent.createChooser(
                    shareIntent,
                    "請選擇分享工具"
                ), 109
            )
        }
    }

    /**
     * Refreshes the shared account data before popping, so the info screen shows the new balance;
     * popping leaves "TorroLioInfoFragment" on the stack because flags are 0.
     */
    fun returnToInfo() {
        memberViewModel.refreshBalance()
        memberViewModel.loadBalanceHistory()
        requireActivity().supportFragmentManager.popBackStack("TorroLioInfoFragment", 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so backing out of the chooser also returns to the info
        // screen.
        if (requestCode == 109) {
            returnToInfo()
        }
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_History_轉贈星河幣_確認贈送資訊", null)
    }
}
