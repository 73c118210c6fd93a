/*
 * Shows a list of banner items in a RecycleBannerView and handles banner clicks. Each click first
 * sends a tracking event and then opens the clicked product's content. The mask flag is applied
 * once, when the holder is built.
 */
package com.pelvotec.ui.circle

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.RMParameter
import com.pelvotec.util.TrackManager

class EDMBannerViewHolder(
    itemView: View,
    isMask: Boolean
) : RecyclerView.ViewHolder(itemView) {
    private val bannerView: RecycleBannerView = itemView.findViewById(R.id.bannerView)

    init {
        bannerView.setEnableMask(isMask)
    }

    /**
     * Each call replaces the banner data and registers a new click listener.
     */
    fun bind(data: List<CircleBannerDataModel>) {
        bannerView.setData(data)
        bannerView.setOnBannerClickListener(object : RecycleBannerView.OnBannerClickListener {
            override fun onClick(
                index: Int?,
                product: CirclePageResponse.Data.CategoryProduct?,
                metadata: CirclePageResponse.Data.CategoryMetadata?
            ) {
                // For example, prefix "A" and id "12" give "A;12", or "A;12;x" with suffix "x". A
                // null product gives "null;null", because string templates print null as "null".
                val s =
                    if (product?.prod_id_suffix.isNullOrEmpty()) "${product?.partner_prefix};${product?.prod_id}"
                    else "${product?.partner_prefix};${product?.prod_id};${product?.prod_id_suffix}"
                val modelMetaData = RMParameter.mergeData(metadata?.id, metadata?.model_metadata)
                // The label has the form KV^dataIndex_prod_name^index, so dataIndex 2, name "Mat"
                // and index 0 give "KV^2_Mat^0".
                TrackManager.event(
                    "Life",
                    "CLICK",
                    "banner",
                    "KV^${metadata?.dataIndex}_${product?.prod_name}^${index}",
                    product?.detailed_URL,
                    s,
                    modelMetaData
                )
                // The event is sent even when product is null, but content opens only for a
                // non-null product.
                product?.let { it.showProductContent(itemView.context, metadata = metadata) }
            }
        })
    }
}
