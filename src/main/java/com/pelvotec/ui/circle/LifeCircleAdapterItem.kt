package com.pelvotec.ui.circle

import com.pelvotec.retrofit.model.circle.CirclePageResponse

/**
 * The rows of the life-circle feed, as LifeCircleViewModel builds them, each with the data its
 * holder binds: the header of a signed-out or signed-in user, a circle section (shortcut row,
 * horoscope bar line, product banners) and the 2x1 banner header.
 */
sealed class LifeCircleAdapterItem {
    object LoginHeader : LifeCircleAdapterItem()
    data class UserHeader(val name: String?) : LifeCircleAdapterItem()
    data class CircleShortCutList(val data: CirclePageResponse.Data?) : LifeCircleAdapterItem()
    data class BarLine(val data: CirclePageResponse.Data?) : LifeCircleAdapterItem()
    data class AdBannerList(val data: CirclePageResponse.Data) : LifeCircleAdapterItem()
    data class EDMBannerHeader(val data: List<CircleBannerDataModel>) : LifeCircleAdapterItem()
}
