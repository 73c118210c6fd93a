/*
 * Holds the views of one voucher-gift card, found by id once when the holder is created, so the
 * adapter can rebind them without searching again. The amount EditText gets its text watcher in
 * init, once per holder, so rebinding never stacks extra watchers. voucherHandler stays null until
 * the adapter sets it during binding.
 */
package app.coffee

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.receipt.ModalTextWatcher
import app.tasks.ClickHandler3
import com.pelvotec.R
import androidx.recyclerview.widget.RecyclerView

class VoucherGiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val voucherImage: ImageView = view.findViewById(R.id.voucher_img)
    val voucherTitle: TextView = view.findViewById(R.id.voucher_title)
    val voucherRemain: TextView = view.findViewById(R.id.voucher_remain)
    val voucherDueDate: TextView = view.findViewById(R.id.voucher_due_date)
    val selectCoffeeLayout: ConstraintLayout = view.findViewById(R.id.select_coffee_layout)
    val coffeePlus: ImageView = view.findViewById(R.id.coffee_plus)
    val coffeeMinus: ImageView = view.findViewById(R.id.coffee_minus)
    val coffeeAmount: EditText = view.findViewById(R.id.coffee_amount)
    val coffeeAmountConfirm: TextView = view.findViewById(R.id.coffee_amount_confirm)

    var voucherHandler: ClickHandler3? = null

    init {
        coffeeAmount.addTextChangedListener(
            ModalTextWatcher(this, 2)
        )
    }
}
