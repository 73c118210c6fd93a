/*
 * Handles a tap on a product banner in the circle page. Each tap first builds a tracking label, an
 * item id and merged labels from the category metadata and product, then sends one click event.
 * The event's category depends on the category's assigned area. After that it takes one of two
 * paths, chosen by whether the card's phone icon is visible: a call-confirmation bottom sheet that
 * can open the dialer, or the default product action in CircleActionRouter.
 */
package app.circle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View
import android.widget.TextView
import app.analytics.AppUiHelper
import app.dialog.AppBottomSheetDialog
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.RMParameter
import extensions.throttleFirstInMillis
import text.StringUtils

/**
 * Implements (View) -> Unit, so an instance can be passed wherever a click lambda is expected; all
 * data it reports is fixed when the instance is built.
 */
internal class BannerClickListener(
    private val prefix: String,
    private val metadata: CirclePageResponse.Data.CategoryMetadata?,
    private val product: CirclePageResponse.Data.CategoryProduct?,
    private val position: Int,
    private val holder: ProductCardHolder,
    private val context: Context?
) : (View) -> Unit {

    override fun invoke(view: View) {
        // With an empty prefix, display_name "Deals", dataIndex 2, prod_name "X" and position 0,
        // this gives "Deals^2_X^1"; with prefix "home" it gives "home_Deals^2_X^1". Null fields
        // are written as the text "null", and the position is 1-based.
        val ch = if (prefix.isEmpty())
            "${metadata?.display_name}^${metadata?.dataIndex}_${product?.prod_name}^${position + 1}"
        else
            "${prefix}_${metadata?.display_name}^${metadata?.dataIndex}_${product?.prod_name}^${position + 1}"
        // A null or empty suffix uses the two-part id; otherwise the id has three parts, such as
        // "P;123;A".
        val itemId = if (product?.prod_id_suffix.isNullOrEmpty())
            StringUtils.concat(product?.partner_prefix, ";", product?.prod_id)
        else "${product?.partner_prefix};${product?.prod_id};${product?.prod_id_suffix}"
        val labels = RMParameter.mergeData(metadata?.id, metadata?.model_metadata)

        // Only the exact value "LIFE_CIRCLE" reports under "Life"; any other area, including a
        // null metadata, reports under "Telecom". Both calls are otherwise identical.
        if (metadata?.assigned_area == "LIFE_CIRCLE") {
            AppUiHelper.trackClickEvent(
                "Life",
                "CLICK",
                "banner",
                ch,
                product?.detailed_URL,
                itemId,
                labels,
                CircleActionRouter.resolveLayoutKind(product?.product_layout_type),
            )
        } else {
            AppUiHelper.trackClickEvent(
                "Telecom",
                "CLICK",
                "banner",
                ch,
                product?.detailed_URL,
                itemId,
                labels,
                CircleActionRouter.resolveLayoutKind(product?.product_layout_type),
            )
        }
        /* ---------- 立即撥號入口判斷 ---------- */
        if (holder.phoneIcon.visibility == View.VISIBLE) {
            /**
             * 「立即撥號」：
             * 1. 跳出要求用戶再次確認是否通話之 bottom sheet，並說明「此通電話不會收取任何費用」。
             **/
            val holderContext = holder.itemView.context
            // A context that is not an Activity yields null here, and the sheet is still shown.
            val activity = holderContext as? Activity
            // 畫面即將關閉時不顯示 bottom sheet
            if (activity == null || !activity.isFinishing) {
                val dialog = AppBottomSheetDialog(holderContext)
                dialog.setContentView(R.layout.bottom_sheet_has_cancel_message)
                dialog.setCanceledOnTouchOutside(true)
                val confirmButton = dialog.findViewById<TextView>(R.id.btn_confirm)
                val continueButton = dialog.findViewById<TextView>(R.id.btn_continue)
                val titleTextView = dialog.findViewById<TextView>(R.id.title)
                val contentTextView = dialog.findViewById<TextView>(R.id.content)
                confirmButton?.text = "立即撥號"
                continueButton?.text = "取消"
                titleTextView?.run {
                    visibility = View.VISIBLE
                    text = "立即撥號由專人為您服務，\n此通電話不會收取任何費用。"
                }
                contentTextView?.run {
                    visibility = View.VISIBLE
                    val htmlText = "<font color=\"#FF0000\">服務時段: 週一至週五AM9:00~PM6:00</font>"
                    val text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
                    setText(text)
                }
                confirmButton?.throttleFirstInMillis { view ->
                    /* 跳出打電話窗 */
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    // ACTION_DIAL only pre-fills the dialer and does not place the call; a null
                    // number becomes "tel:null".
                    callIntent.data = Uri.parse("tel:${product?.call_out_function_telephone_number}")
                    if (callIntent.resolveActivity(holderContext.packageManager) != null) { // 檢查是否有應用程序可以處理此意圖
                        holderContext.startActivity(callIntent)
                    }
                    // The sheet closes whether or not a dialer app was found.
                    dialog?.dismiss()
                }
                continueButton?.throttleFirstInMillis {
                    dialog.dismiss()
                }
                dialog.show()
            }

        } else if (product != null) {
            // Reached only when the phone icon is hidden; with a null product, the tap does
            // nothing beyond the tracking call.
            CircleActionRouter.handleProductActionDefault(
                metadata,
                product,
                8,
                prefix,
                context!!
            )
        }
    }
}
