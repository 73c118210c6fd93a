/*
 * Shows every voice command type except NONE as a tappable row, each with its icon and title. A
 * tap hands the row's type back to the fragment that owns this adapter.
 */
package com.pelvotec.ui.voicecommand

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener

class VoiceCommandAdapter(val fragment: VoiceCommandFragment) : RecyclerView.Adapter<VoiceCommandAdapter.ViewHolder>() {

    /**
     * This list is built once, when the adapter is created, and holds the enum constants except
     * NONE, in declaration order. Assigning a new list does not redraw the rows, because nothing
     * here calls a notify method.
     */
    var list = VoiceCommandType.getStatusList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_voice_command, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.count()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bindData(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up again on every bind, and the click listener is replaced each time. A
         * recycled holder therefore reports the item it was most recently bound to.
         */
        fun bindData(data: VoiceCommandType) {
            val icon: ImageView = itemView.findViewById(R.id.icon)
            icon.setImageResource(data.icon)

            val name: TextView = itemView.findViewById(R.id.name)
            name.text = data.title


            val container: ConstraintLayout = itemView.findViewById(R.id.container)
            // The fragment decides what a tap does with the bound type.
            container.setOnSingleClickListener {
                fragment.handleVoiceCommand(data)
            }

        }
    }


}
