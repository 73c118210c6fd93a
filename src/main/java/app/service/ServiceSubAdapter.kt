/*
 * Lists sub-service rows in a RecyclerView, with one row layout for the whole adapter chosen by
 * the ClickListener value given at construction. Binding fills the title and icon from each
 * ServiceSubModel, fills the content text only for the postpaid roaming layout, and wires a row
 * tap to the item's own listener.
 */
package app.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.filter2.ClickBinder

import com.pelvotec.R

/**
 * mainServiceModel is passed to every tapped item's listener as its second argument and may be
 * null.
 */
class ServiceSubAdapter(
    internal var items: List<ServiceSubModel> = emptyList(),
    private val subServiceType: ClickListener = ClickListener.DEFAULT,
    val mainServiceModel: ServiceSubModel? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every branch of onCreateViewHolder returns a
        // ServiceSubViewHolder.
        val viewHolder = holder as ServiceSubViewHolder
        val contentView = viewHolder.contentView
        val item = items[position]
        val title = item.title
        val content = item.content

        viewHolder.titleView.text = title
        viewHolder.iconView.setImageResource(item.iconRes)

        // Only the postpaid layout shows content; an empty string sets GONE so the view takes no
        // space, and for other types contentView is left unchanged.
        if (subServiceType == ClickListener.ROAMING_POSTPAID) {
            contentView.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
            contentView.text = content
        }

        // Tapping the row forwards the item to its listener
        ClickBinder.bind(
            { item.listener?.invoke(item, mainServiceModel) },
            viewHolder.backgroundLayout
        )
    }

    /**
     * viewType is ignored, so every row in one adapter gets the same layout; else covers DEFAULT
     * and any other value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (subServiceType) {
        ClickListener.MORE_SERVICE -> ServiceSubViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.holder_sub_service_more_service,
                parent,
                false
            )
        )

        ClickListener.ROAMING_POSTPAID -> ServiceSubViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.holder_sub_service_roaming_postpaid,
                parent,
                false
            )
        )

        ClickListener.ROAMING_PREPAID -> ServiceSubViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.holder_sub_service_roaming_prepaid,
                parent,
                false
            )
        )

        else -> ServiceSubViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.holder_sub_service_default,
                parent,
                false
            )
        )
    }
}
