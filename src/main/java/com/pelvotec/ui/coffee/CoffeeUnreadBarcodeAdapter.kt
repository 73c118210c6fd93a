/*
 * Binds a list of unread barcode models into rows showing the product image, store and product
 * names, up to two barcodes and an optional pin code. Each row's store_id picks which barcodes,
 * captions, pin fields and store logo appear; an unlisted id shows the second barcode and the pin
 * only when their values are non-empty. Tapping the barcode area opens CoffeeBarcodeDialog with
 * the codes chosen for that row. setList swaps in a new list and rebinds every row.
 */
package com.pelvotec.ui.coffee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.retrofit.model.member.UnreadBarcodeModel
import com.pelvotec.ui.element.CoffeeBarcodeDialog
import app.analytics.AppUiHelper

/**
 * The list defaults to empty, so no rows appear until setList is called.
 */
class CoffeeUnreadBarcodeAdapter(private var data:List<UnreadBarcodeModel> = emptyList()): RecyclerView.Adapter<CoffeeUnreadBarcodeAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coffeeImg: ImageView = itemView.findViewById(R.id.coffee_img)
        val storeName: TextView = itemView.findViewById(R.id.store_name)
        val productName: TextView = itemView.findViewById(R.id.product_name)
        val barcodeArea: ConstraintLayout = itemView.findViewById(R.id.barcode_area)
        val coffeeBarcode1: ImageView = itemView.findViewById(R.id.barcode_1)
        val coffeeBarcodeText1: TextView = itemView.findViewById(R.id.barcode_text_1)
        val coffeeBarcode2: ImageView = itemView.findViewById(R.id.barcode_2)
        val coffeeBarcodeText2: TextView = itemView.findViewById(R.id.barcode_text_2)
        val pinCode: TextView = itemView.findViewById(R.id.pin_code)
        val pinCodeTitle: TextView = itemView.findViewById(R.id.pin_code_title)
        val storeImg: ImageView = itemView.findViewById(R.id.store_img)
    }

    /**
     * The list is replaced by reference and notifyDataSetChanged rebinds every row, with no
     * per-item change tracking.
     */
    fun setList(data: List<UnreadBarcodeModel>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_coffee_unread_barcode, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        Glide.with(holder.coffeeImg).load(item.prod_image).placeholder(R.drawable.ic_default_img).into(holder.coffeeImg)
        holder.storeName.text = item.store_short_display_name
        holder.productName.text = item.prod_display_name
        // Both codes start empty and are captured by the click listener below, so the dialog
        // receives whatever the matching branch assigns; the FAMILY_MART branch leaves code2
        // empty.
        var code1 = ""
        var code2 = ""
        when (item.store_id) {
            // Because rows are recycled, each branch sets the visibility of the second barcode,
            // its text and both pin views, so a row first bound to another store does not keep
            // that store's layout. This branch draws both barcodes but shows text only under the
            // first.
            CoffeeStoreId.SEVEN_ELEVEN, CoffeeStoreId.DEMO, CoffeeStoreId.COMING_SOON -> {
                code1 = item.barcode_code1 ?: ""
                code2 = item.barcode_code2 ?: ""
                holder.coffeeBarcode2.visibility = View.VISIBLE
                holder.coffeeBarcodeText2.visibility = View.GONE
                AppUiHelper.drawBarcode(code1, holder.coffeeBarcode1)
                AppUiHelper.drawBarcode(code2, holder.coffeeBarcode2)
                holder.coffeeBarcodeText1.text = code1
                holder.pinCodeTitle.visibility = View.VISIBLE
                holder.pinCodeTitle.text = "i禮贈序號"
                holder.pinCode.visibility = View.VISIBLE
                holder.pinCode.text = item.pincode
                Glide.with(holder.storeImg).load(R.mipmap.ic_coffee_7_11).into(holder.storeImg)
            }
            // Only one barcode is drawn here, and its second barcode and text are hidden.
            CoffeeStoreId.FAMILY_MART -> {
                code1 = item.barcode_code1 ?: ""
                holder.coffeeBarcode2.visibility = View.GONE
                holder.coffeeBarcodeText2.visibility = View.GONE
                AppUiHelper.drawBarcode(code1, holder.coffeeBarcode1)
                holder.coffeeBarcodeText1.text = code1
                holder.pinCodeTitle.visibility = View.VISIBLE
                holder.pinCode.visibility = View.VISIBLE
                holder.pinCodeTitle.text = "PIN碼識別碼"
                holder.pinCode.text = item.pincode
                Glide.with(holder.storeImg).load(R.mipmap.ic_coffee_family_mart).into(holder.storeImg)
            }
            // Both barcodes are shown with their texts, and both pin views are hidden.
            CoffeeStoreId.HI_LIFE -> {
                code1 = item.barcode_code1 ?: ""
                code2 = item.barcode_code2 ?: ""
                holder.coffeeBarcode2.visibility = View.VISIBLE
                holder.coffeeBarcodeText2.visibility = View.VISIBLE
                AppUiHelper.drawBarcode(code1, holder.coffeeBarcode1)
                AppUiHelper.drawBarcode(code2, holder.coffeeBarcode2)
                holder.coffeeBarcodeText1.text = code1
                holder.coffeeBarcodeText2.text = code2
                holder.pinCodeTitle.visibility = View.GONE
                holder.pinCode.visibility = View.GONE
                Glide.with(holder.storeImg).load(R.mipmap.ic_coffee_hi_life).into(holder.storeImg)
            }
            // Both barcodes are shown with their texts, along with the pin caption and pin code.
            CoffeeStoreId.OK -> {
                code1 = item.barcode_code1 ?: ""
                code2 = item.barcode_code2 ?: ""
                holder.coffeeBarcode2.visibility = View.VISIBLE
                holder.coffeeBarcodeText2.visibility = View.VISIBLE
                AppUiHelper.drawBarcode(code1, holder.coffeeBarcode1)
                AppUiHelper.drawBarcode(code2, holder.coffeeBarcode2)
                holder.coffeeBarcodeText1.text = code1
                holder.coffeeBarcodeText2.text = code2
                holder.pinCodeTitle.visibility = View.VISIBLE
                holder.pinCode.visibility = View.VISIBLE
                holder.pinCodeTitle.text = "PIN碼識別碼"
                holder.pinCode.text = item.pincode
                Glide.with(holder.storeImg).load(R.mipmap.ic_coffee_ok_mart).into(holder.storeImg)
            }
            else -> {
                // A missing code becomes an empty string. For example, an unlisted store_id with
                // barcode_code2 null gives code2 "", which hides the second barcode image and its
                // text.
                code1 = item.barcode_code1 ?: ""
                code2 = item.barcode_code2 ?: ""
                holder.coffeeBarcode2.visibility = if (code2.isNotEmpty()) View.VISIBLE else View.GONE
                holder.coffeeBarcodeText2.visibility = if (code2.isNotEmpty()) View.VISIBLE else View.GONE
                AppUiHelper.drawBarcode(code1, holder.coffeeBarcode1)
                AppUiHelper.drawBarcode(code2, holder.coffeeBarcode2)
                holder.coffeeBarcodeText1.text = code1
                holder.coffeeBarcodeText2.text = code2
                // The pin title and pin code are shown only when pincode is neither null nor
                // empty.
                holder.pinCodeTitle.visibility = if (!item.pincode.isNullOrEmpty()) View.VISIBLE else View.GONE
                holder.pinCode.visibility = if (!item.pincode.isNullOrEmpty()) View.VISIBLE else View.GONE
                holder.pinCode.text = item.pincode
                Glide.with(holder.storeImg).load(R.drawable.ic_default_img).into(holder.storeImg)
            }
        }
        // A new listener is set on every bind, so the code1, code2 and item it captures belong to
        // the item now in this row.
        holder.barcodeArea.setOnSingleClickListener {
            // SHOW_BARCODE2_TEXT is false only when store_id is 1 (SEVEN_ELEVEN). DEMO and
            // COMING_SOON share the SEVEN_ELEVEN layout but still pass true. The row's context is
            // cast to FragmentActivity to reach the fragment manager that shows the dialog.
            CoffeeBarcodeDialog().apply { arguments = bundleOf("BARCODE1" to code1, "BARCODE2" to code2, "SHOW_BARCODE2_TEXT" to (item.store_id != 1)) }.show((holder.itemView.context as FragmentActivity).supportFragmentManager, "")
        }

    }
}
