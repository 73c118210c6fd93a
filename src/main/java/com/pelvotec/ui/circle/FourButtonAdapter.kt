/*
 * Lists ServiceSubModel entries as items with an icon and a title, inflated from
 * holder_circle_four_button_item. A click logs a tracking event and then either calls the model's
 * own listener or, when none is set, opens a WebFragment for the model's url in the host activity.
 * Item count follows the size of the list as given.
 */
package com.pelvotec.ui.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.service.ServiceSubModel
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.TrackManager

class FourButtonAdapter(private val list: List<ServiceSubModel>) : RecyclerView.Adapter<FourButtonAdapter.ViewHolder>(){

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val desc : TextView = itemView.findViewById(R.id.desc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_circle_four_button_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The click listener is set on every bind and captures this position's model, so a recycled
     * holder never acts on an earlier item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        holder.icon.setImageResource(model.iconRes)
        holder.desc.text = model.title
        holder.run {
            itemView.setOnSingleClickListener {
                TrackManager.event("Life", "CLICK","button", model.title.toString())
                // The fallback casts the view's context to FragmentActivity, so items without a
                // listener must be shown inside one or the click throws ClassCastException.
                if(model.listener != null){
                    model.listener?.invoke(it.context, model)
                }else{
                    (it.context as FragmentActivity).addFragment(WebFragment.newInstance(model.url))
                }
            }
        }
    }
}
