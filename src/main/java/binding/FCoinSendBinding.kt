package binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of fragment_product (a product page): its texts, picture and mask, the price row, the two
 * action buttons and the promo block ([layoutProductPromo], the promo views' own binding), kept untyped
 * as the page casts them.
 */
class FCoinSendBinding(
    val root: ConstraintLayout,
    val footNote: View,
    val icon: View,
    val layoutProductPromo: Any,
    val mask: View,
    val plus: View,
    val priceLayout: View,
    val productIv: View,
    val redButton: View,
    val tvContent: View,
    val tvTorrolio: View,
    val tvPrice: View,
    val tvSubtitle: View,
    val tvTitle: View,
    val whiteButton: View
)
