/*
 * Home list entry holding one response section, shown as an ad banner list.
 */
package app.promo

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class AdBannerListItem constructor(
    val data: CirclePageResponse.Data
) : HomeItem() {
    override fun toString() = "AdBannerList(data=$data)"
}
