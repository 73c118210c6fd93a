/*
 * Feeds a looping banner pager from a list that setList pads with wrap-around copies. Each bound
 * page hides its text views and loads its image through Glide. The mask overlay is shown or hidden
 * from isMask once the image is ready. A click reports the page's position, read back from the
 * view tag, together with the item's product and metadata to the listener set by
 * setOnViewPagerTouchListener.
 */
package com.pelvotec.ui.circle

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class BannerAdapter(val context: Context) : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {

    private var listener : OnViewPagerTouchListener? = null

    var data = mutableListOf<CircleBannerDataModel>()
    private var isMask = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.holder_custome_recycle_banner, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(position, data[position])
    }

    fun setList(data : List<CircleBannerDataModel>){
        this.data.clear()
        this.data.addAll(data)
        // Wrap-around copies: the first item at the end, the last item at the start
        if(data.size > 1) {
            // Reads from the parameter, not the padded list. For [A, B, C], adding first gives [A,
            // B, C, A] and inserting gives [C, A, B, C, A], so position 1 holds the first real
            // item. One item or none gets no copies.
            this.data.add(data[0])
            this.data.add(0, data.last())
        }
        notifyDataSetChanged()
    }

    fun setOnViewPagerTouchListener(listener: OnViewPagerTouchListener){
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(index: Int?, item : CircleBannerDataModel) {

            itemView.run {
                // Stores the padded position, so a click on the first real item of a multi-item
                // list reports 1, not 0.
                tag = index

                // All five text views are hidden on every bind, so title, desc, price and torrolio
                // from the model are never shown here.
                findViewById<TextView>(R.id.title).isVisible = false
                findViewById<TextView>(R.id.des).isVisible = false
                findViewById<ImageView>(R.id.icPrice).isVisible = false
                findViewById<TextView>(R.id.textTorroLio).isVisible = false
                findViewById<TextView>(R.id.textPrice).isVisible = false

                Glide.with(context).load(item.imgUrl)
                    .centerCrop()
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide go on with its own failure handling. The
                            // mask is not touched, so a recycled view keeps its earlier mask
                            // state.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // isMask is read when the load finishes, not when bind is called.
                            if(isMask){
                                findViewById<View>(R.id.icMask).isVisible = true
                            }else{
                                findViewById<View>(R.id.icMask).isVisible = false
                            }
                            return false
                        }
                    })
                    .placeholder(R.drawable.ic_default_img)
                    .skipMemoryCache(true)
                    .into(findViewById<ImageView>(R.id.image))

                setOnSingleClickListener {
                    // The cast uses as?, so the reported index is null if the tag is not an Int.
                    listener?.onClick(tag as? Int, item.product, item.metadata)
                }
            }


        }

    }

    interface OnViewPagerTouchListener{
        fun onClick(index: Int?, product: CirclePageResponse.Data.CategoryProduct?, metadata: CirclePageResponse.Data.CategoryMetadata?)
    }

    /**
     * Changes only loads that finish after this call. Masks already shown stay as they are until
     * the item is bound again, because nothing here triggers a rebind.
     */
    fun setEnableMask(enable : Boolean){
        isMask = enable
    }

}
