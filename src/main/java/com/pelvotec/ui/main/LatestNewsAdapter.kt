/*
 * Shows news items in a RecyclerView, where each item is a map from string keys to string values.
 * onCreateViewHolder inflates holder_latest_news, and onBindViewHolder hands the map at that
 * position to ViewHolder.bind. bind loads the image, fills three text fields and makes the whole
 * row open a WebFragment.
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

class LatestNewsAdapter(val list: List<Map<String, String>> = ArrayList()):
    RecyclerView.Adapter<LatestNewsAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val hint: TextView = itemView.findViewById(R.id.hint)
        private val content: TextView = itemView.findViewById(R.id.content)

        /**
         * Reads the keys img, title, hint and content, and a key missing from the map yields null
         * for that field; Glide shows the placeholder drawable while the image loads.
         */
        fun bind(data: Map<String, String>) {
            Glide.with(itemView.context)
                .load(data["img"])
                .centerCrop()
                .placeholder(R.drawable.ic_default_img)
                .into(image)

            title.text = data["title"]
            hint.text = data["hint"]
            content.text = data["content"]

            // Relies on the row's context being a FragmentActivity, and every row opens the same
            // page whatever its data holds.
            itemView.setOnSingleClickListener {
                (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance("https://www.carrier.example/"))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing the parent keeps the layout params declared on the root element.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_latest_news, parent, false)
        return ViewHolder(view)
    }

    /**
     * The count follows the list passed to the constructor, so the default empty list shows no
     * rows.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }
}
