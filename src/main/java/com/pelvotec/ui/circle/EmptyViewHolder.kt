/*
 * Wraps an item view for a row that binds no data.
 */
package com.pelvotec.ui.circle

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
