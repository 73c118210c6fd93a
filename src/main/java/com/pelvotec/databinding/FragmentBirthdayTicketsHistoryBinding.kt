package com.pelvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.databinding.IncludedRoot

/** The views of fragment_birthday_tickets_history: the loading overlay, the used tickets and the empty state. */
class FragmentBirthdayTicketsHistoryBinding(
    val root: View,
    val progressDialog: IncludedRoot,
    val empty: TextView
) {
    /** The used tickets, filled by LambdaDispatcher kind 5. */
    val list: RecyclerView = root.findViewById(R.id.birthday_tickets_history_list)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBirthdayTicketsHistoryBinding {
            val root = inflater.inflate(R.layout.fragment_birthday_tickets_history, parent, attachToParent)
            return FragmentBirthdayTicketsHistoryBinding(
                root,
                IncludedRoot(root.findViewById(R.id.birthday_tickets_history_progress_dialog)),
                root.findViewById(R.id.birthday_tickets_history_empty)
            )
        }
    }
}
