package app.life

import android.view.View
import app.circle.CircleActionRouter
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct

/**
 * The life tab's campaign image tap (LifeFragmentHandler kind 3): opens the campaign's product the
 * way the tab's other product taps do. Kind 0 is the only kind its caller builds.
 */
class BalanceSuccess(
    val product: CategoryProduct,
    val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        CircleActionRouter.openProduct(null, product, 8, "", view.context)
    }
}
