package com.pelvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import com.pelvotec.R

/** The views of fragment_parking_fee_filter: the choices and the confirm button. */
class FragmentParkingFeeFilterBinding(
    val root: View,
    val radioGroup: RadioGroup,
    val confirm: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentParkingFeeFilterBinding {
            val root = inflater.inflate(R.layout.fragment_parking_fee_filter, parent, attachToParent)
            return FragmentParkingFeeFilterBinding(
                root,
                root.findViewById(R.id.parking_fee_filter_radio_group),
                root.findViewById(R.id.parking_fee_filter_confirm)
            )
        }
    }
}
