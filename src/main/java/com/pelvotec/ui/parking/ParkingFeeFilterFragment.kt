/*
 * Shows one radio row per car number passed in the arguments and sends the chosen number back to
 * the screen that opened it. onViewCreated reads the preselected number and the list from the
 * Bundle. It builds each row followed by a divider and keeps the checked row's text in
 * selectedCarNo. The confirm click publishes that value as a fragment result under
 * Consts.REQUEST_KEY_CAR_NO, then pops the back stack. The binding exists only between
 * onCreateView and onDestroyView, and the binding!! calls in onViewCreated rely on that.
 */
package com.pelvotec.ui.parking

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.analytics.AppUiHelper
import app.filter2.ClickBinder.bindClick
import com.pelvotec.R
import com.pelvotec.databinding.FragmentParkingFeeFilterBinding
import com.pelvotec.ui.SubFragment
import androidx.core.content.ContextCompat as ContextColors
import extensions.dpToPx

class ParkingFeeFilterFragment : SubFragment() {

    var binding: FragmentParkingFeeFilterBinding? = null
    /**
     * The value the confirm sends back. If no row is ever checked, the confirm returns whatever
     * this holds, for example the empty string left by a missing argument.
     */
    private var selectedCarNo = ""
    private var carNoList = arrayListOf<String>()
    /** Takes the car number chosen here (ClickDispatcher 24's confirm; the history screen sets it). */
    var viewModel: ((Any?) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentParkingFeeFilterBinding.inflate(inflater, container, false).let { binding = it;it.root}

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing keys fall back to an empty number and an empty list. An empty list adds no rows,
        // so only the confirm remains.
        arguments?.let { bundle ->
            selectedCarNo = bundle.getString("SELECT_CAR_NO") ?: ""
            carNoList = bundle.getStringArrayList("CAR_NO_LIST") ?: arrayListOf()
        }

        carNoList.forEach { carNo ->
            val drawable = TypedValue().run {
                context?.theme?.resolveAttribute(
                    android.R.attr.listChoiceIndicatorSingle, this, true
                )
                ContextColors.getDrawable(requireContext(), this.resourceId)
            }
            binding!!.radioGroup.addView(RadioButton(context).apply {
                // A generated id lets the RadioGroup track the checked button and lets the
                // listener find it again with findViewById.
                id = View.generateViewId()
                layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    72.dpToPx()
                )
                text = carNo
                textSize = 16f
                background = null
                buttonDrawable = null
                setPaddingRelative(26.dpToPx(), 0.dpToPx(), 21.dpToPx(), 0.dpToPx())
                // The preselection is applied before the checked-change listener is attached, so
                // adding these rows does not overwrite selectedCarNo.
                isChecked = carNo == selectedCarNo
                setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            })

            // A 1dp gray divider, inset 16dp at the start, follows every row, including the last
            // one.
            binding!!.radioGroup.addView(View(context).apply {
                layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    1.dpToPx()
                ).apply {
                    marginStart = 16.dpToPx()
                }
                setBackgroundColor(ContextColors.getColor(context,
                    R.color.postpaid_button_bg_gray))
            })
        }

        // The confirm sends back the car whose button is checked.
        binding!!.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            selectedCarNo = group.findViewById<RadioButton>(checkedId).text.toString()
        }

        // The result is set on the parent FragmentManager before the pop. The manager holds it for
        // the key until the history screen's listener is registered again and started.
        bindClick({
            parentFragmentManager.apply {
                setFragmentResult(Consts.REQUEST_KEY_CAR_NO,
                    Bundle().apply {
                        putString(Consts.ARG_SELECTED_CAR_NO, selectedCarNo) })
            }
            parentFragmentManager.popBackStack()
        }, binding!!.confirm)
    }

    override fun actionTitle(): String = "請選擇車號"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("Life_Living-Payment_Record_Filter", null)
    }
}
