package com.pelvotec.util

import android.view.View

/** Told of a tap on a list's row: the row's view, its position and the item it shows. */
fun interface OnItemClickListener<T> {
    fun onItemClick(view: View, position: Int, data: T)
}
