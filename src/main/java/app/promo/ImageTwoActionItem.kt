/*
 * Home list entry holding one response section, shown as two product cards.
 */
package app.promo

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class ImageTwoActionItem constructor(
    val data: CirclePageResponse.Data
) : HomeItem() {
    override fun toString() = "ImageTwoAction(data=$data)"
}
