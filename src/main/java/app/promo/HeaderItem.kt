/*
 * Home list entry holding the response section shown as the header banner.
 */
package app.promo

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class HeaderItem constructor(
    val data: CirclePageResponse.Data
) : HomeItem() {
    override fun toString() = "Header(data=$data)"
}
