package app.life

import android.content.Context
import android.view.View
import app.circle.CircleActionRouter
import cards.CardHolder
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct

/**
 * A tap on one of the two product cards of the life tab's log-in card (card [index], 0 or 1, of
 * [holder]): opens that card's product; a card without a product does nothing.
 */
class VoucherCardClick(
    val holder: CardHolder,
    val product: CategoryProduct?,
    val context: Context,
    val index: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        product?.let { CircleActionRouter.openProduct(null, it, 8, "", context) }
    }
}
