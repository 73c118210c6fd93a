/*
 * Holds the views of one voucher card, each found once at construction so binding code can reuse
 * them when the row is recycled. Every property is non-null, so a layout missing any listed id
 * throws when the holder is built. The card has several sections: the main voucher area, an unread
 * barcode section with its own nested list, an available coffee section, and disabled and expired
 * overlays.
 */
package app.tickets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class VoucherViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val voucherLayout: ConstraintLayout =
        view.findViewById(R.id.voucher_layout)

    val voucherLayoutMid: ConstraintLayout =
        view.findViewById(R.id.voucher_layout_mid)

    val voucherImage: ImageView =
        view.findViewById(R.id.voucher_img)

    val voucherTitle: TextView =
        view.findViewById(R.id.voucher_title)

    val voucherRemain: TextView =
        view.findViewById(R.id.voucher_remain)

    val voucherDueDate: TextView =
        view.findViewById(R.id.voucher_due_date)

    val voucherArrow: ImageView =
        view.findViewById(R.id.voucher_arrow)


    val unreadBarcodeLayout: ConstraintLayout =
        view.findViewById(R.id.unread_barcode_layout)

    val availableCoffeeLayout: ConstraintLayout =
        view.findViewById(R.id.available_coffee_layout)

    val unreadBarcodeTitle: TextView =
        view.findViewById(R.id.unread_barcode_title)

    /**
     * A nested RecyclerView inside the row, which needs its own adapter and layout manager from
     * the binding code.
     */
    val unreadBarcodeList: RecyclerView =
        view.findViewById(R.id.unread_barcode_list)

    val availableCoffeeProductTitle: TextView =
        view.findViewById(R.id.available_coffee_product_title)

    val useVoucher: TextView = view.findViewById(R.id.use_voucher)

    /**
     * Typed as a plain View, so only View members are available on it.
     */
    val voucherLayoutDisable: View =
        view.findViewById(R.id.voucher_layout_disable)

    val expiredHint: TextView =
        view.findViewById(R.id.expired_hint)

    val showUnreadBarcodes: TextView =
        view.findViewById(R.id.show_unread_barcodes)
}
