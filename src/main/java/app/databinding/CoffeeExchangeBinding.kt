package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/**
 * The views of fragment_coffee_exchange (CoffeeExchangeFragment): the product list, and the
 * exchange detail panel over it with the voucher, product, store, pin and notice texts and its two
 * buttons.
 */
class CoffeeExchangeBinding(
    val root: FrameLayout,
    val exchangeCoffeeList: RecyclerView,
    val coffeeExchangeDetail: View,
    val voucherName: TextView,
    val voucherRemain: TextView,
    val coffeeName: TextView,
    val coffeeStore: TextView,
    val pinCodeTitle: TextView,
    val pinCode: TextView,
    val noticeTitle: TextView,
    val exchangeCoffeeAgain: TextView,
    val exchangeCoffeeDone: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CoffeeExchangeBinding {
            val root = inflater.inflate(R.layout.fragment_coffee_exchange, parent, attachToParent) as FrameLayout
            return CoffeeExchangeBinding(
                root,
                root.findViewById(R.id.exchange_coffee_list),
                root.findViewById(R.id.coffee_exchange_detail),
                root.findViewById(R.id.voucher_name),
                root.findViewById(R.id.voucher_remain),
                root.findViewById(R.id.coffee_name),
                root.findViewById(R.id.coffee_store),
                root.findViewById(R.id.pin_code_title),
                root.findViewById(R.id.pin_code),
                root.findViewById(R.id.notice_title),
                root.findViewById(R.id.exchange_coffee_again),
                root.findViewById(R.id.exchange_coffee_done),
            )
        }
    }
}
