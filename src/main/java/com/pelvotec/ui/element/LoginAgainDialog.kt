/*
 * Pops up a notice asking the user to log in again, naming their account in masked form, with two
 * tappable views whose clicks go to LoginAgainClickHandler as indexes 0 and 1. onViewCreated
 * builds the message, and building it is what first forces maskedAccount. show is overridden so
 * that adding the dialog does not depend on whether the fragment manager has already saved its
 * state.
 */
package com.pelvotec.ui.element

import app.tasks.ActionRunner
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.util.LogUtil
import app.config.maskPhone
import app.tasks2.DispatchTask
import app.databinding.PayTaipeiLocalTaxBinding
import app.click.LoginAgainClickHandler
import views.ViewFinder

class LoginAgainDialog : DialogFragment() {

    var viewModel : ActionRunner? = null
    /**
     * Valid only from onCreateView until onDestroyView clears it.
     */
    var binding : PayTaipeiLocalTaxBinding? = null
    /**
     * Lazy, so the account (the MSISDN argument) is read only when the message is first built.
     */
    val maskedAccount by lazy { DispatchTask(this, 5)() as String }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UpdateSuccessDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_login_again, container, false)
        val missing = { id: Int ->
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        val close = ViewFinder.findChildView<TextView>(R.id.close, root) ?: throw missing(R.id.close)
        val confirm = ViewFinder.findChildView<TextView>(R.id.confirm, root) ?: throw missing(R.id.confirm)
        val content = ViewFinder.findChildView<TextView>(R.id.content, root) ?: throw missing(R.id.content)
        binding = PayTaipeiLocalTaxBinding(root as ConstraintLayout , close , confirm , content)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // maskPhone is applied to the lazily obtained account, and the result is embedded in the
        // fixed message text.
        binding!!.priceText.text =  "因密碼變更、長時間未登入或登入裝置數量超限,請重新登入${maskedAccount.maskPhone()}\n\n接下來會引導您完成新增門號的流程。\n1.按『下一步』開始輸入要綁定的門號與密碼\n2.完成後，綁定的門號將收到成功加入的通知簡訊"
        ClickBinder.bind(LoginAgainClickHandler(this, 0), binding!!.subtitleText)
        ClickBinder.bind(LoginAgainClickHandler(this, 1), binding!!.titleText)
    }

    override fun show(manager: FragmentManager , tag: String?) {
        try {
            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved. The passed tag is not used, and the dialog is added under an empty tag.
            manager.beginTransaction().apply {
                add(this@LoginAgainDialog, "")
                commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Any exception from the transaction is logged and not rethrown, so the caller carries
            // on and the dialog does not appear.
            LogUtil.exception(e)
        }
    }
}
