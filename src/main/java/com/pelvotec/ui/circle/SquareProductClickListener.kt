/*
 * Handles a tap on a square product card. It first sends a click tracking event whose label and
 * product key are built in the same way as for rectangle cards. It then checks the phone icon on
 * the holder, which SquareViewHolder.bind shows only for price cards that have a call-out number.
 * When the icon is visible, it opens a bottom-sheet prompt whose confirm action is
 * CallOutDialClickListener; otherwise it opens the product content.
 */
package com.pelvotec.ui.circle

import android.view.View

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.RMParameter
import com.pelvotec.util.DialogUtil
import com.pelvotec.util.TrackManager

internal class SquareProductClickListener(
    private val holder: AdBannerListViewHolder.AdBannerListAdapter.SquareViewHolder,
    private val groupName: String,
    private val metadata: CirclePageResponse.Data.CategoryMetadata?,
    private val product: CirclePageResponse.Data.CategoryProduct?,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        val result =
            "${groupName.takeIf { it.isNotEmpty() }?.let { "${it}_" } ?: ""}${metadata?.display_name}^${metadata?.dataIndex}_${product?.prod_name}^${position + 1}"
        val des =
            if (product?.prod_id_suffix.isNullOrEmpty()) "${product?.partner_prefix};${product?.prod_id}"
            else "${product?.partner_prefix};${product?.prod_id};${product?.prod_id_suffix}"
        val modelPayload = RMParameter.mergeData(metadata?.id, metadata?.model_metadata)
        // "LIFE_CIRCLE" logs under "Life", any other area or null metadata under "Telecom".
        if (metadata?.assigned_area == "LIFE_CIRCLE") {
            TrackManager.event(
                "Life",
                "CLICK",
                "banner",
                result,
                product?.detailed_URL,
                des,
                recommendMode = modelPayload
            )
        } else {
            TrackManager.event(
                "Telecom",
                "CLICK",
                "banner",
                result,
                product?.detailed_URL,
                des,
                recommendMode = modelPayload
            )
        }

        // 有撥號功能時先詢問是否撥號，否則顯示商品內容
        if (holder.icPhone.visibility == View.VISIBLE) {
            DialogUtil.showHasCancelBottomSheetDialog(
                holder.itemView.context,
                "立即撥號由專人為您服務，\n此通電話不會收取任何費用。",
                "<font color=\"#FF0000\">服務時段: 週一至週五AM9:00~PM6:00</font>",
                true,
                "立即撥號",
                confirmListener = CallOutDialClickListener(holder, metadata, product)
            )
        } else {
            // With a null product nothing opens; only the tracking event is sent.
            product?.let {
                it.showProductContent(
                    holder.itemView.context,
                    groupName,
                    metadata
                )
            }
        }
    }
}
