/*
 * Shows a list of vouchers with a gift quantity for each row and gathers the quantities the user
 * picks. The plus and minus buttons and direct typing all change the row's EditText, and its text
 * watcher passes the new text to a lambda set at bind time. That lambda keeps the value between 0
 * and available_quantity and only then writes giftAmount back onto the voucher object. Because the
 * choice is stored on the data items, getTotalGiftAmount and getCoffeeGiftVouchers read the
 * current picks. When isConfirm is true the editor is hidden and the amount is shown as read-only
 * text.
 */
package com.pelvotec.ui.coffee

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse.Data.UserAvailableVoucher
import com.pelvotec.util.CalendarUtil
import com.pelvotec.util.LogUtil

class CoffeeGiftAdapter(
    private var data: List<UserAvailableVoucher> = emptyList(),
    private val isConfirm: Boolean = false
) : RecyclerView.Adapter<CoffeeGiftAdapter.ViewHolder>() {
    /**
     * Replaces the whole list and redraws every row, so rows show whatever giftAmount the new
     * objects already carry.
     */
    fun setList(data: List<UserAvailableVoucher>) {
        this.data = data
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The watcher is attached once per holder in init, but this lambda is replaced on each
         * bind, so typing in a recycled view acts on the voucher that is bound now.
         */
        var textChangeListener: ((editable: Editable?) -> Unit)? = null
        val voucherImg: ImageView = itemView.findViewById(R.id.voucher_img)
        val voucherTitle: TextView = itemView.findViewById(R.id.voucher_title)
        val voucherRemain: TextView = itemView.findViewById(R.id.voucher_remain)
        val voucherDueDate: TextView = itemView.findViewById(R.id.voucher_due_date)
        val selectCoffeeLayout: ConstraintLayout = itemView.findViewById(R.id.select_coffee_layout)
        val coffeePlus: ImageView = itemView.findViewById(R.id.coffee_plus)
        val coffeeMinus: ImageView = itemView.findViewById(R.id.coffee_minus)
        val coffeeGiftAmount: EditText = itemView.findViewById(R.id.coffee_amount)
        val coffeeAmountConfirm: TextView = itemView.findViewById(R.id.coffee_amount_confirm)

        init {
            coffeeGiftAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    textChangeListener?.invoke(editable)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_coffee_voucher_gift, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This local shadows the field, and every listener below captures this one item.
        val data = data[position]
        Glide.with(holder.voucherImg).load(data.voucher_image).placeholder(R.drawable.ic_default_img)
            .into(holder.voucherImg)
        holder.voucherTitle.text = data.voucher_display_name
        holder.voucherRemain.text = "剩餘：${data.available_quantity} 杯"
        // The due-date view is hidden when the expire date is null or empty, but its text is still
        // set below.
        holder.voucherDueDate.visibility = if (!data.voucher_expire_date.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.voucherDueDate.text =
            CalendarUtil.getCoffeeBarcodeAvailableDate(data.voucher_expire_date)

        holder.selectCoffeeLayout.visibility = if (!isConfirm) View.VISIBLE else View.GONE
        holder.coffeeAmountConfirm.visibility = if (!isConfirm) View.GONE else View.VISIBLE

        // The buttons only set text; the text listener does the clamping and storing, and it also
        // decides whether each button is enabled.
        holder.coffeeMinus.setOnClickListener {
            holder.coffeeGiftAmount.setText((data.giftAmount - 1).toString())
        }
        holder.coffeePlus.setOnClickListener {
            holder.coffeeGiftAmount.setText((data.giftAmount + 1).toString())
        }
        holder.textChangeListener = {
            val length = it.toString().length
            // Drop a leading zero, e.g. "05" becomes "5"
            if (length == 2 && it != null && it.startsWith("0")) {
                holder.coffeeGiftAmount.setText(it.toString().substring(1, 2))
            } else {
                // Empty or non-numeric text gives null and leaves giftAmount unchanged; the focus
                // listener handles that case later.
                val amount = it?.trim().toString().toIntOrNull()
                if (amount != null) {
                    // setText runs this lambda again, so a clamped value is stored on that second
                    // pass through the final branch.
                    if (amount < 0) {
                        holder.coffeeGiftAmount.setText("0")
                    } else if (data.available_quantity?.let { it < amount } == true) {
                        holder.coffeeGiftAmount.setText(data.available_quantity.toString())
                    } else {
                        data.giftAmount = amount
                        holder.coffeeMinus.apply {
                            isEnabled = data.giftAmount != 0
                            setColorFilter(
                                ContextCompat.getColor(
                                    holder.itemView.context,
                                    if (data.giftAmount == 0) R.color.coffee_gift_disable else R.color.coffee_gift_enable
                                )
                            )
                        }
                        holder.coffeePlus.apply {
                            // Plus is disabled only when the amount has reached the available
                            // quantity.
                            isEnabled = (data.available_quantity == null)
                                    || (data.giftAmount != data.available_quantity)
                            setColorFilter(
                                ContextCompat.getColor(
                                    holder.itemView.context,
                                    if ((data.available_quantity == null)
                                        || (data.giftAmount != data.available_quantity)
                                    ) R.color.coffee_gift_enable else R.color.coffee_gift_disable
                                )
                            )
                        }
                        LogUtil.i(data.giftAmount.toString())
                    }
                }
            }
        }
        // When the field loses focus with unparseable text, it is reset to "0", and the listener
        // then stores 0.
        holder.coffeeGiftAmount.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val amount = holder.coffeeGiftAmount.text?.trim().toString().toIntOrNull()
                if (amount == null) {
                    holder.coffeeGiftAmount.setText("0")
                }
            }
        }
        // The listener is already set, so this setText also sets both buttons' enabled state and
        // colour for the bound amount.
        holder.coffeeGiftAmount.setText(data.giftAmount.toString())
        holder.coffeeAmountConfirm.text = "轉贈數量：${data.giftAmount}"
    }

    /**
     * Adds up giftAmount over every item in the current list, including zero entries.
     */
    fun getTotalGiftAmount(): Int {
        var result = 0
        data.forEach {
            result += it.giftAmount
        }
        return result
    }

    /**
     * Keeps only items with a non-zero giftAmount and returns the same objects the adapter holds.
     */
    fun getCoffeeGiftVouchers(): List<UserAvailableVoucher> {
        val result = ArrayList<UserAvailableVoucher>()
        data.forEach {
            if (it.giftAmount != 0) {
                result.add(it)
            }
        }
        return result
    }
}
