package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The views of fragment_receipt_home that ReceiptHomeFragment and its handlers read. */
class FragmentReceiptHomeBinding(val root: FrameLayout) {
    /** A part that is only shown or hidden (container and root are the same view). */
    class Panel(val root: View) {
        val container: View get() = root
    }

    /** The terms start page: its root and its start button. */
    class TermsPage(val rootLayout: View) {
        val actionButton: View = rootLayout.findViewById(R.id.action_button)
    }

    val electronicReceiptLayout: ViewGroup get() = root
    val homeLayout: View = root.findViewById(R.id.home_layout)
    val electronicReceiptHint: View = root.findViewById(R.id.electronic_receipt_hint)
    val barcodeLayout: View = root.findViewById(R.id.barcode_layout)
    val barcodeImage: ImageView = root.findViewById(R.id.barcode_image)
    val barcodeText: TextView = root.findViewById(R.id.barcode_text)
    val copyButton: View = root.findViewById(R.id.copy_button)
    val electronicReceiptDel: View = root.findViewById(R.id.electronic_receipt_del)
    val setBankAccount: View = root.findViewById(R.id.set_bank_account)
    val giftView: View = root.findViewById(R.id.gift_view)
    val brightnessSwitch: CompoundButton = root.findViewById(R.id.brightness_switch)
    val widgetTutorial: View = root.findViewById(R.id.widget_tutorial)
    val checkboxView: View = root.findViewById(R.id.checkbox_view)
    val checkTerms: View = root.findViewById(R.id.check_terms)
    val useTermsText: TextView = root.findViewById(R.id.use_terms_text)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val tAndCBinding = TermsPage(root.findViewById(R.id.t_and_c_layout))
    /** The panel that a member who has not agreed to the terms gets: the terms page. */
    val termsBanner = Panel(tAndCBinding.rootLayout)
    val loadingLayout = Panel(root.findViewById(R.id.loading_layout))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentReceiptHomeBinding(inflater.inflate(R.layout.fragment_receipt_home, parent, attach) as FrameLayout)
    }
}
