/*
 * Loads the telecom home-page sections, either in one step through DelayHelper or by fetching
 * curated category ids for the user's paid type and requesting their pages, and stores the result
 * in AppStatus.circleResponse. It then walks the sections twice. The first pass turns layout types
 * into list items plus one status item, keeping only items whose assigned area matches the
 * postpaid or prepaid state. The second pass numbers the matching sections. The status item is
 * inserted at index 0 of datas, and the list is posted to vm.circleData. Since datas is mutated in
 * place, items it already held end up after the status item.
 */
package app.home

import api.ApiClient
import api.DelayHelper
import app.config.SessionState as AppStatus
import app.config.ServiceCategory
import app.network.CirclePageRepository
import app.life.AssignedArea
import app.life.CategoryLayoutType
import app.life.ProductList
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.sys.TelecomCircleSortResponse

suspend fun CircleLoadJob(datas: ArrayList<Any>, vm: ContractViewModel)
{
    // 基礎資料：資費 情境頁 內容
    val circleResponse: CirclePageResponse? = if (AppStatus.appUpdate?.apiReduceBlob == true) {
        DelayHelper.fetch(ServiceCategory.Telecom)
    } else {
        // Postpaid and prepaid map to the paidtype labels that the curations are filtered by.
        val paidType =
            when(AppStatus.resolvePaidType()) {
                TorroLioSourceType.Postpaid -> "postpaid"
                TorroLioSourceType.Prepaid -> "prepaid"
                else -> ""
            }
        // The sort response may be null, in which case telecomCurations, categoryIds and
        // categoryIdText are all null.
        val telecomCircleSortResponse: TelecomCircleSortResponse? =
            ApiClient.call(1) { ApiClient.service.getTelecomCircleSort() }

        val telecomCurations: List<TelecomCircleSortResponse.TelecomCuration>? =
            telecomCircleSortResponse?.categories?.filter { m -> m.paidtype == paidType }

        val categoryIds = telecomCurations?.map { it.category_id }
        // Shortcut sections come from fixed preset section names per paid type, and are null for
        // any other state.
        val typeData: CirclePageResponse? =
            when(AppStatus.resolvePaidType()) {
                TorroLioSourceType.Postpaid -> CirclePageRepository.getCirclePage(null, "preset_section_shortcut_postpaid")
                TorroLioSourceType.Prepaid -> CirclePageRepository.getCirclePage(null, "preset_section_shortcut_prepaid")
                else -> null
            }

        // For example, ids 12 and 34 join to "12,34"; a null list stays null and is passed on as
        // is.
        val categoryIdText = categoryIds?.joinToString(",")

        // A first launch requests the page without a user id.
        val general = if (AppStatus.isFirstLaunch) {
            null
        } else {
            AppStatus.userId2
        }
        val response: CirclePageResponse? =
            CirclePageRepository.getCirclePage(general, categoryIdText)

        // Each returned section whose metadata id matches a curation takes that curation's API as
        // its api_path, and unmatched sections keep theirs.
        if (response != null) {
            response.data?.forEach { d ->
                val curation = telecomCurations?.find { c -> c.category_id == d?.category_metadata?.id }
                if (curation != null && d != null) {
                    d.category_metadata?.api_path = curation.API
                }
            }
            // Shortcut sections go in front of the curated ones, so 2 shortcuts plus 5 curated
            // give 7 with the shortcuts at 0 and 1. If response.data is null it stays null and the
            // shortcuts are dropped.
            response.data = response.data?.let { data -> (typeData?.data ?: listOf()) + data }
        }

        response
    }

    AppStatus.circleResponse = circleResponse

    // Only the last INFO and the last T_SALE_LISTS sections survive, because each later one
    // overwrites these variables.
    var dataStates: TelecomService? = null
    var tSaleStates: PrepaidTelecomService? = null
    // The when gives a ProductList for the three list layouts and null otherwise; the also block
    // then adds a non-null result only when the section's assigned area agrees with the current
    // paid state.
    AppStatus.circleResponse?.data?.forEach { d ->
        when (CategoryLayoutType.parseHttpMethod(d?.category_metadata?.category_layout_type)) {
            CategoryLayoutType.PRODUCT_LISTS,
            CategoryLayoutType.COMBINE_LISTS,
            CategoryLayoutType.NETWORK_LISTS -> if (d != null) ProductList(d) else null
            // INFO and T_SALE_LISTS sections become the status item rather than list entries, so
            // they yield null and are never added in this pass.
            CategoryLayoutType.INFO -> {
                dataStates = TelecomService(d)
                null
            }
            CategoryLayoutType.T_SALE_LISTS -> {
                tSaleStates = PrepaidTelecomService(d)
                null
            }
            else -> null
        }.also {
            when (AssignedArea.fromValue(d?.category_metadata?.assigned_area)) {
                AssignedArea.TELECOM_POSTPAID -> {
                    if (AppStatus.resolvePaidType() == TorroLioSourceType.Postpaid && it != null) {
                        datas.add(it)
                    }
                }
                AssignedArea.TELECOM_PREPAID -> {
                    if (AppStatus.resolvePaidType() == TorroLioSourceType.Prepaid && it != null) {
                        datas.add(it)
                    }
                }
                else -> null
            }
        }
    }

    // Numbering starts at 1 and counts only sections matching the paid state, in response order.
    // With areas postpaid, prepaid, postpaid and a postpaid user, the first and third sections get
    // 1 and 2, and the second keeps whatever dataIndex it had.
    var dataIndex = 1
    AppStatus.circleResponse?.data?.forEach { c ->
        when (AssignedArea.fromValue(c?.category_metadata?.assigned_area)) {
            AssignedArea.TELECOM_POSTPAID -> {
                if (AppStatus.resolvePaidType() == TorroLioSourceType.Postpaid) {
                    c?.category_metadata?.let {
                        it.dataIndex = dataIndex
                        dataIndex ++
                    }
                }
            }
            AssignedArea.TELECOM_PREPAID -> {
                if (AppStatus.resolvePaidType() == TorroLioSourceType.Prepaid) {
                    c?.category_metadata?.let {
                        it.dataIndex = dataIndex
                        dataIndex ++
                    }
                }
            }
            else -> null
        }
        // Copies model_metadata into the category metadata for every section, whatever its area.
        c?.category_metadata?.model_metadata = c?.model_metadata
    }

    // 確保 TorroLioSourceType 狀態優先放入 datas 的第一個
    when (AppStatus.resolvePaidType()) {
        TorroLioSourceType.Postpaid -> {
            // Without an INFO section, a status item built from null is used, so a postpaid list
            // still starts with a TelecomService.
            datas.add(0, dataStates ?: TelecomService(null))
        }
        TorroLioSourceType.Prepaid -> {
            datas.add(0, tSaleStates ?: PrepaidTelecomService(null))
        }
        else -> null
    }

    // postValue hands the list to LiveData for delivery on the main thread, which lets this
    // suspend function run on any thread.
    vm.circleData.postValue(datas)
}
