/*
 * Product helpers: sharing a product link through the system chooser, building a semicolon-joined
 * product key, choosing a detail URL or numeric layout category from product_layout_type, and
 * serializing a section's category id and model metadata to JSON.
 */
package app.life

import android.content.Context
import android.content.Intent
import app.analytics.trackClickEvent
import app.layout.ProductLayouts
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.util.LogUtil
import com.google.gson.Gson

fun shareProduct(
    context: Context,
    product: CirclePageResponse.Data.CategoryProduct?,
    metadata: CirclePageResponse.Data.CategoryMetadata?
) {
    val shareUrl = "https://digital.example/deeplink?fetchproduct=${product?.prod_id}"
    // A fixed name is used when the product or its name is null.
    val productName = product?.prod_name ?: "商品名稱"

    // For example, category "Sale" and product "Tea" log "Sale_Tea_分享".
    trackClickEvent("Other", "CLICK", "button", "${metadata?.display_name}_${product?.prod_name}_分享")

    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        val shareMessage =
            "Hi,我發現超棒的好東西${productName}，一起來看看吧!$shareUrl"
        putExtra(Intent.EXTRA_TEXT, shareMessage)
        type = "text/plain"
    }

    context.startActivity(Intent.createChooser(shareIntent, "請選擇分享工具"))
}

fun CirclePageResponse.Data.CategoryProduct.getProductKey(): String {
    // For example, prefix "A" and id "12" give "A;12", or "A;12;x" with suffix "x"; an empty
    // suffix is treated like null.
    return if (prod_id_suffix.isNullOrEmpty()) {
        "${partner_prefix};${prod_id}"
    } else {
        "${partner_prefix};${prod_id};${prod_id_suffix}"
    }
}

fun CirclePageResponse.Data.CategoryProduct.getDetailedUrlForLayout(): String? {
    return when (ProductLayouts.fromValue(product_layout_type)) {
        // Only these three layouts expose detailed_URL; every other layout gets null.
        ProductLayouts.catCombo3, ProductLayouts.catCombo3Ex, ProductLayouts.catCS3 -> detailed_URL
        else -> null
    }
}

fun CirclePageResponse.Data.toJson(): String? {
    // Any exception while serializing is logged and yields null.
    try {
        val g1 = Gson()
        return g1.toJson(
            CategoryKeyList(
                arrayOf(
                    CategoryKey(
                        category_metadata?.id,
                        model_metadata
                    )
                )
            )
        )
    } catch (e: Exception) {
        LogUtil.exception(e)
        return null
    }
}

fun CirclePageResponse.Data.CategoryProduct.getLayoutCategory(): Int {
    // catCombo3Ex maps to 1, catCombo3 and catCS3 to 2, and every other layout to 0.
    return when (ProductLayouts.fromValue(product_layout_type)) {
        ProductLayouts.catCombo3Ex -> 1
        ProductLayouts.catCombo3, ProductLayouts.catCS3 -> 2
        else -> 0
    }
}
