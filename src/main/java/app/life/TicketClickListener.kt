/*
 * Handles taps on the two tags of a visitor card. Each tap tracks a click labelled with the tapped
 * tag's title. When a product is present, it is then passed to the circle router with the same
 * fixed arguments for either tag.
 */
package app.life

import android.content.Context
import android.view.View
import app.analytics.AppUiHelper
import cards.CardHolder
import app.circle.CircleActionRouter
import com.pelvotec.retrofit.model.circle.CirclePageResponse

/**
 * 卡片标签点击事件
 */
class TicketClickListener(
    val holder: CardHolder,
    val product: CirclePageResponse.Data.CategoryProduct?,
    val context: Context,
    val index: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Index 0 uses the first title with the suffix ^1. Every other index uses the second title
        // with ^2. The routing call is identical in both branches.
        when (index) {
            0 -> {
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "訪客卡牌_${holder.title1.text}^1",
                )

                // With a null product, only the click is tracked.
                product?.let {
                    CircleActionRouter.handleProductActionDefault(null, it, 10, null, context)
                }
            }

            else -> {
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "訪客卡牌_${holder.title2.text}^2",
                )
                product?.let {
                    CircleActionRouter.handleProductActionDefault(null, it, 10, null, context)
                }
            }
        }

    }

}
