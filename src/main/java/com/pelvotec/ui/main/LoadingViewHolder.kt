/*
 * Holder that only wraps its view and binds no data.
 */
package com.pelvotec.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
