/*
 * Last step of the change-phone flow, opened from the ID step. Its next-step button ends the flow
 * by popping every entry off the activity's fragment back stack and then calling resetActionBar on
 * the activity.
 */
package com.pelvotec.ui.changephone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.pelvotec.R
import com.pelvotec.resetActionBar
import com.pelvotec.ui.SubFragment

class VerifyEmailFragment : SubFragment() {

    private lateinit var viewModel: VerifyEmailViewModel

    override fun trackingCode() {}

    override fun actionTitle() = "更改手機號碼"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_verify_email, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(VerifyEmailViewModel::class.java)
        requireView().findViewById<TextView>(R.id.next_step).setOnClickListener {
            // A null name with POP_BACK_STACK_INCLUSIVE removes all back-stack entries, so the
            // earlier SMS code and ID screens are dropped along with this one. resetActionBar is
            // called only after the pop.
            requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            (requireActivity() as AppCompatActivity).resetActionBar()
        }
    }

    companion object {
        fun newInstance() =
            VerifyEmailFragment()
    }
}
