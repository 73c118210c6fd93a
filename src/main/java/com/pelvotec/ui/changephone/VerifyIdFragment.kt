/*
 * ID step of the change-phone flow, opened from the SMS code screen. Its next-step button passes a
 * new email step fragment to the activity's addFragment. It returns the same action title as the
 * other steps, so the title stays the same across the flow.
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

class VerifyIdFragment : SubFragment() {

    private lateinit var viewModel: VerifyIdViewModel

    override fun trackingCode() {}

    override fun actionTitle() = "更改手機號碼"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_verify_id, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(VerifyIdViewModel::class.java)
        // Each tap builds a fresh VerifyEmailFragment and passes it to addFragment.
        requireView().findViewById<TextView>(R.id.next_step).setOnClickListener {
            requireActivity().addFragment(VerifyEmailFragment.newInstance())
        }
    }

    companion object {
        fun newInstance() =
            VerifyIdFragment()
    }
}
