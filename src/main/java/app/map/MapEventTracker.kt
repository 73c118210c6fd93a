/*
 * Turns numeric map event codes and their key/value string arguments into analytics calls.
 * trackMapEvent pairs the arguments into a map, names the code through eventName, and dispatches
 * on that name. Most branches send a click or screen view only when the store type provider
 * returns the parking brand, and the error branch writes an API error log.
 */
package app.map

import app.analytics.AppUiHelper
import com.pelvotec.App
import app.core.misc.AnalyticsLogger
import net.drarevex.fetlog_lib.LogBuilder
import f5.MapStoreTypeHolder

object MapEventTracker {
    /**
     * Acts only as a gate: while null, trackMapEvent skips all tracking, though the arguments are
     * still parsed.
     */
    @JvmField
    var logger: AnalyticsLogger? = null

    @JvmField
    var mode: BrandType = BrandType.parking

    /**
     * Arguments pair from the end: ("CODE","404","MESSAGE","x") reverses to x,MESSAGE,404,CODE,
     * giving {MESSAGE=x, CODE=404}. An odd count drops the first argument, so ("A","1","B") gives
     * {1=B}, and a repeated key keeps its earliest value.
     */
    @JvmStatic
    fun trackMapEvent(event: Int, vararg param: String) {
        // 參數依 key、value 成對傳入
        val paramMap = param.reversed()
            .chunked(2)
            .filter { it.size > 1 }
            .map { it.last() to it.first() }
            .associate { it }

        // Everything below runs only when logger is non-null.
        logger?.apply {
            // Codes 0 to 43 index eventName, so 9 gives MAP_EVENT_MAP_MODE. A code of 44 gives
            // MAP_EVENT_ERROR_44, and likewise for higher codes, which matches no branch. A
            // negative code throws ArrayIndexOutOfBoundsException.
            val paramName = (if (event >= 44) "" else eventName[event])
                .takeIf { it.isNotEmpty() }
                ?.run { "MAP_EVENT_$this" }
                ?: "MAP_EVENT_ERROR_$event"

            when (paramName) {
                "MAP_EVENT_LIST_AREA", "MAP_EVENT_MAP_AREA" -> MapStoreTypeHolder.storeTypeProvider?.invoke()?.apply {
                    if (equals(BrandType.parking)) {
                        AppUiHelper.trackClickEvent(
                            "Other",
                            "CLICK",
                            "button",
                            "附近場域查詢與導航-地圖_選擇地區",
                        )
                    }
                }

                "MAP_EVENT_LIST_STORETYPE", "MAP_EVENT_MAP_STORETYPE" -> MapStoreTypeHolder.storeTypeProvider?.invoke()?.apply {
                    if (equals(BrandType.parking)) {
                        AppUiHelper.trackClickEvent(
                            "Other",
                            "CLICK",
                            "button",
                            "附近場域查詢與導航-地圖_類別",
                        )
                    }
                }

                "MAP_EVENT_MAP_MODE" -> MapStoreTypeHolder.storeTypeProvider?.invoke()?.apply {
                    if (equals(BrandType.parking)) {
                        AppUiHelper.trackClickEvent(
                            "Other",
                            "CLICK",
                            "button",
                            "附近場域查詢與導航-地圖_顯示模式",
                        )
                    }
                }

                "MAP_EVENT_MAP_ERROR" -> MapStoreTypeHolder.storeTypeProvider?.let {
                    LogBuilder
                        .apiError("${paramMap["CODE"]}_${paramMap["MESSAGE"]}", "-", "-", paramMap["URL"])
                        .with(App.propertyDelegates.instance().logger)
                }

                "MAP_EVENT_MAP_SLIDESTOREID" -> MapStoreTypeHolder.storeTypeProvider?.invoke()?.apply {
                    // The click label is the NAME argument, or empty when absent.
                    if (equals(BrandType.parking)) {
                        AppUiHelper.trackClickEvent(
                            "Other",
                            "CLICK",
                            "button",
                            paramMap["NAME"] ?: "",
                        )
                    }
                }

                "MAP_EVENT_MAP_SCREEN" -> {
                    // Only the PlaceMarkPage screen is tracked; other page names fall through
                    // silently.
                    when (paramMap["PAGENAME"]) {
                        "PlaceMarkPage" -> {
                            MapStoreTypeHolder.storeTypeProvider?.invoke()?.apply {
                                if (equals(BrandType.parking)) {
                                    AppUiHelper.trackScreenView("All_Life_找附近停車場-地圖", null)
                                }
                            }
                        }
                    }
                }
            }

            if (paramName.contains("ERROR")) {

            }
        }
    }

    /**
     * Position is the event code, and its 44 entries are why codes of 44 or more take the error
     * name.
     */
    @JvmField
    val eventName: Array<String> = arrayOf(
        "MAP_STORETYPE", // 0
        "MAP_AREA",
        "MAP_FILTER",
        "MAP_STOREVIEW",
        "MAP_STORE",
        "MAP_CURRENTLOCATION",
        "MAP_SEARCH",
        "MAP_CLEARSEARCH",
        "MAP_VOICESEARCH",
        "MAP_MODE",
        "MAP_IDLE",
        "MAP_BACK",
        "LIST_STORETYPE", // 12
        "LIST_AREA",
        "LIST_FILTER",
        "LIST_STOREVIEW",
        "LIST_STORE",
        "LIST_SEARCH",
        "LIST_CLEARSEARCH",
        "LIST_VOICESEARCH",
        "LIST_MODE",
        "LIST_BACK",
        "SEARCH_HISTORY", //22
        "SEARCH_CLEARALL",
        "SEARCH_ENTER",
        "SEARCH_CLEARSEARCH",
        "SEARCH_VOICESEARCH",
        "SEARCH_BACK",
        "STORE_PHOTOVIEW", // 28
        "STORE_PROMOTIONVIEW",
        "STORE_PROMOTION",
        "MAP_NAVI",
        "MAP_CONTACT",
        "STORE_SHOWCODE",
        "STORE_SCANCODE",
        "STORE_INDUCTION",
        "STORE_BACK", // 36
        "FILTER_APPLY",
        "FILTER_RESET",
        "FILTER_CLOSE",
        "MAP_STOREID",
        "MAP_SCREEN",
        "MAP_ERROR",
        "MAP_SLIDESTOREID"
    )
}
