/*
 * SMS code step of the change-phone flow. It shows six one-character code fields, a verification
 * countdown, a resend countdown and a next-step button that passes a new ID step fragment to
 * addFragment. onActivityCreated wires the fields first, then the view model's two timers, then
 * the click listener. Each field gets a PinTextWatcher that keeps it to one character and moves
 * focus on, and the sixth field closes the keyboard instead.
 */
package com.pelvotec.ui.changephone

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.ui.SubFragment

class VerifySMSCodeFragment : SubFragment() {

    private lateinit var viewModel: VerifySMSCodeViewModel

    override fun trackingCode() {}

    override fun actionTitle() = "更改手機號碼"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_verify_sms_code, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initEditText()
        initViewModel()
        initClickListener()
    }

    private fun initEditText() {
        // Each watcher is given its own field and the one after it. The sixth gets null as its
        // next field.
        requireView().findViewById<EditText>(R.id.code1).addTextChangedListener(PinTextWatcher(requireView().findViewById(R.id.code1),
            requireView().findViewById(R.id.code2)
        ))
        requireView().findViewById<EditText>(R.id.code2).addTextChangedListener(PinTextWatcher(requireView().findViewById(R.id.code2),
            requireView().findViewById(R.id.code3)
        ))
        requireView().findViewById<EditText>(R.id.code3).addTextChangedListener(PinTextWatcher(requireView().findViewById(R.id.code3),
            requireView().findViewById(R.id.code4)
        ))
        requireView().findViewById<EditText>(R.id.code4).addTextChangedListener(PinTextWatcher(requireView().findViewById(R.id.code4),
            requireView().findViewById(R.id.code5)
        ))
        requireView().findViewById<EditText>(R.id.code5).addTextChangedListener(PinTextWatcher(requireView().findViewById(R.id.code5),
            requireView().findViewById(R.id.code6)
        ))
        requireView().findViewById<EditText>(R.id.code6).addTextChangedListener(PinTextWatcher(requireView().findViewById(R.id.code6),
            null
        ))

    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(VerifySMSCodeViewModel::class.java)

        viewModel.verifyTimer.observe(this, Observer {
            requireView().findViewById<TextView>(R.id.timer).text = it
        })

        viewModel.resendTimer.observe(this, Observer {
            // The resend countdown value is formatted into the resend_sms_code string resource.
            // The views are looked up again on every update.
            requireView().findViewById<TextView>(R.id.resend_sms_code).text = getString(R.string.resend_sms_code, it)
        })

        // Both timers are reset only after their observers are attached.
        viewModel.resetVerifyTimer()
        viewModel.resetResendTimer()
    }

    private fun initClickListener() {
        requireView().findViewById<TextView>(R.id.next_step).setOnClickListener {
            requireActivity().addFragment(VerifyIdFragment.newInstance())
        }
    }

    companion object {
        fun newInstance() =
            VerifySMSCodeFragment()
    }

    class PinTextWatcher constructor(val view: EditText, val next: View?) : TextWatcher {
        var startIndex = 0

        /**
         * A single character moves focus onward, and more than one is cut back to the character at
         * startIndex. Clearing and inserting edits s again, so this method runs once more with one
         * character, and that pass moves the focus.
         */
        override fun afterTextChanged(s: Editable) {
            val text = s.toString()

            when {
                text.length == 1 -> {
                    // The last field is found by its id, not by next being null.
                    if (view.id != R.id.code6) {
                        next?.requestFocus()
                    } else {
                        view.clearFocus()

                        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
                // Example: a field holds "3" with the cursor after it and "7" is typed.
                // beforeTextChanged saw start 1, the text is "37", and substring(1, 2) keeps "7".
                text.length > 1 -> {
                    // Keep only the newly typed character
                    val inputText = text.substring(startIndex, startIndex + 1)
                    s.clear()
                    s.insert(0, inputText)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // start is recorded only when the field already holds one character, which is the case
            // afterTextChanged trims. For an empty field, startIndex keeps its earlier value,
            // which is 0 at first.
            if (s.toString().length == 1) {
                startIndex = start
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    }
}
