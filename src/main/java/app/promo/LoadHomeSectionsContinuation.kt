/*
 * Builds the home screen list from a fixed, ordered set of section ids, each mapped to a factory
 * that turns that section's data into a row. The page request and the article request run at the
 * same time in the given scope, and both are awaited before the list is posted. Each returned
 * section lands in the slot matching its id's position, and the last slot always holds the
 * discovery item. Loading is posted true before the requests and false after the list.
 */
package app.promo

import app.config.SessionState
import app.home.TorroLioSourceType
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.mobilestore.HeartDiscoveryResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

// The row each section's block shows as.
private val headlineActionHandler: (CirclePageResponse.Data) -> HomeItem = ::HeaderItem
private val zoneActionHandler: (CirclePageResponse.Data) -> HomeItem = ::FourActionItem
private val fromCircleData: (CirclePageResponse.Data) -> HomeItem = ::ImageTwoActionItem
private val syncActionHandler: (CirclePageResponse.Data) -> HomeItem = ::AdBannerListItem
private val toAdBanner: (CirclePageResponse.Data) -> HomeItem = ::ImageBannerItem
/**
 * This lambda builds the row just as the constructor references above do.
 */
private val toHeadline: (CirclePageResponse.Data) -> HomeItem = { ScrollingTextItem(it) }

class LoadHomeSectionsContinuation (
  private val homeViewModel: StoreViewModel,
  private val coroutineScope: CoroutineScope) {

  suspend fun load() {

    homeViewModel.loading.postValue(true)

    // Postpaid users get the postpaid promo section; every other paid type gets the prepaid one.
    val promoSection =
      if (SessionState.resolvePaidType() == TorroLioSourceType.Postpaid)
        "mobile_promo_postpaid"
      else
        "mobile_promo_prepaid"

    // linkedMapOf keeps insertion order, which fixes both the id order in the request and each
    // section's slot; mobile_banner, for example, is slot 5.
    val sections1 = linkedMapOf(
      "mobile_headline" to headlineActionHandler,
      "mobile_zone" to zoneActionHandler,
      "mobile_showcase" to fromCircleData,
      promoSection to syncActionHandler,
      "mobile_redeem_v" to syncActionHandler,
      "mobile_banner" to toAdBanner,
      "preset_section_headline" to toHeadline,
      "mobile_accessories_p" to syncActionHandler,
      "mobile_accessories_g" to syncActionHandler,
      "tablet_headset" to syncActionHandler)

    val sections = sections1

    val categoryIds = sections.keys.toList()
    val sectionIds = categoryIds.joinToString(",")
    val sectionCount = categoryIds.size

    // One slot per section plus the trailing discovery item
    val homeItems = MutableList<HomeItem>(sectionCount + 1) { SpacerItem }

    // With mobileNewReduce true the circle page is fetched and sectionIds go unused; otherwise the
    // member page is asked for those ids.
    val page: Deferred<CirclePageResponse?> =
      if (SessionState.appUpdate?.mobileNewReduce == true)
        coroutineScope.async { homeViewModel.getCirclePage() }
      else
        coroutineScope.async { homeViewModel.getMemberPage(sectionIds) }

    val deferredArticles: Deferred<HeartDiscoveryResponse?> =
      coroutineScope.async { homeViewModel.getArticlesAsync() }

    // A null response or null data leaves every slot a SpacerItem except the last.
    page.await()?.data?.forEach {
      val categoryId = it?.category_metadata?.id

      val categoryIndex = categoryIds.indexOf(categoryId)
      // Sections whose id is not in the map are dropped.
      if (categoryIndex != -1) {
        val id = it?.category_metadata?.id.toString()

        // dataIndex is 1-based, so mobile_zone at slot 1 gets dataIndex 2; a repeated id
        // overwrites its slot with the later entry.
        val index = categoryIds.indexOf(id)
        it?.category_metadata?.dataIndex = (index + 1) // Start with 1

        val makeHomeItem = sections[it?.category_metadata?.id.toString()]
        val homeItem = makeHomeItem?.invoke(it ?: CirclePageResponse.Data()) ?: SpacerItem
        homeItems[index] = homeItem
      }
    }

    // Takes at most two articles from the first group whose category is "智慧科技", or null if no such
    // group exists.
    val articles = deferredArticles.await()?.result?.lifeArticles
      ?.firstOrNull { it.category == "智慧科技" }
      ?.articles?.take(2)

    // The discovery item is placed even when articles is null.
    homeItems[homeItems.size - 1] = HeartDiscoveryItem(articles)
    homeViewModel.list.postValue(homeItems)
    homeViewModel.loading.postValue(false)
  }
}
