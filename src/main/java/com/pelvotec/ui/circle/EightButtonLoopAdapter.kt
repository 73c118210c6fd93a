/*
 * Shows EightButtonInfoDataModel items in a RecyclerView and uses Glide to load each item's center
 * and header images. When categoryProduct is set, its 1x1 and 2x3 product images are used in place
 * of the drawable resources. setList copies the input, adds wrap-around items at both ends and
 * refreshes everything. A click on an item passes it to clickListener, which setOnClickListener
 * assigns.
 */
package com.pelvotec.ui.circle

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener

class EightButtonLoopAdapter(val context: Context) :
    RecyclerView.Adapter<EightButtonLoopAdapter.ViewHolder>() {
    /**
     * Holds the padded list, so for more than one input item its size is the input size plus 2.
     */
    var data: MutableList<EightButtonInfoDataModel> = mutableListOf()
    var clickListener: ((EightButtonInfoDataModel) -> Unit)? = null
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: EightButtonInfoDataModel) {
            itemView.findViewById<TextView>(R.id.txt_title).text = item.title
            itemView.findViewById<TextView>(R.id.txt_content).text = item.content
            // Views are recycled, so the mask is hidden on every bind. Only a successful header
            // load shows it again.
            itemView.findViewById<View>(R.id.ic_mask).visibility = View.GONE
            // clickListener is read when the click happens, so a listener set after binding still
            // applies.
            itemView.setOnSingleClickListener {
                clickListener?.invoke(item)
            }
            val iconImgRes = item.categoryProduct?.prod_images_ratio1x1?.firstOrNull()
            itemView.findViewById<ImageView>(R.id.img_center).visibility = View.VISIBLE
            // When categoryProduct is set, the product image is loaded even if centerImgRes is
            // set. With neither image, the view is made INVISIBLE and keeps its layout space.
            if (item.centerImgRes != -1 || !iconImgRes.isNullOrEmpty()) Glide
                .with(itemView.context)
                .load(if (item.categoryProduct != null) iconImgRes else item.centerImgRes)
                .centerCrop()
                .placeholder(R.drawable.ic_default_img)
                .into(itemView.findViewById(R.id.img_center))
            else itemView.findViewById<ImageView>(R.id.img_center).visibility = View.INVISIBLE
            // The header image uses headerImgRes only when there is no product. Otherwise it uses
            // the first 2x3 product image.
            Glide.with(itemView.context)
                .load(
                    if (item.categoryProduct == null) {
                        item.headerImgRes
                    } else {
                        item.categoryProduct?.prod_images_ratio2x3?.firstOrNull()
                    }
                )
                .centerCrop()
                .listener(object : RequestListener<Drawable> {
                    // The mask is only shown once the header image has loaded
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        itemView.findViewById<View>(R.id.ic_mask).visibility = View.VISIBLE
                        // Returning false lets Glide still put the drawable into the target view.
                        return false
                    }

                    // Returning false keeps Glide's usual failure handling, and the mask stays
                    // hidden.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean = false
                })
                .placeholder(R.drawable.ic_default_img_rectangle)
                .into(itemView.findViewById(R.id.img_header))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view is inflated against parent without attaching, so RecyclerView can attach it and
        // the parent's layout params still apply.
        val view = LayoutInflater.from(context).inflate(R.layout.holder_eight_button_loop_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = data.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    fun setList(data: List<EightButtonInfoDataModel>) {
        this.data.clear()
        this.data.addAll(data)
        // Pad both ends with the opposite item so the list can loop
        if (data.size > 1) {
            // For example, [A,B,C] becomes [C,A,B,C,A]. A one-item or empty list stays as it is.
            this.data.add(data[0])
            this.data.add(0, data.last())
        }
        // The whole contents change, so a full refresh is used.
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: (EightButtonInfoDataModel) -> Unit) {
        clickListener = listener
    }
}
