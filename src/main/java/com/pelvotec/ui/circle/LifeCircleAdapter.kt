package com.pelvotec.ui.circle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.AppProperty
import com.pelvotec.R

/**
 * The life-circle feed (LifeCircleFragment): one row per [LifeCircleAdapterItem], each bound by
 * its holder. The signed-in header shows the user's name and the coin total handed in through
 * [setTorroLio].
 */
class LifeCircleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data = mutableListOf<LifeCircleAdapterItem>()

    /** The coin total the user header shows; "-" until the first fetch. */
    private var totalTorroLio = "-"

    fun setTorroLio(total: String) {
        totalTorroLio = total
        data.forEachIndexed { index, item -> if (item is LifeCircleAdapterItem.UserHeader) notifyItemChanged(index) }
    }

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    fun addContent(list: List<LifeCircleAdapterItem>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    /** The position of the section whose category id is [name], or -1 when the feed has none. */
    fun findItemPosition(name: String): Int = data.indexOfFirst {
        when (it) {
            is LifeCircleAdapterItem.CircleShortCutList -> it.data?.category_metadata?.id == name
            is LifeCircleAdapterItem.BarLine -> it.data?.category_metadata?.id == name
            is LifeCircleAdapterItem.AdBannerList -> it.data.category_metadata?.id == name
            is LifeCircleAdapterItem.EDMBannerHeader -> it.data.firstOrNull()?.metadata?.id == name
            else -> false
        }
    }

    /** Rereads the nickname into the user header, with the view model's "Hi" when it is empty. */
    fun refreshNickName() {
        data.forEachIndexed { index, item ->
            if (item is LifeCircleAdapterItem.UserHeader) {
                data[index] = LifeCircleAdapterItem.UserHeader(AppProperty.nickName.run { if (isNullOrEmpty()) "Hi" else this })
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = when (data[position]) {
        is LifeCircleAdapterItem.LoginHeader -> TYPE_LOGIN_HEADER
        is LifeCircleAdapterItem.UserHeader -> TYPE_USER_HEADER
        is LifeCircleAdapterItem.CircleShortCutList -> TYPE_SHORTCUT
        is LifeCircleAdapterItem.BarLine -> TYPE_BAR_LINE
        is LifeCircleAdapterItem.AdBannerList -> TYPE_AD_BANNER_LIST
        is LifeCircleAdapterItem.EDMBannerHeader -> TYPE_EDM_BANNER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_LOGIN_HEADER -> LoginHeaderViewHolder(inflater.inflate(R.layout.holder_life_circle_login, parent, false))
            TYPE_USER_HEADER -> UserHeaderViewHolder(inflater.inflate(R.layout.holder_life_circle_user, parent, false))
            TYPE_SHORTCUT -> CircleShortCutViewHolder(inflater.inflate(R.layout.holder_life_shortcut_list, parent, false))
            TYPE_BAR_LINE -> ScrollingTextViewHolder(inflater.inflate(R.layout.holder_life_circle_scrolling_text, parent, false))
            TYPE_AD_BANNER_LIST -> AdBannerListViewHolder(inflater.inflate(R.layout.holder_circle_ad_banner_list, parent, false))
            // The 2x1 banners carry their title over the picture, so the mask is on.
            else -> EDMBannerViewHolder(inflater.inflate(R.layout.holder_life_circle_edm_banner, parent, false), true)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = data[position]) {
            is LifeCircleAdapterItem.LoginHeader -> (holder as LoginHeaderViewHolder).bind()
            is LifeCircleAdapterItem.UserHeader -> (holder as UserHeaderViewHolder).bind(item.name, totalTorroLio)
            is LifeCircleAdapterItem.CircleShortCutList -> (holder as CircleShortCutViewHolder).bind(item.data)
            is LifeCircleAdapterItem.BarLine -> (holder as ScrollingTextViewHolder).bind(item.data)
            is LifeCircleAdapterItem.AdBannerList -> (holder as AdBannerListViewHolder).bind(item.data, position = position)
            is LifeCircleAdapterItem.EDMBannerHeader -> (holder as EDMBannerViewHolder).bind(item.data)
        }
    }

    companion object {
        private const val TYPE_LOGIN_HEADER = 0
        private const val TYPE_USER_HEADER = 1
        private const val TYPE_SHORTCUT = 2
        private const val TYPE_BAR_LINE = 3
        private const val TYPE_AD_BANNER_LIST = 4
        private const val TYPE_EDM_BANNER = 5
    }
}
