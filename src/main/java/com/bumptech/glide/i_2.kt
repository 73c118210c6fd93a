package com.bumptech.glide

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cards.CardHolder
import com.pelvotec.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import listeners.DownloadListener

/**
 * The views of the life tab (layout fragment_life) under the short name LifeFragment gives them:
 * c the campaign card, f the log-in card, h the one-column list, i the two-column grid, j the
 * pull-to-refresh layout.
 */
class i_2(
    @JvmField val root: ConstraintLayout,
    @JvmField val a: ImageView,
    @JvmField val b: ImageView,
    @JvmField val c: ConstraintLayout,
    @JvmField val d: DownloadListener,
    @JvmField val e: ConstraintLayout,
    @JvmField val f: CardHolder,
    @JvmField val g: View,
    @JvmField val h: RecyclerView,
    @JvmField val i: RecyclerView,
    @JvmField val j: SmartRefreshLayout,
) {
    /** Shown when the one-column list comes back empty (LifeListConsumer.KeyXY). */
    val emptyView: View = root.findViewById(R.id.empty_view)
}
