/*
 * Fetches the "vip" circle page and posts to navigation. It posts EmptyState first, then either
 * VIPSuccess with the first data entry, or UiFail when the status isn't 200 or that entry has no
 * products.
 */
package app.life

import app.network.CirclePageRepository
import com.pelvotec.retrofit.model.circle.CirclePageResponse

internal suspend fun HomeViewModel.loadVipProducts() {
    navigation.postValue(EmptyState)

    val response = CirclePageRepository.getCirclePage(null, "vip")

    if (response?.status == 200) {
        val productData = response.data?.firstOrNull()?.also {
            // Sets dataIndex on the entry's metadata before the entry is posted.
            it.category_metadata?.dataIndex = 1
        }

        val products = productData?.category_products
        if (productData == null || products.isNullOrEmpty()) {
            navigation.postValue(UiFail("很抱歉，目前無上架商品。", SectionType.VIP))
        } else {
            navigation.postValue(VIPSuccess(productData))
        }
    } else {
        navigation.postValue(UiFail("系統忙碌中", SectionType.VIP))
    }
}
