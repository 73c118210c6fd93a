package com.pelvotec.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvotec.addFragment
import app.filter2.ClickBinder
import com.google.gson.Gson
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.SubFragment
import com.pelvotec.ui.web.WebFragment

/**
 * Asks a logged-out user to log in before a page that needs it; once logged in, the page
 * ("URL", for "PRODUCT") opens in this screen's place.
 */
class LoginFragment : SubFragment() {

    override fun actionTitle(): String = getString(R.string.login_title)

    override fun trackingCode() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClickBinder.bind({ LoginActivity.startLogin(requireActivity()) }, view.findViewById(R.id.login))
    }

    override fun onResume() {
        super.onResume()
        if (AppProperty.accessToken.isEmpty()) return
        val args = arguments
        val product = Gson().fromJson(args?.getString("PRODUCT"), CirclePageResponse.Data.CategoryProduct::class.java)
        val activity = requireActivity()
        activity.supportFragmentManager.popBackStack()
        activity.addFragment(WebFragment.newInstance(args?.getString("URL"), product))
    }

    companion object {
        fun newInstance(url: String?, product: CirclePageResponse.Data.CategoryProduct?) = LoginFragment().apply {
            arguments = Bundle().apply {
                putString("URL", url)
                putString("PRODUCT", Gson().toJson(product))
            }
        }
    }
}
