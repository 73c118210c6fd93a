/*
 * Caches the views of one barcode row, with two barcode image and text pairs, so a bound row can
 * be filled without searching the view tree again; an adapter reads them as plain fields.
 */
package app.coffee

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class BarcodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val coffeeImage: ImageView
    val storeName: TextView
    val productName: TextView
    val barcodeArea: ConstraintLayout
    val barcodeImage1: ImageView
    val barcodeText1: TextView
    val barcodeImage2: ImageView
    val barcodeText2: TextView
    val pinCode: TextView
    val pinCodeTitle: TextView
    val storeImage: ImageView

    /**
     * Every lookup runs once, when the holder is built, and each id must exist in the inflated
     * row, because a null result assigned to these non-null fields throws during construction.
     */
    init {
        coffeeImage = itemView.findViewById(R.id.coffee_img)
        storeName = itemView.findViewById(R.id.store_name)
        productName = itemView.findViewById(R.id.product_name)
        barcodeArea = itemView.findViewById(R.id.barcode_area)
        barcodeImage1 = itemView.findViewById(R.id.barcode_1)
        barcodeText1 = itemView.findViewById(R.id.barcode_text_1)
        barcodeImage2 = itemView.findViewById(R.id.barcode_2)
        barcodeText2 = itemView.findViewById(R.id.barcode_text_2)
        pinCode = itemView.findViewById(R.id.pin_code)
        pinCodeTitle = itemView.findViewById(R.id.pin_code_title)
        storeImage = itemView.findViewById(R.id.store_img)
    }
}
