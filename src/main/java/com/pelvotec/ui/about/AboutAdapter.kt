/*
 * RecyclerView adapter that shows ServiceSubModel entries as icon-and-title rows and routes taps
 * on them. setList swaps the whole backing list and redraws the rows. bindData fills one row and
 * installs a click handler that records a tracking event. It then either opens the entry's URL in
 * a WebFragment or hands the entry to the entry's own listener.
 */
package com.pelvotec.ui.about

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
import com.pelvotec.ui.service.ServiceSubModel
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.TrackManager

class AboutAdapter(private var list: List<ServiceSubModel> = emptyList()) :
    RecyclerView.Adapter<AboutAdapter.ViewHolder>() {

    /**
     * The list is replaced, not merged, and notifyDataSetChanged rebinds all rows, so callers pass
     * the full set each time.
     */
    fun setList(list: List<ServiceSubModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.holder_about, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(model: ServiceSubModel) {
            itemView.findViewById<ImageView>(R.id.icon).apply {
                setImageResource(model.iconRes)
            }

            itemView.findViewById<TextView>(R.id.title).apply {
                text = model.title
            }
            itemView.findViewById<ConstraintLayout>(R.id.item).apply {
                setOnSingleClickListener {
                    // The event is logged before the branch below, so it is recorded whichever way
                    // the tap is handled.
                    TrackManager.event(
                        "member",
                        "CLICK",
                        "button", model.title, model.url
                    )
                    // Entries without a listener fall back to a WebFragment for model.url, added
                    // on the hosting activity. The cast requires the row's context to be a
                    // FragmentActivity.
                    if (model.listener == null) {
                        (itemView.context as FragmentActivity).addFragment(
                            WebFragment.newInstance(
                                model.url
                            )
                        )
                    } else {
                        model.listener.invoke(it.context, model)
                    }
                }
            }

        }

    }
}
