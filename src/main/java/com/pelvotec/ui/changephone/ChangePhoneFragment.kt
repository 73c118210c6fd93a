/*
 * First screen of the change-phone flow. Its get-verify-code button passes a new SMS code fragment
 * to the activity's addFragment, which starts the chain of SMS code, ID and email steps. The view
 * model is scoped to this fragment and is fetched once the activity exists.
 */
package com.pelvotec.ui.changephone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.ui.SubFragment

class ChangePhoneFragment : SubFragment() {

    private lateinit var viewModel: ChangePhoneViewModel

    override fun trackingCode() {}

    override fun actionTitle() = "更改手機號碼"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_phone, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ChangePhoneViewModel::class.java)

        // requireView works here because onCreateView has already returned the inflated layout. It
        // would throw if called before that.
        requireView().findViewById<TextView>(R.id.get_verify_code).setOnClickListener {
            requireActivity().addFragment(VerifySMSCodeFragment.newInstance())
        }
    }

    companion object {
        fun newInstance() =
            ChangePhoneFragment()
    }
}
