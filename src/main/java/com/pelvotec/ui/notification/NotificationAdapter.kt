/*
 * Shows a RecyclerView list that mixes section-header rows and notification rows. getItemViewType
 * maps each sealed NotificationAdapterItem to a view-type code. onCreateViewHolder inflates the
 * layout for that code, and onBindViewHolder casts the holder back to fill it. The list and the
 * listener are public mutable properties set from outside. Each notification row passes its item
 * and bound position to the listener when tapped.
 */
package com.pelvotec.ui.notification

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.circle.EmptyViewHolder
import com.pelvotec.ui.notification.data.NotifyType
import com.pelvotec.util.CalendarUtil
import com.pelvotec.util.OnItemClickListener

class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnItemClickListener<NotificationItem>? = null
    /**
     * When null, getItemCount returns 0, so no rows are requested.
     */
    var list: ArrayList<NotificationAdapterItem>? = null

    companion object {
        const val TYPE_TITLE_HEADER = 1
        const val TYPE_CONTENT = 0
    }

    /**
     * Returns 2 for a null list, which onCreateViewHolder's else branch turns into a blank
     * EmptyViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list != null) {
            // The when covers both sealed subclasses, so it needs no else branch.
            when (list!![position]) {
                is NotificationAdapterItem.TitleHeader -> TYPE_TITLE_HEADER
                is NotificationAdapterItem.Content -> TYPE_CONTENT
            }

        } else {
            // no data: falls through to an empty placeholder view
            2
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TITLE_HEADER -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_notification_title_header, parent, false)
                TitleHeaderViewHolder(v)
            }
            TYPE_CONTENT -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_notification, parent, false)
                NotificationViewHolder(v)
            }
            else -> {
                // Any unknown view type gets a bare View with no layout.
                val v = View(parent.context)
                EmptyViewHolder(v)
            }
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (list != null) {
            when {
                // The casts rely on getItemViewType having given this position the matching code,
                // so the holder class always pairs with the item subclass.
                list!![position] is NotificationAdapterItem.Content -> (holder as NotificationViewHolder).bind(
                    (list?.get(position) as NotificationAdapterItem.Content).data,
                    position
                )
                list!![position] is NotificationAdapterItem.TitleHeader -> (holder as TitleHeaderViewHolder).bind(
                    (list?.get(position) as NotificationAdapterItem.TitleHeader).data
                )
            }
        }
    }

    inner class NotificationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)
        val content: TextView = itemView.findViewById(R.id.content)
        val date: TextView = itemView.findViewById(R.id.date)

        fun bind(data: NotificationItem, position: Int) {
            title.text = data.notifyTitle
            // FROM_HTML_MODE_COMPACT needs API 24 (N), so older devices use the one-argument
            // overload; toString drops the spans, leaving only plain text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                content.text =
                    Html.fromHtml(data.content, Html.FROM_HTML_MODE_COMPACT).toString()
            } else {
                content.text = Html.fromHtml(data.content).toString()
            }

            // A plain "yyyy-MM-dd" string is exactly 10 characters and prints unchanged; anything
            // longer is parsed as a full timestamp with zone offset and shortened to the
            // slash-separated date.
            if (data.sentDate.length > 10) {
                date.text = CalendarUtil.calendarToString(
                    CalendarUtil.stringToCalendar(
                        data.sentDate,
                        "yyyy-MM-dd'T'HH:mm:ssZ"
                    ),
                    "yyyy/MM/dd"
                )
            } else {
                date.text = data.sentDate
            }

            // An unrecognised type name yields null and gets the same contract icon as every
            // non-SURVEY type; only SURVEY shows the bill icon.
            val notifyType = NotifyType.getTypeForName(data.type)
            if (notifyType == null) {
                icon.setImageResource(R.mipmap.e_service_contract)
            } else {
                when (notifyType) {
                    NotifyType.SURVEY -> {
                        icon.setImageResource(R.mipmap.bill)
                    }
                    else -> {
                        icon.setImageResource(R.mipmap.e_service_contract)
                    }
                }
            }

            // Unread rows get a red circle behind the icon, read rows a gray one.
            if (data.isRead) {
                icon.setBackgroundResource(R.drawable.bg_circle_gray)
            } else {
                icon.setBackgroundResource(R.drawable.bg_circle_red)
            }

            // The position reported is the one captured when this row was last bound.
            itemView.setOnSingleClickListener {
                listener?.onItemClick(itemView, position, data)
            }
        }


    }

    inner class TitleHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.title)

        fun bind(data: String) {
            title.text = data
        }


    }


}
