/*
 * Renders a vertical list of service groups, where each row shows a main entry's title and icon
 * over a nested two-column grid of its sub-entries. Tapping a row that has sub-entries flips its
 * isExpand flag, which shows or hides the grid and turns the arrow. Tapping a row without
 * sub-entries logs a tracking event, then opens a WebFragment for the entry's url, or a
 * VoiceCommandFragment for one title that has no url. The expand state lives on the ServiceModel
 * objects themselves.
 */
package com.pelvotec.ui.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.voicecommand.VoiceCommandFragment
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.TrackManager

class ServiceAdapter(private var list: List<ServiceModel> = emptyList()) :
    RecyclerView.Adapter<ServiceAdapter.ViewHolder>() {

    /**
     * Swaps in the new list and redraws every row, so expand flags are read from the new models.
     */
    fun setList(list: List<ServiceModel>) {
        this.list = list
        notifyDataSetChanged()
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_service, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]

        // A fresh grid manager and SubServiceAdapter are set on every bind because a recycled
        // holder may have shown another group's sub-entries.
        holder.recyclerView.layoutManager = GridLayoutManager(holder.itemView.context, 2)
        holder.recyclerView.adapter = SubServiceAdapter(bean.subServiceModels)
        // Keeps the inner grid from scrolling on its own inside the outer list.
        holder.recyclerView.isNestedScrollingEnabled = false
        holder.title.text = bean.mainServiceModel.title
        holder.icon.setImageResource(bean.mainServiceModel.iconRes)

        if (bean.isExpand) {
            holder.recyclerView.visibility = View.VISIBLE
            holder.arrow.rotation = 180f
        } else {
            holder.recyclerView.visibility = View.GONE
            holder.arrow.rotation = 0f
        }

        // A group with no sub-entries has nothing to expand, so its arrow is hidden and a tap
        // navigates instead.
        if (bean.subServiceModels.isEmpty()) {
            holder.arrow.visibility = View.GONE
        } else {
            holder.arrow.visibility = View.VISIBLE
        }

        // The closure captures the model bound at this moment, and it is replaced on each bind.
        holder.item.setOnSingleClickListener { view ->
            if (bean.subServiceModels.isEmpty()) {

                // Only this title gets a prefixed tracking label; both branches pass the url.
                if (bean.mainServiceModel.title == "查詢其他帳單") {
                    TrackManager.event("Telecom", "CLICK", "button", "更多服務_${bean.mainServiceModel.title}", bean.mainServiceModel.url)
                } else {
                    TrackManager.event("Telecom", "CLICK", "button", bean.mainServiceModel.title, bean.mainServiceModel.url)
                }
                // Without a url, only the title in the when opens a screen, and any other title
                // does nothing beyond the event. The context must be a FragmentActivity, or the
                // cast throws.
                if (bean.mainServiceModel.url.isNullOrEmpty()) {
                    when (bean.mainServiceModel.title) {
                        "語音助手" -> {
                            (view.context as FragmentActivity).addFragment(VoiceCommandFragment.newInstance())
                        }
                    }
                } else {
                    (view.context as FragmentActivity).addFragment(
                        WebFragment.newInstance(bean.mainServiceModel.url)
                    )
                }

            } else {
                TrackManager.event("Telecom", "CLICK", "expand", bean.mainServiceModel.title)
                // The flag is flipped on the model, then every row is redrawn, so onBindViewHolder
                // applies the new visibility and arrow rotation.
                bean.isExpand = !bean.isExpand
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks the row's views up once per holder, not on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.title)
        val icon = itemView.findViewById<ImageView>(R.id.icon)
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
        val item = itemView.findViewById<ConstraintLayout>(R.id.item)
        val arrow = itemView.findViewById<ImageView>(R.id.arrow)
    }

}
