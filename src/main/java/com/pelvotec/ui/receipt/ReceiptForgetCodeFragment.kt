/*
 * Collects an email and a phone number, checks their formats, and asks a view model to send a
 * verification request, then reports the outcome in bottom-sheet dialogs. On confirm, the email is
 * checked before the phone, and each format failure shows its own message. Only when both pass
 * does the screen show a progress view and call the view model. The view model's isSendVerify
 * result hides that view and shows either a success sheet, whose confirm pops the back stack, or a
 * mismatch sheet. The observer is registered before the click listener, so any result that follows
 * a request has a receiver.
 */
package com.pelvotec.ui.receipt

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.pelvotec.R
import com.pelvotec.isEmailFormat
import com.pelvotec.isPhoneFormat
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.SubFragment
import com.pelvotec.util.DialogUtil
import com.pelvotec.util.TrackManager

class ReceiptForgetCodeFragment : SubFragment() {
    override fun trackingCode() {
        TrackManager.screen("All_Life_未登入載具-Menu_Carrier_忘記驗證碼")
    }

    override fun actionTitle(): String {
        return "忘記驗證碼"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_receipt_forget_code, container, false)
    }

    /**
     * The view model is lateinit and set in onActivityCreated; the observer and the click listener
     * use it only after that point.
     */
    private lateinit var viewModel: ReceiptForgetViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(ReceiptForgetViewModel::class.java)
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed; each
        // emission first hides the progress view that was shown when the request started.
        viewModel.isSendVerify.observe(viewLifecycleOwner, Observer { isSendVerify ->
            requireView().findViewById<View>(R.id.progress_dialog).isVisible = false
            if (isSendVerify) {
                // When the fragment is detached, context is null and no dialog appears; confirming
                // the success dialog pops the back stack and leaves this screen.
                this@ReceiptForgetCodeFragment.context?.also { context ->
                    DialogUtil.showBottomSheetDialog(
                        context,
                        "變更成功",
                        "請至您的電子郵件信箱確認新的驗證碼，\n並使用新驗證碼進行登入。",
                        confirmListener = {
                            TrackManager.event("Life", "CLICK", "button", "確定-登入-忘記驗證碼-變更成功")
                            activity?.supportFragmentManager?.popBackStack()
                        }
                    )
                }
            } else {
                this@ReceiptForgetCodeFragment.context?.also { context ->
                    DialogUtil.showBottomSheetDialog(
                        context,
                        "",
                        "手機號碼及電子郵件信箱\n與註冊資料不符，請確認後再試"
                    )
                }
            }
        })
        // Html.fromHtml with a mode flag exists only from API 24 (N); older versions fall back to
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<TextView>(R.id.txt_tip).text = Html.fromHtml(
                "請輸入<u>財政部電子發票整合服務平台</u><br>手機條碼所填寫的門號與電子郵件信箱",
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            requireView().findViewById<TextView>(R.id.txt_tip).text = Html.fromHtml(
                "請輸入<u>財政部電子發票整合服務平台</u><br>手機條碼所填寫的門號與電子郵件信箱"
            )
        }

        requireView().findViewById<Button>(R.id.btn_confirm).setOnSingleClickListener {
            TrackManager.event("Life","CLICK","button","確定-登入-忘記驗證碼")
            // Only the first failing field's message is shown; both fields are read again from the
            // views when the request is sent.
            if (!requireView().findViewById<EditText>(R.id.edit_email).text.toString().isEmailFormat) {
                this@ReceiptForgetCodeFragment.context?.also { context ->
                    DialogUtil.showBottomSheetDialog(
                        context,
                        "",
                        "電子郵件格式錯誤\n請重新輸入"
                    )
                }
            } else if (!requireView().findViewById<EditText>(R.id.edit_phone).text.toString().isPhoneFormat) {
                this@ReceiptForgetCodeFragment.context?.also { context ->
                    DialogUtil.showBottomSheetDialog(
                        context,
                        "",
                        "手機號碼格式錯誤\n請重新輸入"
                    )
                }
            } else {
                // The progress view stays visible until the view model emits isSendVerify.
                requireView().findViewById<View>(R.id.progress_dialog).isVisible = true
                viewModel.queryForgetCodeReceipt(
                    mobile = requireView().findViewById<EditText>(R.id.edit_phone).text.toString(),
                    email = requireView().findViewById<EditText>(R.id.edit_email).text.toString()
                )
            }
        }

    }

    companion object {
        fun newInstance() = ReceiptForgetCodeFragment()
    }
}
