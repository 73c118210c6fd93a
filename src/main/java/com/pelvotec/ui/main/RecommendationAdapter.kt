/*
 * Shows a list of recommendation items, each given as a string map, in a RecyclerView.
 * onBindViewHolder hands the map at each position to the inner ViewHolder. The ViewHolder loads
 * the "img" value with Glide and fills the title and price text. A tap on any item opens the same
 * fixed web page in a WebFragment, whatever the item holds.
 */
package com.pelvotec.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.web.WebFragment

/**
 * With the default empty list, getItemCount returns 0 and no rows are shown.
 */
class RecommendationAdapter (val list:List<Map<String, String>> = ArrayList())
    : RecyclerView.Adapter<RecommendationAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationAdapter.ViewHolder
    {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_recommendation, null))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val price: TextView = itemView.findViewById(R.id.price)

        fun bind(data:Map<String, String>)
        {
            // centerCrop scales the image to fill the ImageView and crops the overflow. The
            // placeholder shows until loading finishes.
            Glide.with(itemView.context)
                .load(data["img"])
                .centerCrop()
                .placeholder(R.drawable.ic_default_img)
                .into(image)
            // A missing "title" or "price" key gives null, and a TextView shows null as empty
            // text.
            title.text = data["title"]
            price.text = data["price"]
            // The listener is replaced on every bind, so a recycled view keeps only the latest
            // handler. The handler ignores data, so every item leads to the same page.
            itemView.setOnSingleClickListener {
                (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance("https://www.carrier.example/"))
            }
        }
    }
}
