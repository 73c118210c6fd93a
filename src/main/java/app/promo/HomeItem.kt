package app.promo

import com.pelvotec.retrofit.model.mobilestore.HeartDiscoveryResponse

/** One row of the phone-shop feed; MobileStoreAdapter gives each subtype its own view type. */
sealed class HomeItem

/** A section slot with no data; it renders as an empty spacer row. */
object SpacerItem : HomeItem()

/** The trailing discovery row with up to two articles, or null when none came back. */
data class HeartDiscoveryItem(val articles: List<HeartDiscoveryResponse.Result.Article>?) : HomeItem()
