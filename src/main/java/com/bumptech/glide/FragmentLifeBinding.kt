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
 * The views of the life tab (layout fragment_life), named after their ids: campaignLayout the
 * campaign card, loginLayout the log-in card, recyclerViewBase the one-column list, recyclerView the
 * two-column grid, refreshLayout the pull-to-refresh layout.
 */
class FragmentLifeBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val campaignClose: ImageView,
    @JvmField val campaignIcon: ImageView,
    @JvmField val campaignLayout: ConstraintLayout,
    @JvmField val floatAd: DownloadListener,
    @JvmField val lifeProgressDialog: ConstraintLayout,
    @JvmField val loginLayout: CardHolder,
    @JvmField val mask: View,
    @JvmField val recyclerViewBase: RecyclerView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val refreshLayout: SmartRefreshLayout,
) {
    /** Shown when the one-column list comes back empty (LifeListConsumer.KeyXY). */
    val emptyView: View = root.findViewById(R.id.empty_view)
}
