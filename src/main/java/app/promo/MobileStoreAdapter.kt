/*
 * Renders a store home page as a RecyclerView list of eight kinds of HomeItem. getItemViewType
 * maps each item's class to a number from 1 to 8. onCreateViewHolder inflates the layout and
 * holder that match that number. onBindViewHolder then casts the holder back by the item's class
 * and fills in images through Glide, texts and click listeners. All three methods must agree on
 * the mapping, since a mismatch makes the cast in onBindViewHolder throw ClassCastException. The
 * shared items list must be assigned before the RecyclerView first asks for a count.
 */
package app.promo

import app.coffee.ClickActionHandler as ProductClickAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvotec.R
import app.home.ClickDispatcher as DataClickAction
import app.filter2.ClickBinder.setOnClick
import app.tasks.ClickHandler3 as ProductClickHandler
import com.pelvotec.ui.circle.EmptyViewHolder as EmptyHolder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import app.config.dpToPx

/**
 * Holds no state besides items, and every bind rereads the item at its position. Assigning items
 * does not notify the adapter, so changes only show after a notify call.
 */
class MobileStoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the first layout, since reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException; getItemCount and both other overrides read it.
     */
    lateinit var items: List<HomeItem>

    override fun getItemCount() = items.size
    /**
     * The when is returned as a value and has no else branch, so it compiles only while it covers
     * every HomeItem subtype; a new subtype needs a number here and a case in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        items[position].run {
            return when (this) {
                is HeaderItem -> 1

                is FourActionItem -> 2

                is ImageTwoActionItem -> 3

                is ImageBannerItem -> 4

                is AdBannerListItem -> 5

                is ScrollingTextItem -> 6

                is HeartDiscoveryItem -> 7

                is SpacerItem -> 8
            }
        }

    }

    /**
     * The holder class chosen for each number here is the one onBindViewHolder later casts to, so
     * the two lists of numbers and classes must stay in step.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                // Each inflate passes parent so the layout's params apply, with attachToRoot false
                // because RecyclerView attaches holders itself.
                LayoutInflater.from(parent.context).inflate(R.layout.holder_ms_header, parent, false)
                    .run {
                        return TicketBannerViewHolder(this)
                    }
            }
            2 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.holder_ms_four_action, parent, false)
                    .run {
                        return CategoryViewHolder(this)
                    }

            }
            3 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.holder_ms_image_two_action, parent, false)
                    .run {
                        return ImageTwoActionViewHolder(this)
                    }
            }

            4 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.holder_ms_banner, parent, false)
                    .run {
                        return ImageBannerViewHolder(this)
                    }

            }
            5 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.holder_ms_ad_banner_list, parent, false)
                    .run {
                        return AdBannerListViewHolder(this)
                    }
            }
            6 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.holder_ms_scrolling_text, parent, false)
                    .run {
                        return ScrollingTextViewHolder(this)
                    }
            }
            7 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.holder_ms_heart_discovery, parent, false)
                    .run {
                        return ArticleViewHolder(this)
                    }
            }
            // A spacer (8) and any unknown number fall through to the shared blank holder below.
            8 -> {
            }
            else -> {
            }
        }
        // A bare View with no layout params or content; onBindViewHolder has no branch for
        // SpacerItem, so nothing is bound into these holders.
        return EmptyHolder(View(parent.context))
    }


    /**
     * Picks the branch by the item's class and casts the holder to the class built for that item's
     * view type. Each branch overwrites or resets what it shows, because holders are recycled
     * between positions.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder.run {
            val item = items[position]
            // The cast holds only because getItemViewType returns 1 for this item, so
            // onCreateViewHolder built a TicketBannerViewHolder.
            if (item is HeaderItem) {
                with(this@run as TicketBannerViewHolder) {
                    val recommendButton = recommendButton
                    item.data.run {
                        // The two buttons are nullable on the holder, so a listener is attached
                        // only to the buttons that are present.
                        val ticketsButton = ticketsButton
                        // Indexes 0 and 1 tell TicketBannerClickListener which of the two header
                        // buttons was pressed.
                        ticketsButton?.let { setOnClick(TicketBannerClickListener(this@with, 0), it) }
                        val orderButton = orderButton
                        orderButton?.let { setOnClick(TicketBannerClickListener(this@with, 1), it) }
                        // An empty or null category_products list leaves the product null.
                        val product = category_products?.firstOrNull()
                        // A missing category name becomes an empty string before it reaches the
                        // click action.
                        val name = category_metadata?.display_name ?: ""
                        recommendButton.text = product?.prod_name ?: ""
                        // The image goes into HeaderImageTarget rather than straight into a view.
                        // When there is no product or no square image, a null model is loaded.
                        Glide.with(itemView.context)
                            .load(product?.prod_images_ratio1x1?.getOrNull(0))
                            .into(HeaderImageTarget(this@with))
                        // The listener gets the product even when it is null, together with the
                        // section data and the category name.
                        setOnClick(ProductClickAction(product, this@with, name, item.data, 4), recommendButton)
                    }

                }

            }else if (item is FourActionItem) {
                with(this as CategoryViewHolder) {
                    val data = item.data
                    val image1 = image1
                    val image2 = image2
                    val image3 = image3
                    val image4 = image4
                    // Only indexes 0 to 3 are bound; extra products are ignored. The four slots are
                    // cleared first, so slots beyond a shorter (or null) list show and open nothing
                    // of what a recycled holder showed before.
                    listOf(image1, image2, image3, image4).forEach {
                        Glide.with(itemView.context).clear(it)
                        it.setOnClickListener(null)
                    }
                    listOf(name1, name2, name3, name4).forEach { it.text = "" }
                    // A null list skips the loop and leaves all four slots cleared; for example,
                    // three products fill slots 1 to 3 and slot 4 stays blank.
                    data.category_products?.forEachIndexed { index, product ->
                        when (index) {
                            0 -> {
                                Glide.with(itemView.context)
                                    .load(product.prod_images_ratio1x1?.firstOrNull())
                                    .placeholder(android.R.color.transparent)
                                    .centerCrop()
                                    .into(image1)
                                name1.text = product.prod_name
                                // Each slot's listener is built from its own product, so each tile
                                // reports the product it shows.
                                setOnClick(CategoryProductClickListener(product, this, data), image1)
                            }
                            1 -> {
                                Glide.with(itemView.context)
                                    .load(product.prod_images_ratio1x1?.firstOrNull())
                                    .placeholder(android.R.color.transparent)
                                    .centerCrop()
                                    .into(image2)
                                name2.text = product.prod_name
                                setOnClick(CategoryProductClickListener(product, this, data), image2)
                            }
                            2 -> {
                                Glide.with(itemView.context)
                                    .load(product.prod_images_ratio1x1?.firstOrNull())
                                    .placeholder(android.R.color.transparent)
                                    .centerCrop()
                                    .into(image3)
                                name3.text = product.prod_name
                                setOnClick(CategoryProductClickListener(product, this, data), image3)
                            }
                            3 -> {
                                Glide.with(itemView.context)
                                    .load(product.prod_images_ratio1x1?.firstOrNull())
                                    .placeholder(android.R.color.transparent)
                                    .centerCrop()
                                    .into(image4)
                                name4.text = product.prod_name
                                setOnClick(CategoryProductClickListener(product, this, data), image4)
                            }

                        }

                    }
                }
            } else if (item is ImageTwoActionItem) {
                with(this as ImageTwoActionViewHolder) {
                    val data = item.data
                    // An empty product list leaves the left card blank, while the right card uses
                    // getOrNull(1) and stays blank when there is only one product.
                    val product = data.category_products?.firstOrNull()
                    // Placeholder and error both use the default image, and the corners are
                    // rounded by 4 dp converted to pixels through dpToPx.
                    Glide.with(itemView.context)
                        .load(product?.prod_images_ratio2x3?.first())
                        .placeholder(R.drawable.ic_default_img)
                        .centerCrop()
                        .transform(RoundedCornersTransform(dpToPx(4)))
                        .error(R.drawable.ic_default_img)
                        .into(imageLeft)
                    setOnClick(ProductClickHandler(product, this, data, 19), cardLeft)
                    val product1 = data.category_products?.getOrNull(1)
                    Glide.with(itemView.context)
                        .load(product1?.prod_images_ratio2x3?.first())
                        .placeholder(R.drawable.ic_default_img)
                        .centerCrop()
                        .transform(RoundedCornersTransform(dpToPx(4)))
                        .error(R.drawable.ic_default_img)
                        .into(imageRight)
                    setOnClick(ProductClickAction(product, product1, this, data, 5), cardRight)
                }

            } else if (item is ImageBannerItem) {
                with(this as ImageBannerViewHolder) {
                    val data = item.data
                    val image = image
                    // An empty or null product list leaves the image on the error drawable.
                    val product = data.category_products?.firstOrNull()
                    // Uses the first product's 2:1 image, where the other sections load square or
                    // 2:3 images.
                    Glide.with(holder.itemView.context)
                        .load(product?.prod_images_ratio2x1?.first())
                        .placeholder(R.drawable.ic_default_img)
                        .centerCrop()
                        .transform(RoundedCornersTransform(dpToPx(4)))
                        .error(R.drawable.ic_default_img)
                        .into(image)
                    setOnClick(ProductClickHandler(product, this, data, 18), image)
                }

            }else if (item is AdBannerListItem) {
                with(this as AdBannerListViewHolder) {
                    val data = item.data
                    val titleView = titleView
                    // The display name serves both as the title and as the prefix passed to
                    // AdBannerAdapter.
                    val moreName = data.category_metadata?.display_name

                    // A null display name clears the title text.
                    titleView.text = moreName

                    val more = more
                    setOnClick(DataClickAction(13, data, this), more)

                    // A missing or non-positive limit shows every product; for example, a limit of
                    // 3 over five products keeps indexes 0, 1 and 2.
                    val max = data.category_metadata?.max_amount_on_homepage ?: 0
                    val products = if (max > 0)
                        data.category_products?.filterIndexed { index, any ->
                            index < max
                        } else data.category_products
                    val adapter =
                        AdBannerAdapter(data.category_metadata, products, "${moreName}_")
                    // A new adapter is set on every bind, so a recycled holder never keeps the
                    // previous section's products.
                    recyclerView.adapter = adapter
                }
            } else if (item is ScrollingTextItem) {
                with(this as ScrollingTextViewHolder) {
                    val promoText = promoTextView
                    val data = item.data
                    // Each product adds one entry, and a null name becomes an empty string, so
                    // entries stay aligned with product positions. Null data or a null list gives
                    // an empty list.
                    val strings = arrayListOf<String>()
                    data?.category_products?.forEach {
                        strings.add(it.prod_name ?: "")
                    }
                    // The whole list is handed to the custom text view at once, replacing what a
                    // recycled holder showed.
                    promoText.data = strings
                    setOnClick(DataClickAction(14, this, data), promoText)
                }
            } else if (item is HeartDiscoveryItem) {
                with(this as ArticleViewHolder) {
                    // Only the first two articles are shown. getOrNull leaves a side's values null
                    // when the list is null or has fewer than two articles.
                    val articles = item.articles
                    val layout = itemView
                    val context = layout.context

                    // the trailing '/' is dropped before an article's img path is appended
                    val head = "https://www.store.example/".removeSuffix("/")
                    val article1 = articles?.getOrNull(0)
                    val article2 = articles?.getOrNull(1)

                    // If the article or its img is null, string concatenation appends the text
                    // null to the base before Glide loads it.
                    Glide.with(context)
                        .load(head + article1?.img)
                        .placeholder(android.R.color.transparent)
                        .error(R.drawable.ic_default_img)
                        .centerCrop()
                        .into(image1)

                    Glide.with(context)
                        .load(head + article2?.img)
                        .placeholder(android.R.color.transparent)
                        .error(R.drawable.ic_default_img)
                        .centerCrop()
                        .into(image2)
                    // Null articles clear the brief and title texts.
                    brief1.text = article1?.brief
                    brief2.text = article2?.brief
                    title1.text = article1?.title
                    title2.text = article2?.title

                    // Indexes 0 and 1 tell the listeners which card or share button was pressed.
                    // The article passed may be null, and the link listener also receives the same
                    // base string used for the images.
                    setOnClick(ArticleLinkClickListener(article1, this, head, 0), card1)
                    setOnClick(ArticleLinkClickListener(article2, this, head, 1), card2)
                    setOnClick(ArticleShareClickListener(article1, 0), share1)
                    setOnClick(ArticleShareClickListener(article2, 1), share2)
                }
            }

        }
    }
}
