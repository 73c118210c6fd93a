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
import viewmodel.LoginViewModel

class ChangePasswordFragment : SubFragment() {

    var binding: ChangePasswordBinding? = null
    lateinit var viewModel: LoginViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
                .also {
                    binding = ChangePasswordBinding.bind(it)
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding avoids holding views past the view lifecycle; every binding!! here
        // assumes the view exists.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // Values that are not an UpdatePasswordState are ignored; the page closes only when the
        // update succeeded.
        viewModel.updatePasswordResult.observe(this) {
            val updatePasswordState = (it as? LoginViewModel.UpdatePasswordState) ?: return@observe
            val (msg) = updatePasswordState
            EventHandlerUtil.triggerHandler(requireActivity(), msg)
            if (updatePasswordState.isSuccess()) requireActivity().onBackPressed()
        }

        // Each password field gets the same input setup before the confirm click can read its
        // text.
        binding!!.originPassword.setupPasswordInput()
        binding!!.newPassword.setupPasswordInput()
        binding!!.confirmPassword.setupPasswordInput()

        ClickBinder.setOnClick({
            // The password check result is dispatched, but the update request below is sent
            // regardless of that outcome.
            EventHandlerUtil.triggerHandler(requireActivity(), AppUiHelper.checkPasswords(
                    binding!!.originPassword.getInputText(),
                    binding!!.newPassword.getInputText(),
                    binding!!.confirmPassword.getInputText()))

            viewModel.updatePassword(binding!!.originPassword.getInputText(), binding!!.newPassword.getInputText())
        }, binding!!.confirm)
    }

    override fun actionTitle(): String {
        return getString(R.string.change_password_title)
    }

    override fun trackingCode() {
        AppUiHelper.dispatchTrackingCode("All_Member_ResetPassword", null)
    }
}
