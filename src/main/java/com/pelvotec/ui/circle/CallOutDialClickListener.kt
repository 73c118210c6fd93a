/*
 * Used as the confirm action of the dial prompt: it logs a call event labelled with the category
 * name, then opens the phone dialer filled with the product's call-out number from the square
 * card's context.
 */
package com.pelvotec.ui.circle

import android.content.Intent
import android.net.Uri
import android.view.View

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.util.TrackManager

internal class CallOutDialClickListener(
    private val holder: AdBannerListViewHolder.AdBannerListAdapter.SquareViewHolder,
    private val metadata: CirclePageResponse.Data.CategoryMetadata?,
    private val product: CirclePageResponse.Data.CategoryProduct?
) : (View) -> Unit {
    override fun invoke(view: View) {
        TrackManager.event("Life","CLICK","banner","${metadata?.display_name}_Call_立即撥號")
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        val intent = Intent(
            Intent.ACTION_DIAL,
            Uri.fromParts("tel", product?.call_out_function_telephone_number, null)
        )
        // The new-task flag lets the dialer start even when the holder's context is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        holder.itemView.context.startActivity(intent)
    }
}
