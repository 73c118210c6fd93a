/*
 * Binds each available voucher to a card showing its image, name, giftable count and optional
 * expiry, and lets the user pick how many to give. In edit mode the plus and minus buttons step
 * the amount in the EditText between 0 and the voucher's available quantity. In confirm mode only
 * a read-only count label is shown. That label reads each voucher's giftAmount, which is also the
 * field getGiftVouchers filters on.
 */
package app.coffee

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import app.analytics.DateUtil
import app.tasks.ClickHandler3
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse.Data.UserAvailableVoucher
import androidx.recyclerview.widget.RecyclerView

/**
 * data is a var, and getItemCount and binding read it on every call, so a replacement list shows
 * only after a RecyclerView notify call.
 */
class VoucherGiftAdapter(
    var data: List<UserAvailableVoucher>,
    val confirmMode: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        VoucherGiftViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_coffee_voucher_gift, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only because onCreateViewHolder always creates VoucherGiftViewHolder.
        holder as VoucherGiftViewHolder

        val coffeeAmount = holder.coffeeAmount
        val coffeeAmountConfirm = holder.coffeeAmountConfirm
        val voucher = data[position]

        val imageView = holder.voucherImage
        val drawable = Glide.with(imageView)
            .load(voucher.voucher_image)
            .s(R.drawable.ic_default_img)

        drawable.into(imageView)

        holder.voucherTitle.text = voucher.voucher_display_name
        holder.voucherRemain.text = "可轉贈：" + voucher.available_quantity + " 杯"
        // apply sets the visibility and returns the view so that .text can be chained; the
        // formatted date is still set when the expiry is empty, just hidden.
        holder.voucherDueDate.apply {
            visibility =
                if (voucher.voucher_expire_date.isNullOrEmpty())
                    View.GONE
                else
                    View.VISIBLE
        }.text = DateUtil.formatReplaceDeadline(voucher.voucher_expire_date)

        // The two modes are exclusive: the stepper layout and the confirm label are never both
        // visible.
        holder.selectCoffeeLayout.visibility = if (!confirmMode) View.VISIBLE else View.GONE
        coffeeAmountConfirm.visibility = if (confirmMode) View.VISIBLE else View.GONE

        coffeeAmount.apply {
            // Listeners are reset on every bind, replacing those from the item this recycled
            // holder showed before, so the captured voucher always matches the current position.
            holder.coffeeMinus.setOnClickListener {
                holder.coffeeAmount.text.let {
                    // A leading '0' resets the field to 0 before any arithmetic, e.g. "05" becomes
                    // "0".
                    if (it.isNotEmpty() && it[0] == '0') {
                        holder.coffeeAmount.setText("0")
                    } else if (it.isNotEmpty()) {
                        val currentValue = it.toString().toInt()
                        // Values of 1 or less clamp to 0; for example, "1" becomes "0" and "-3"
                        // becomes "0".
                        if (currentValue > 1) {
                            holder.coffeeAmount.setText((currentValue - 1).toString())
                        } else {
                            holder.coffeeAmount.setText("0")
                        }
                    }
                    // setText moves the cursor, so it is put back after the last digit.
                    holder.coffeeAmount.setSelection(holder.coffeeAmount.text.length);
                }

                // The label reads voucher.giftAmount, not the EditText, so it shows the new count
                // only if giftAmount was already updated from the text.
                holder.coffeeAmountConfirm.text =
                    "轉贈數量：${voucher.giftAmount}"
            }

            holder.coffeePlus.setOnClickListener {
                holder.coffeeAmount.text.let {
                    // A leading '0' jumps straight to 1; for example, "0" or "07" becomes "1".
                    if (it.isNotEmpty() && it[0] == '0') {
                        holder.coffeeAmount.setText("1")
                    } else if (it.isNotEmpty()) {
                        val currentValue = it.toString().toInt()
                        // Increments stop at available_quantity, and null counts as 0; for
                        // example, with 3 available, "3" stays "3".
                        if (currentValue < (voucher.available_quantity ?: 0)) {
                            holder.coffeeAmount.setText((currentValue + 1).toString())
                        }
                    }
                    holder.coffeeAmount.setSelection(holder.coffeeAmount.text.length);
                }

                holder.coffeeAmountConfirm.text =
                    "轉贈數量：${voucher.giftAmount}"
            }

            // A new handler is stored at every bind, so it always holds this position's voucher.
            holder.voucherHandler = ClickHandler3(holder, voucher, holder, 8)
            onFocusChangeListener =
                View.OnFocusChangeListener { _: View, hasFocus: Boolean ->
                    if (hasFocus) {
                        holder.coffeeAmount.setSelection(holder.coffeeAmount.text.length);
                    }
                }

            // Set after the listeners are attached; this setText also fires the text watcher that
            // the holder added in its init block.
            setText((voucher.giftAmount).toString())
        }

        coffeeAmountConfirm.text = "轉贈數量：${voucher.giftAmount}"
    }

    /**
     * Returns a new list holding the same voucher objects whose giftAmount is nonzero; the list is
     * empty if none were picked.
     */
    fun getGiftVouchers():ArrayList<UserAvailableVoucher> {
        return ArrayList<UserAvailableVoucher>().apply {
            data.forEach {
                if (it.giftAmount != 0){
                    add(it)
                }
            }
        }
    }
}
