package app.action

import android.view.View
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct
import com.pelvotec.ui.life.LifeFragment

/**
 * The life tab's campaign close button (LifeFragmentHandler, kind 19): hides the campaign layout.
 */
class ProductAction(
    private val kind: Int,
    private val fragment: LifeFragment,
    private val product: CategoryProduct
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.binding?.campaignLayout?.visibility = View.GONE
    }
}
