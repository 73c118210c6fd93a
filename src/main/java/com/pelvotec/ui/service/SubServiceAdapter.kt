/*
 * Shows service entries in a RecyclerView, each with a title and an icon, plus a content line when
 * showContent is set. The row layout is picked once at construction. setList replaces the whole
 * list. Tapping a row runs the item's own listener if it has one. Otherwise it logs a tracking
 * event and opens the item's url in a WebFragment added to the hosting activity.
 */
package com.pelvotec.ui.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.TrackManager

class SubServiceAdapter(
    private var list: List<ServiceSubModel> = listOf(),
    private val showContent: Boolean = false,
    private val isGravityCenter: Boolean = false
) :
    RecyclerView.Adapter<SubServiceAdapter.ViewHolder>() {

    fun setList(list: List<ServiceSubModel>) {
        this.list = list
        // No diff is computed, so every row is rebound after the list is swapped.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val bg: ConstraintLayout = itemView.findViewById(R.id.bg)
        val content: TextView = itemView.findViewById(R.id.content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // isGravityCenter is fixed in the constructor, so every row in one adapter uses the same
        // layout.
        val view = if (isGravityCenter) {
            LayoutInflater.from(parent.context).inflate(R.layout.holder_sub_service_center, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.holder_sub_service, parent, false)
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.title.text = item.title
        holder.icon.setImageResource(item.iconRes)
        holder.bg.setOnSingleClickListener {
            // The fallback runs when listener is null, or if its call returns null. It casts the
            // row's context to FragmentActivity, so rows must live in one.
            item.listener?.invoke(it.context, item) ?: run {
                TrackManager.event("Telecom", "CLICK", "button", item.title, item.url)
                (it.context as FragmentActivity).addFragment(
                    WebFragment.newInstance(item.url)
                )
            }
        }
        // Visibility is only ever set to VISIBLE, never hidden, so with showContent false the
        // layout's own default applies.
        if (showContent) {
            holder.content.visibility = View.VISIBLE
            holder.content.setText(item.content)
        }
    }
}
