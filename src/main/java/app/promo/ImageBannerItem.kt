/*
 * Home list entry holding one response section, shown as one image banner.
 */
package app.promo

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class ImageBannerItem constructor(
    val data: CirclePageResponse.Data
) : HomeItem() {
    override fun toString() = "ImageBanner(data=$data)"
}
