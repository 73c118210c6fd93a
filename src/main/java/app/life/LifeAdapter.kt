/*
 * Shows a mixed feed in a RecyclerView, picking one of several holder layouts from each UiState's
 * runtime type and binding that holder from the item plus shared adapter-level fields.
 * getItemViewType maps the item class to an integer, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it and attaches click handlers through ClickBinder. The
 * caller owns items, expanded, proStatus, parentTrackName and the two fallback fields, and must
 * set them before a bind pass, because binding reads them directly rather than from the item.
 * Unknown item types fall through to an empty placeholder holder.
 */
package app.life

import android.icu.util.Calendar
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.UiActionHandler
import app.coffee.ClickActionHandler
import app.config.AppUtils
import app.config.SessionState
import app.filter2.ClickBinder
import app.tasks.ActionDispatcher2
import app.tasks.ClickHandler2
import com.pelvotec.ui.circle.EmptyViewHolder as EmptyHolder
import com.bumptech.glide.Glide
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.pro360.Pro360StatusResponse
import qa.PrefsUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds no view state of its own beyond these fields, so every bind recomputes visibility, text
 * and listeners from scratch for recycled holders.
 */
class LifeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replacing or mutating this list does not refresh the view; the caller has to issue the
     * notify call itself.
     */
    var items: MutableList<UiState> = mutableListOf()
    /**
     * Read only by the CategoryBannerUi branch, where null is treated as false before being handed
     * to the nested adapter as ticketWalletEnabled.
     */
    var expanded: Boolean? = null
    /**
     * Supplies the unread counts for the Pro360 badges; when null, both badges fall back to the
     * gray background.
     */
    var proStatus: Pro360StatusResponse.Result? = null
    /**
     * Passed to product holders and click handlers as the city or category name; an empty string
     * is used until the caller sets it.
     */
    var parentTrackName: String = ""
    /**
     * Used with fallbackText by the CategoryHeaderUi branch; if either is null or empty, the left
     * header button is built from the category's first product instead.
     */
    var fallbackTrackName: String? = null
    var fallbackText: String? = null

    override fun getItemCount(): Int = items.size

    // View types correspond to the cases in onCreateViewHolder
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is LoginItem -> 0
            is LoadingItem -> 10
            is CategoryHeaderUi -> 1
            is CategoryBannerUi -> 3
            is CategoriesItem -> 5
            is Pro360Item -> 2
            is Product1x1Desc -> 7
            is ProductNBA -> 9
            is BirthdayState -> 15
            is DiscItxItem -> 12
            is ProductDiscVod -> 13
            is DiscHeaderItem -> 14
            is Product1x1Price -> 6
            is Product2x3Desc -> 8
            else -> 11
        }

    /**
     * Each branch casts the holder with as?, so a holder of an unexpected class skips binding
     * silently instead of throwing. The when checks the item type first, so at most one branch
     * runs per position.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items[position]
        when {
            // A null category list becomes empty. A fresh LinearLayoutManager and LifeTabAdapter
            // are created on every bind, replacing whatever a recycled holder held.
            item is CategoriesItem -> (holder as? RecyclerSectionHolder)?.let {
                val categories = item.value.categories ?: emptyList()
                val recyclerView = it.recyclerView
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.adapter = LifeTabAdapter(categories, LifeTabActions(it, 0))
                // The shadow view gets the same action class as the inner list but with integer 1
                // instead of 0, while the more button receives the whole category list.
                ClickBinder.setOnClick(LifeTabActions(it, 1), it.shadowView)
                ClickBinder.setOnClick(ClickHandler2(23, categories, it), it.moreButton)
            }

            // Only makes the loading row span the full width; there is nothing else to bind.
            item is LoadingItem -> (holder as? PlaceholderViewHolder)?.let {
                AppUtils.setFullSpan(it)
            }

            // Splits category_products into two fixed entries, found by prod_id, and up to five
            // shortcut slots filled from the rest.
            item is Pro360Item -> (holder as? Pro360Holder)?.let { pro360Holder ->

                val pro360 = item.value
                val status = proStatus

                val buttons = pro360Holder.shortcutLayouts
                var helper: CirclePageResponse.Data.CategoryProduct? = null
                var course: CirclePageResponse.Data.CategoryProduct? = null

                // find returns the first match only, so a duplicate id is ignored. A null pro360
                // or product list gives null, which hides the layout with isInvisible, keeping its
                // space.
                helper = pro360?.category_products?.find { it.prod_id == "pro360_helper" }
                if (helper == null) {
                    pro360Holder.helperLayout.isInvisible = true
                } else {
                    // The short description is split on commas, so "a,b,c" becomes three entries;
                    // a null description sets null. The index -1 marks the helper and course
                    // cards, apart from the shortcut indices 0 to 4.
                    pro360Holder.helperText.data = helper.prod_short_description?.split(",")
                    pro360Holder.bindProduct(
                        helper, pro360Holder.helperLayout, null, pro360Holder.helperImage, -1
                    )
                }

                course = pro360?.category_products?.find { it.prod_id == "pro360_course" }
                if (course == null) {
                    pro360Holder.courseLayout.isInvisible = true
                } else {
                    pro360Holder.courseText.data = course.prod_short_description?.split(",")
                    pro360Holder.bindProduct(
                        course, pro360Holder.courseLayout, null, pro360Holder.courseImage, -1
                    )
                }

                // Keeps the remaining products in their original order and uses an empty list when
                // the source is null.
                val otherProducts = pro360?.category_products?.filter {
                    it.prod_id != "pro360_helper" && it.prod_id != "pro360_course"
                } ?: emptyList()

                // The loop assumes shortcutLayouts, shortcutTexts and shortcutImages each hold at
                // least five entries. With three other products, slots 0 to 2 are bound and 3 and
                // 4 hidden; with seven, only the first five appear.
                val buttonCount = 5
                for (i in 0 until buttonCount) {
                    if (i < otherProducts.size) {
                        pro360Holder.bindProduct(
                            otherProducts[i],
                            buttons[i],
                            pro360Holder.shortcutTexts[i],
                            pro360Holder.shortcutImages[i],
                            i
                        )
                    } else {
                        buttons[i].isInvisible = true
                    }
                }

                // A missing status or count becomes 0, giving the gray background; any positive
                // count switches that badge to red.
                val unreadHome = status?.unread_home ?: 0
                pro360Holder.helperNew.setBackgroundResource(
                    if (unreadHome > 0) R.drawable.bg_red_rectangle_corner_4dp
                    else R.drawable.bg_grayd7_rectangle_corner_4dp
                )
                val unreadLesson = status?.unread_lesson ?: 0
                pro360Holder.courseNew.setBackgroundResource(
                    if (unreadLesson > 0) R.drawable.bg_red_rectangle_corner_4dp
                    else R.drawable.bg_grayd7_rectangle_corner_4dp
                )
            }

            // The three product layouts share the same argument shape and differ only in holder
            // class and layout.
            item is Product1x1Desc -> (holder as? CircleCardHolder)?.let {
                it.bindItem(item.product, item.metadata, position, parentTrackName, item.rm)
            }

            item is Product1x1Price -> (holder as? ProductGridHolder)?.let {
                it.bind(item.product, item.metadata, position, parentTrackName, item.rm)
            }

            item is Product2x3Desc -> (holder as? ProductListHolder)?.let {
                it.bind(item.product, item.metadata, position, parentTrackName, item.rm)
            }

            // getOrNull returns null when the 1x1 image list is empty or absent, instead of
            // throwing.
            item is ProductNBA -> (holder as? ImageViewHolder)?.let {
                val product = item.product
                val cateData = item.metadata
                val cateName = cateData?.display_name ?: ""
                val cityName = parentTrackName
                val height = item.rm
                it.itemView.apply {
                    Glide.with(context)
                        .load(product?.prod_images_ratio1x1?.getOrNull(0))
                        .s(R.drawable.ic_default_img)
                        .into(it.imageView)

                    // The listener is set on the whole item view, so a tap anywhere on the card
                    // triggers the product click handler.
                    ClickBinder.setOnClick(
                        ProductClickHandler(
                            product,
                            it,
                            cateName,
                            cateData,
                            cityName,
                            position,
                            height
                        ),
                        this
                    )
                }
            }

            // The right and recommend buttons depend only on the paid type; the left button
            // depends on the fallback fields and the category data.
            item is CategoryHeaderUi -> (holder as? TelecomViewHolder)?.let {
                val btnGas = it.leftButton
                val btnCharge = it.rightButton
                val btnReloadPunch = it.recommendButton

                val categoryData = item.value
                // A local function called once just below, grouping the header logic.
                fun bindSingle() {
                    val categoryName = fallbackTrackName
                    val text = fallbackText
                    // Ordinals 1, 2 and 3 each set two labels and HeaderClickListener indices 0/1,
                    // 2/3 or 4/5. Any other ordinal, including 0, leaves both buttons' earlier
                    // text and listeners untouched.
                    when (SessionState.resolvePaidType().ordinal) {
                        1 -> {
                            btnCharge.text = "繳電信費"
                            ClickBinder.setOnClick(HeaderClickListener(it, 0), btnCharge)
                            btnReloadPunch.text = "帳單詳情"
                            ClickBinder.setOnClick(HeaderClickListener(it, 1), btnReloadPunch)
                        }

                        2 -> {
                            btnCharge.text = "預付卡儲值"
                            ClickBinder.setOnClick(HeaderClickListener(it, 2), btnCharge)
                            btnReloadPunch.text = "電信詳情"
                            ClickBinder.setOnClick(HeaderClickListener(it, 3), btnReloadPunch)
                        }

                        3 -> {
                            btnCharge.text = "加入星網"
                            ClickBinder.setOnClick(HeaderClickListener(it, 4), btnCharge)
                            btnReloadPunch.text = "門市查詢"
                            ClickBinder.setOnClick(HeaderClickListener(it, 5), btnReloadPunch)
                        }

                        else -> {}
                    }

                    // With fallbackText empty and a category holding products, the button shows
                    // the first product's name and image. With the category null or without
                    // products, it falls back to the possibly empty text anyway.
                    if (categoryName.isNullOrEmpty() || text.isNullOrEmpty()) {
                        if (categoryData == null || categoryData.category_products.isNullOrEmpty()) {
                            btnGas.text = text
                            ClickBinder.setOnClick(ClickHandler2(22, it, categoryName), btnGas)
                        } else {
                            val cateMaster = categoryData.category_products?.firstOrNull()
                            val cateName = categoryData.category_metadata?.display_name ?: ""

                            btnGas.text = cateMaster?.prod_name ?: ""

                            // The image goes into a ReceiptArrowTarget built from the holder
                            // rather than directly into an ImageView.
                            val request = Glide.with(it.itemView.context)
                                .load(cateMaster?.prod_images_ratio1x1?.getOrNull(0))
                            request.into(ReceiptArrowTarget(it))

                            ClickBinder.setOnClick(
                                ClickActionHandler(
                                    it,
                                    cateMaster,
                                    cateName,
                                    categoryData,
                                    3
                                ),
                                btnGas
                            )
                        }
                    } else {
                        // When both fallback values are present, they win over any category data.
                        btnGas.text = text
                        ClickBinder.setOnClick(ClickHandler2(22, it, categoryName), btnGas)
                    }
                }

                bindSingle()
            }

            // Reuses the holder's own nested adapter instead of creating one. It swaps in the
            // products and metadata, then redraws the whole list with notifyDataSetChanged. Null
            // data gives an empty list and default metadata.
            item is CategoryBannerUi -> (holder as? CategoryListHolder)?.let {
                val data = item.value
                val cpm = expanded ?: false
                it.adapter.apply {
                    items = data?.category_products ?: mutableListOf()
                    metadata = data?.category_metadata ?: CirclePageResponse.Data.CategoryMetadata()
                    ticketWalletEnabled = cpm
                }.notifyDataSetChanged()
            }

            // The version label is formatted through the R.string.version resource with a fixed
            // argument.
            item is LoginItem -> (holder as? FooterHolder)?.let {
                AppUtils.setFullSpan(it)

                it.versionView.text = it.itemView.context.getString(
                    R.string.version, "7.17.0"
                )

                // The login view, store card and service card each get their own handler; the two
                // cards use UiActionHandler codes 4 and 5.
                ClickBinder.setOnClick(LambdaDispatcher(it, 1), it.loginView)

                ClickBinder.setOnClick(UiActionHandler(4), it.storeCard)

                ClickBinder.setOnClick(UiActionHandler(5), it.serviceCard)
            }

            // item.value chooses between the collapsed and expanded forms of the birthday card.
            item is BirthdayState -> (holder as? BirthdayViewHolder)?.let {
                val expand = item.value

                fun bindBirth(cpm: Boolean) {
                    // In the false case, the current year is written to preferences under "isbh"
                    // on every bind, and the expand button and gift text are shown.
                    if (cpm == false) {
                        // Remember the year in which the birthday card was shown
                        val year0 = Calendar.getInstance()
                        val mmy = year0.get(Calendar.YEAR)
                        PrefsUtil.putInt(App.Companion.getAppContext(), "isbh", mmy)

                        it.expandButton.isVisible = true
                        it.giftText.isInvisible = false
                    } else {
                        // isGone removes the expand button from layout, while the gift text is
                        // only hidden.
                        it.expandButton.isGone = true
                        it.giftText.isVisible = false
                    }

                    // The action text gets its listener in both states.
                    ClickBinder.setOnClick(ActionDispatcher2(it, 29), it.actionText)
                }

                bindBirth(expand)
            }

            // The thumbnail, title, date and subcategory all come from nullable fields; a null
            // value leaves the text empty.
            item is DiscItxItem -> (holder as? CircleItemViewHolder)?.let {
                val product = item.value
                val cityName = parentTrackName
                it.itemView.apply {
                    Glide.with(context)
                        .load(product.product_layout_options?.content_thumbnail)
                        .c()
                        .s(R.drawable.ic_default_img)
                        .into(it.imageView)

                    it.title.text = product.product_layout_options?.title

                    // Every "-" in the start date is replaced by "/", and a null date sets null
                    // text.
                    it.date.text = product.prod_start_date?.replace("-", "/")

                    it.subcategory.text = product.subcategory_info?.subcategory_name

                    // The card and its share button both use ProductShareClickHandler, but with
                    // the first two arguments swapped, so each view uses a different constructor.
                    ClickBinder.setOnClick(
                        ProductShareClickHandler(product, it, cityName, position),
                        this
                    )

                    ClickBinder.setOnClick(
                        ProductShareClickHandler(it, product, cityName, position),
                        it.shareButton
                    )
                }
            }

            // Follows the same pattern as the DiscItxItem branch, without the title and date,
            // using ShortVideoShareClickHandler.
            item is ProductDiscVod -> (holder as? ShortVideoViewHolder)?.let {
                val product = item.product
                val cityName = parentTrackName
                it.itemView.apply {
                    Glide.with(context)
                        .load(product.product_layout_options?.content_thumbnail)
                        .c()
                        .s(R.drawable.ic_default_img)
                        .into(it.imageView)

                    it.subcategory.text = product.subcategory_info?.subcategory_name

                    ClickBinder.setOnClick(
                        ShortVideoShareClickHandler(product, it, cityName, position),
                        this
                    )

                    ClickBinder.setOnClick(
                        ShortVideoShareClickHandler(it, product, cityName, position),
                        it.shareButton
                    )
                }
            }

            // A full-span header whose whole item view opens ClickHandler2 with code 20 and the
            // current track name.
            item is DiscHeaderItem -> (holder as? FooterViewHolder)?.let {
                AppUtils.setFullSpan(it)

                val cateName = parentTrackName

                ClickBinder.setOnClick(ClickHandler2(20, it, cateName), it.itemView)
            }
        }
    }

    /**
     * Each integer from getItemViewType picks a layout. Type 11, from getItemViewType's else case,
     * and any unlisted value inflate the empty placeholder. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> FooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_login, parent, false))
            5 -> RecyclerSectionHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_tab_list, parent, false))
            2 -> Pro360Holder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_pro360, parent, false))
            3 -> CategoryListHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_shortcut_list, parent, false))
            6 -> ProductGridHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_1x1_price, parent, false))
            7 -> CircleCardHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_1x1_desc, parent, false))
            8 -> ProductListHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_2x3_desc, parent, false))
            9 -> ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_nba, parent, false))
            1 -> TelecomViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_recommend_list, parent, false))
            12 -> CircleItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_disc_itx, parent, false))
            13 -> ShortVideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_disc_vod, parent, false))
            10 -> PlaceholderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_loading, parent, false))
            15 -> BirthdayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_birthday, parent, false))

            // The banner image does not depend on the item, so it is loaded once here at creation
            // rather than on every bind. The source changes with SessionState.isGooglePlayStaging.
            14 -> {
                FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_disc_header, parent, false)).apply {
                    val imageView = this.itemView.findViewById<ImageView>(R.id.image)
                    val imageUrl =
                        if (SessionState.isGooglePlayStaging) "https://media-dev.example/heart-discovery/discovery-banner.png"
                        else "https://media.example/heart-discovery/discovery-banner.png"
                    Glide.with(this.itemView.context)
                        .load(imageUrl)
                        .d()
                        .s(R.drawable.ic_default_img)
                        .into(imageView)
                }
            }

            else -> EmptyHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_empty, parent, false))
        }
}
