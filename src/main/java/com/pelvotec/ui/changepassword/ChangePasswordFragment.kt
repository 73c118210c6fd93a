/*
 * Collects the current, new and confirmation passwords on a change-password page and submits them
 * through ChangePasswordViewModel. The binding exists only between onCreateView and onDestroyView,
 * so each binding!! use assumes the view is alive. onViewCreated registers the response observer,
 * prepares the three inputs and binds the confirm button. A click first runs
 * AppUiHelper.checkPasswords locally, and the observer later shows the reply and leaves the page
 * on success.
 */
package com.pelvotec.ui.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import app.analytics.AppUiHelper
import bindings.ChangePasswordBinding
import app.filter2.ClickBinder

class ChangePasswordFragment : SubFragment() {

    /**
     * Nullable so it can be cleared in onDestroyView, because the fragment instance can outlive
     * its view.
     */
    var binding: ChangePasswordBinding? = null
    /**
     * Assigned in onViewCreated, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ChangePasswordViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
                .also {
                    binding = ChangePasswordBinding.bind(it)
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same instance and its pending response survive a
        // configuration change.
        viewModel = ViewModelProvider(this).get(ChangePasswordViewModel::class.java)
        // The first event is the view model's empty response, which shows nothing; a reply's
        // message is shown, and the page closes only when the update succeeded ("0000").
        viewModel.response.observe(viewLifecycleOwner) {
            // A null from take() ends the handler without showing anything.
            val response = it.take() ?: return@observe
            val msg = response.message
            if (!msg.isNullOrEmpty()) AppUiHelper.showAlertDialog(requireActivity(), null, msg)
            // The page closes on success even when the message is empty and no dialog was shown.
            if (response.code == "0000") requireActivity().onBackPressed()
        }

        binding!!.originPassword.setupPasswordInput()
        binding!!.newPassword.setupPasswordInput()
        binding!!.confirmPassword.setupPasswordInput()

        ClickBinder.setOnClick({
            // A failed password check shows its warning and sends no update request.
            val warning = AppUiHelper.checkPasswords(
                    binding!!.originPassword.getInputText(),
                    binding!!.newPassword.getInputText(),
                    binding!!.confirmPassword.getInputText())
            if (warning != null) {
                AppUiHelper.showAlertDialog(requireActivity(), null, warning)
            } else {
                // Only the original and new passwords are sent, and the confirmation field serves
                // only the local check.
                viewModel.changePassword(binding!!.originPassword.getInputText(), binding!!.newPassword.getInputText())
            }
        }, binding!!.confirm)
    }

    override fun actionTitle(): String {
        return getString(R.string.change_password_title)
    }

    override fun trackingCode() {
        AppUiHelper.dispatchTrackingCode("All_Member_ResetPassword", null)
    }

    companion object {
        fun newInstance() = ChangePasswordFragment()
    }
}
