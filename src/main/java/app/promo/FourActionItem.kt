/*
 * Home list entry holding one response section, shown as four product tiles.
 */
package app.promo

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class FourActionItem constructor(
    val data: CirclePageResponse.Data
) : HomeItem() {
    override fun toString() = "FourAction(data=$data)"
}
