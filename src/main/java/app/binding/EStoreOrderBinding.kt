package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.ui.element.VerticalTextView
import layouts.IncludedLayoutBinding

/**
 * Serves several layouts, one constructor each: the e-store order list (inflate), the coffee
 * barcode dialog and the product page's promo block. Only the views of the layout it was built
 * from are set; reading another layout's view throws.
 */
class EStoreOrderBinding {
    val root: View

    // fragment_e_store_order
    lateinit var ordersRecyclerView: RecyclerView
    lateinit var moreOrders: TextView
    lateinit var emptyLayout: View
    lateinit var loadingInclude: IncludedLayoutBinding

    // dialog_coffee_barcode
    lateinit var barcode1View: ImageView
    lateinit var barcode2View: ImageView
    lateinit var closeView: ImageView
    lateinit var text1View: VerticalTextView
    lateinit var text2View: VerticalTextView

    // the product page's layout_product_promo; typed View as the callers cast them
    lateinit var barcodeLayout: View
    lateinit var btnCopyText: View
    lateinit var discountLayout: View
    lateinit var discountNumber: View
    lateinit var imageBarcode: View

    private constructor(
        root: View,
        ordersRecyclerView: RecyclerView,
        moreOrders: TextView,
        emptyLayout: View,
        loadingInclude: IncludedLayoutBinding,
    ) {
        this.root = root
        this.ordersRecyclerView = ordersRecyclerView
        this.moreOrders = moreOrders
        this.emptyLayout = emptyLayout
        this.loadingInclude = loadingInclude
    }

    constructor(
        root: ConstraintLayout,
        barcode1View: ImageView,
        barcode2View: ImageView,
        closeView: ImageView,
        text1View: VerticalTextView,
        text2View: VerticalTextView,
    ) {
        this.root = root
        this.barcode1View = barcode1View
        this.barcode2View = barcode2View
        this.closeView = closeView
        this.text1View = text1View
        this.text2View = text2View
    }

    constructor(
        barcodeLayout: LinearLayout,
        btnCopyText: TextView,
        discountLayout: FrameLayout,
        discountNumber: TextView,
        imageBarcode: ImageView,
    ) {
        // The promo views sit in one block; its root is the block that holds the barcode layout.
        this.root = barcodeLayout.parent as? View ?: barcodeLayout
        this.barcodeLayout = barcodeLayout
        this.btnCopyText = btnCopyText
        this.discountLayout = discountLayout
        this.discountNumber = discountNumber
        this.imageBarcode = imageBarcode
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EStoreOrderBinding {
            val root = inflater.inflate(R.layout.fragment_e_store_order, parent, attachToParent)
            return EStoreOrderBinding(
                root,
                root.findViewById(R.id.orders_recycler_view),
                root.findViewById(R.id.more_orders),
                root.findViewById(R.id.empty_layout),
                IncludedLayoutBinding(root.findViewById(R.id.loading_include), 10),
            )
        }
    }
}
