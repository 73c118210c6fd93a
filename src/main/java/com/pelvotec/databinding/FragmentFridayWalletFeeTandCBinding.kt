package com.pelvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import com.pelvotec.R

/** The views of fragment_friday_wallet_fee_tand_c: the terms page and its close button. */
class FragmentFridayWalletFeeTandCBinding(
    val root: View,
    val tAndC: WebView,
    val close: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFridayWalletFeeTandCBinding {
            val root = inflater.inflate(R.layout.fragment_friday_wallet_fee_tand_c, parent, attachToParent)
            return FragmentFridayWalletFeeTandCBinding(
                root,
                root.findViewById(R.id.friday_wallet_fee_tand_c_t_and_c),
                root.findViewById(R.id.friday_wallet_fee_tand_c_close)
            )
        }
    }
}
