package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import layouts.IncludedLayoutBinding

/**
 * The views of fragment_coffee_exchange (CoffeeExchangeFragment and FunctionAdapter's exchange
 * states): the product list, the loading panel, and the exchange detail panel over it with the
 * voucher, product, store, barcode, pin and notice views and its two buttons.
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
    val scrollView: ScrollView,
    val productImage: ImageView,
    val storeLogoImage: ImageView,
    val barcodeLayout: View,
    val barcodeImage1: ImageView,
    val barcodeText1: TextView,
    val barcodeImage2: ImageView,
    val barcodeText2: TextView,
    val loading: IncludedLayoutBinding,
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
                root.findViewById(R.id.coffee_exchange_detail),
                root.findViewById(R.id.product_image),
                root.findViewById(R.id.store_logo_image),
                root.findViewById(R.id.barcode_layout),
                root.findViewById(R.id.barcode_image1),
                root.findViewById(R.id.barcode_text1),
                root.findViewById(R.id.barcode_image2),
                root.findViewById(R.id.barcode_text2),
                IncludedLayoutBinding(root.findViewById<ConstraintLayout>(R.id.progress_dialog), 10),
            )
        }
    }
}
