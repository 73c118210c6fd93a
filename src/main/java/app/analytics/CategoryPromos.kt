/*
 * Chooses and shows promotional cards from the cached circle page response. filterCategories keeps
 * the cached categories meant for a page and groups them by layout type. It returns the first
 * category of each group, unless that category's first product id is in the "kmti" preference
 * list. clearStaleCache empties that list whenever the stored "kmtd" date differs from today, so
 * the exclusions reset when the date changes. bindPromoCard then renders one chosen category as a
 * floating icon, a cover overlay or a PromoCoverDialog, sending a tracking event on display, close
 * and click.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.click.DismissAction
import app.config.SessionState
import app.filter2.ClickBinder
import qa.PrefsUtil
import com.bumptech.glide.Glide
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.element.PromoCoverDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar

fun filterCategories(pageName: String): ArrayList<CirclePageResponse.Data> {
    val result = ArrayList<CirclePageResponse.Data>()
    val preferString = PrefsUtil.getPreferenceString(App.propertyDelegates.app, "kmti") ?: ""
    // A missing or empty preference gives an empty exclusion list, so nothing is filtered out.
    // Otherwise the stored JSON is read as a list of strings that is compared against product ids.
    val prefDay: MutableList<String> = if (preferString.isEmpty()) {
        ArrayList()
    } else {
        val type = object : TypeToken<List<String?>?>() {}.type
        Gson().fromJson(preferString, type)
    }

    val circleResponse = SessionState.circleResponseCache
    if (circleResponse != null) {
        val list = circleResponse.data
        if (list != null) {
            val filterPage: MutableList<CirclePageResponse.Data?> = ArrayList()
            // A category passes only if its display_page contains pageName, it has a product list
            // and it has a non-empty layout type. Null entries fail the first safe-call check.
            for (`is` in list) {
                if (`is`?.category_metadata?.display_page != null) {
                    if (`is`.category_metadata!!.display_page!!.contains(pageName)) {
                        if (`is`.category_products != null) {
                            if (`is`.category_metadata!!.category_layout_type != null
                                && `is`.category_metadata!!.category_layout_type!!.isNotEmpty()) {
                                filterPage.add(`is`)
                            }
                        }
                    }
                }
            }
            // LinkedHashMap keeps the order in which each layout type first appears, so the result
            // follows the cache order. Example: A(PROMO_FLOAT), B(PROMO_COVER), C(PROMO_FLOAT)
            // groups into {PROMO_FLOAT: [A, C], PROMO_COVER: [B]}, and the loop below returns A
            // then B.
            val categoryMap: MutableMap<String?, MutableList<CirclePageResponse.Data?>> = LinkedHashMap()
            for (`is` in filterPage) {
                val layoutType = `is`?.category_metadata?.category_layout_type
                var categoryList = categoryMap[layoutType]
                if (categoryList == null) {
                    categoryList = ArrayList()
                    categoryMap[layoutType] = categoryList
                }
                categoryList.add(`is`)
            }

            for (entry in categoryMap.entries) {
                // Only the first category of each layout type is considered. If its first product
                // is excluded, later categories of the same type are not tried, so that type
                // yields nothing.
                val latestCategory = entry.value.firstOrNull()
                if (latestCategory != null) {
                    val latestProduct = latestCategory.category_products?.firstOrNull()
                    val productId = latestProduct?.prod_id ?: ""
                    if (!prefDay.contains(productId)) {
                        result.add(latestCategory)
                    }
                }
            }
        }
    }
    return result
}

fun clearStaleCache() {
    val preferString = PrefsUtil.getPreferenceString(App.propertyDelegates.app, "kmtd")
    val prevDate = preferString ?: ""
    // The date is formatted in the device's default time zone, so "today" changes at local
    // midnight. A missing stored date differs from any formatted date, so the first call resets
    // the list.
    val todayDate = SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().time)
    if (prevDate != todayDate) {
        PrefsUtil.putPreference(App.propertyDelegates.app, "kmtd", todayDate)
        val emptyList = ArrayList<String>()
        // Stores an empty JSON list, which filterCategories reads back as no exclusions.
        PrefsUtil.putPreference(App.propertyDelegates.app, "kmti", Gson().toJson(emptyList))
    }
}

fun bindPromoCard(
    ctx: Context,
    data: CirclePageResponse.Data,
    floatingView: ConstraintLayout?,
    coverView: ConstraintLayout?,
    actionBinder: DismissAction?
) {
    // Only PROMO_FLOAT and PROMO_COVER are handled; any other layout type leaves every view
    // unchanged. Because layoutType is read through category_metadata, reaching either branch
    // means category_metadata is non-null, which the !! below rely on.
    val layoutType = data.category_metadata?.category_layout_type
    if (layoutType == "PROMO_FLOAT") {
        val latestProduct = data.category_products?.firstOrNull()
        // The float card needs both a first product and a floating view; otherwise nothing is
        // tracked or shown.
        if (latestProduct != null && floatingView != null) {
            // Each event label joins display_page, product name and a suffix: 顯示 on display, 關閉 on
            // close and 點選 on click, as in the handlers below.
            trackClickEvent(
                "Ad", "DISPLAY_ADS", "",
                "${data.category_metadata!!.display_page}_${latestProduct.prod_name}_顯示",
                latestProduct.detailed_URL)
            val pageName = data.category_metadata!!.display_page
            val closeButton = floatingView.findViewById<ImageView>(R.id.float_close)
            val imageView = floatingView.findViewById<ImageView>(R.id.float_icon)
            Glide.with(ctx)
                .load(latestProduct.prod_images_ratio1x1?.firstOrNull())
                .c()
                .s(R.drawable.ic_default_img)
                .into(imageView)
            // The close button hides the whole floating view before tracking the close.
            ClickBinder.bindClick({
                floatingView.visibility = View.GONE
                trackClickEvent(
                    "Ad", "DISPLAY_ADS", "",
                    "${pageName}_${latestProduct.prod_name}_關閉",
                    latestProduct.detailed_URL)
            }, closeButton)
            // Tapping the icon cancels the floating countdown on actionBinder's dialog, when that
            // whole chain is non-null, and then tracks the click.
            ClickBinder.bindClick({
                actionBinder?.dialog?.binding?.tvFloatingTimeCount?.cancel()
                trackClickEvent(
                    "Ad", "DISPLAY_ADS", "",
                    "${pageName}_${latestProduct.prod_name}_點選",
                    latestProduct.detailed_URL)
            }, imageView)
            // The view is made visible only after the image request and both handlers are set up.
            floatingView.visibility = View.VISIBLE
        }
    } else if (layoutType == "PROMO_COVER") {
        val latestProduct = data.category_products?.firstOrNull()
        if (latestProduct != null) {
            // Unlike the float branch, the display event is sent as soon as a product exists,
            // before coverView is checked.
            trackClickEvent(
                "Ad", "DISPLAY_ADS", "",
                "${data.category_metadata!!.display_page}_${latestProduct.prod_name}_顯示",
                latestProduct.detailed_URL)
            if (coverView != null) {
                val pgName = data.category_metadata!!.display_page
                coverView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.mask))
                val closeBtn = coverView.findViewById<View>(R.id.close) as ImageView?
                val imgView = coverView.findViewById<View>(R.id.imageView) as ImageView?
                val imgUrl = latestProduct.prod_images_ratio1x1?.firstOrNull()
                // ImageLoadListener receives the close button, which may be null. The request is
                // then finished one way for URLs ending in ".gif" and another way for all others.
                val glideRequest = Glide.with(ctx).load(imgUrl)
                    .listener(ImageLoadListener(closeBtn))
                if (imgUrl != null && imgUrl.endsWith(".gif")) {
                    if (imgView != null) {
                        glideRequest.y().into(imgView)
                    }
                } else if (imgView != null) {
                    glideRequest.q().into(imgView)
                }
                // Each handler is bound only when its view was found in the cover layout.
                if (closeBtn != null) {
                    ClickBinder.bindClick({
                        coverView.visibility = View.GONE
                        trackClickEvent(
                            "Ad", "DISPLAY_ADS", "",
                            "${pgName}_${latestProduct.prod_name}_關閉",
                            latestProduct.detailed_URL)
                    }, closeBtn)
                }
                if (imgView != null) {
                    ClickBinder.bindClick({
                        // The cover image cancels tvCurationTimeCount rather than the floating
                        // countdown.
                        actionBinder?.dialog?.binding?.tvCurationTimeCount?.cancel()
                        trackClickEvent(
                            "Ad", "DISPLAY_ADS", "",
                            "${pgName}_${latestProduct.prod_name}_點選",
                            latestProduct.detailed_URL)
                    }, imgView)
                }
                coverView.visibility = View.VISIBLE
            } else {
                // Without a cover view, the product is shown in a PromoCoverDialog: it is passed
                // as JSON under "curation_data", with the page name under "page_name". A Context
                // that is not a FragmentActivity shows nothing.
                val activity = ctx as? FragmentActivity
                if (activity != null) {
                    val pgName2 = data.category_metadata!!.display_page
                    val dialog = PromoCoverDialog()
                    val arguments = Bundle()
                    arguments.putString("curation_data", Gson().toJson(latestProduct))
                    arguments.putString("page_name", pgName2)
                    dialog.arguments = arguments
                    dialog.show(activity.supportFragmentManager, null)
                }
            }
        }
    }
}

/** The promo functions above under the object name their callers use. */
object CategoryPromos {
    /**
     * The qualified name is required here. An unqualified call would resolve to this member and
     * call itself endlessly.
     */
    fun filterCategories(pageName: String) = app.analytics.filterCategories(pageName)

    fun bindPromoCard(
        ctx: Context,
        data: CirclePageResponse.Data,
        floatingView: ConstraintLayout?,
        coverView: ConstraintLayout?,
        actionBinder: DismissAction?
    ) = app.analytics.bindPromoCard(ctx, data, floatingView, coverView, actionBinder)
}
