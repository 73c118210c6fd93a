/*
 * Shows one home-page category as a titled, horizontally scrolling row of product cards. bind
 * reads the category metadata, trims the product list to the home-page limit, builds a fresh
 * AdBannerListAdapter and wires the see-more link. The adapter picks one card layout for the whole
 * row from the category's layout type. Each card holder fills its views, wires video playback and
 * sends a click tracking event before opening product content. Square cards hand their click to
 * SquareProductClickListener, which reads the phone icon visibility set during bind to choose
 * between a dial prompt and product content.
 */
package com.pelvotec.ui.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.YoutubePlayerActivity
import com.pelvotec.addFragment
import com.pelvotec.adaptiveScreenView
import app.config.AppUtils
import com.pelvotec.component.SpacesItemDecoration
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.RMParameter
import com.pelvotec.util.TrackManager

class AdBannerListViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycle)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val more: TextView = itemView.findViewById(R.id.more)
    private val groupMore: View = itemView.findViewById(R.id.group_more)
    private var adapter: AdBannerListAdapter? = null

    /**
     * Layout manager and spacing are set once per holder; adding the 10dp decoration in bind would
     * stack one more spacing on every rebind of a recycled row.
     */
    init {
        recyclerView.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(SpacesItemDecoration(AppUtils.dpToPx(10)))
    }

    fun bind(data: CirclePageResponse.Data, groupName: String = "", position: Int) {
        val circleMore = data.category_metadata
        title.text = circleMore?.display_name
        // A positive max_amount_on_homepage keeps only that many leading products, e.g. a limit of
        // 4 with 10 products keeps indices 0 to 3; a limit of 0, a negative one or null metadata
        // shows the whole list.
        val list: List<CirclePageResponse.Data.CategoryProduct>? =
            //用來限制首頁的商品數量
            when(val maxCount = circleMore?.max_amount_on_homepage ?: 0){
                in 1..Int.MAX_VALUE -> data.category_products?.filterIndexed { index, _ -> index < maxCount }
                else -> data.category_products
            }

        // A new adapter is built on every bind, so a recycled row never shows products left over
        // from the category it showed before.
        adapter = AdBannerListAdapter(list, data.category_metadata, groupName)
        recyclerView.adapter = adapter
        // INVISIBLE rather than GONE keeps the header height the same whether or not the see-more
        // link is shown.
        groupMore.visibility =
            if (circleMore?.see_more_btn == true) View.VISIBLE else View.INVISIBLE
        //更多點擊
        more.setOnSingleClickListener {
            // The tracking label joins title, data index and link text, e.g. "Deals", 3 and "More"
            // give "Deals^3_More". Opening the see-more page casts the view context to
            // FragmentActivity, so this row must live inside one.
            val result = "${title.text}^${circleMore?.dataIndex}_${more.text}"
            // The header click merges data.model_metadata, while card clicks merge the category
            // metadata's own model_metadata.
            val modelPayload = RMParameter.mergeData(circleMore?.id, data.model_metadata)
            // assigned_area decides the tracking category: "LIFE_CIRCLE" logs under "Life", any
            // other value or null under "Telecom".
            if (circleMore?.assigned_area == "LIFE_CIRCLE") {
                TrackManager.event("Life", "CLICK", "button", result, recommendMode = modelPayload)
            } else {
                TrackManager.event("Telecom", "CLICK", "button", result, recommendMode = modelPayload)
            }
            (itemView.context as FragmentActivity).addFragment(
                LifeCircleSeeMoreFragment.newInstance(
                    2, data
                )
            )

        }


    }

    /**
     * Every item in one adapter gets the same view type, because the type depends only on the
     * category metadata and not on the position.
     */
    class AdBannerListAdapter(
        val list: List<CirclePageResponse.Data.CategoryProduct>? = emptyList(),
        val metadata: CirclePageResponse.Data.CategoryMetadata? = CirclePageResponse.Data.CategoryMetadata(),
        val groupName:String
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val TYPE_SQUARE_PRICE = 1
        private val TYPE_SQUARE_DES = 2
        private val TYPE_RECTANGLE = 3



        /**
         * Matching is case-sensitive, so the strings must match exactly, "1X1" for the price card
         * and "1x1" for the other two; an unknown value or null metadata falls back to the price
         * card.
         */
        override fun getItemViewType(position: Int): Int {

            return when (metadata?.category_layout_type) {
                "STANDARD_1X1_TITLE_PRICE" -> TYPE_SQUARE_PRICE
                "STANDARD_1x1_TITLE_DESC" -> TYPE_SQUARE_DES
                "STANDARD_2x3_TITLE_DESC" -> TYPE_RECTANGLE
                else -> TYPE_SQUARE_PRICE
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Both square types inflate the same layout and holder; SquareViewHolder.bind tells
            // them apart from the metadata again.
            return when (viewType) {
                //有價格商品
                TYPE_SQUARE_PRICE ->
                    SquareViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_circle_ad_square, parent, false),
                    )
                //有描述商品
                TYPE_SQUARE_DES ->
                    SquareViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_circle_ad_square, parent, false)

                    )
                TYPE_RECTANGLE ->
                    RectangleViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_circle_ad_rectangle, parent, false)
                    )
                else ->
                    EmptyViewHolder(
                        View(parent.context)
                    )
            }
        }

        override fun getItemCount(): Int {
            // A null product list counts as empty, so the row shows no cards and onBindViewHolder
            // is never called.
            return list?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The type is derived again from the same metadata used in onCreateViewHolder, so each
            // cast matches the holder built for that type.
            when (getItemViewType(position)) {
                TYPE_SQUARE_PRICE ->
                    (holder as SquareViewHolder).bind(list?.get(position), metadata,groupName,position)
                TYPE_SQUARE_DES ->
                    (holder as SquareViewHolder).bind(list?.get(position), metadata,groupName,position)
                TYPE_RECTANGLE ->
                    (holder as RectangleViewHolder).bind(list?.get(position), metadata,groupName,position)
            }
        }

        class SquareViewHolder(
            itemView: View, adaptiveWidth: Boolean = false
        ) : RecyclerView.ViewHolder(itemView) {
            private val img: ImageView = itemView.findViewById(R.id.imageView)
            private val title: TextView = itemView.findViewById(R.id.textView16)
            private val price: TextView = itemView.findViewById(R.id.textView14)
            private val torrolio: TextView = itemView.findViewById(R.id.textView13)
            private val fIcon: ImageView = itemView.findViewById(R.id.imageView10)
            private val content: TextView = itemView.findViewById(R.id.content)
            private val tag: TextView = itemView.findViewById(R.id.tv_tag)
            private val priceLayout: View = itemView.findViewById(R.id.layout_price)
            private val plusSymbol: View = itemView.findViewById(R.id.tv_plus)
            private val player: View = itemView.findViewById(R.id.iv_player)
            /**
             * Left public because SquareProductClickListener reads its visibility to decide
             * whether a tap offers a phone call.
             */
            val icPhone: ImageView = itemView.findViewById(R.id.ic_phone)

            init {
                // Only when adaptiveWidth is true and adaptiveScreenView gives a result is that
                // result's width copied to the image height; the adapter builds holders with the
                // default false.
                if (adaptiveWidth) {
                    itemView.adaptiveScreenView(2, AppUtils.dpToPx(10))?.let {
                        img.layoutParams.height = it.width
                    }
                }
            }

            fun bind(
                data: CirclePageResponse.Data.CategoryProduct?,
                metadata: CirclePageResponse.Data.CategoryMetadata?,
                groupName: String = "",
                position: Int
            ) {
                // getOrNull avoids an exception when the 1x1 image list is empty.
                Glide.with(itemView.context).load(data?.prod_images_ratio1x1?.getOrNull(0))
                    .centerCrop().placeholder(R.drawable.ic_default_img).into(img)

                // A recycled holder keeps its old visibility, so each branch sets every view it
                // relies on. Any other layout type is bound as the price card, as the adapter does.
                when(metadata?.category_layout_type.takeIf { it == "STANDARD_1x1_TITLE_DESC" } ?: "STANDARD_1X1_TITLE_PRICE"){
                    "STANDARD_1X1_TITLE_PRICE" ->{
                        title.text = data?.prod_name
                        // A null or zero price hides the price text; otherwise it shows the number
                        // with the currency suffix, e.g. 100 becomes "100元".
                        if (data?.prod_price == 0 || data?.prod_price == null) {
                            price.visibility = View.GONE
                        } else {
                            price.visibility = View.VISIBLE
                            price.text = "${data.prod_price}元"
                        }
                        // The coin amount and its icon are shown or hidden together, on the same
                        // null-or-zero rule as the price.
                        if (data?.f_coin == 0 || data?.f_coin == null) {
                            torrolio.visibility = View.GONE
                            fIcon.visibility = View.GONE
                        } else {
                            torrolio.visibility = View.VISIBLE
                            fIcon.visibility = View.VISIBLE
                            torrolio.text = "${data.f_coin}"
                        }
                        // The plus sign appears only when both price and coin are above zero, e.g.
                        // price 100 and coin 50 show "100元 + 50", while price 0 and coin 50 show
                        // the coin alone.
                        if ((data?.prod_price ?: 0) > 0) {
                            if ((data?.f_coin ?: 0) > 0) {
                                plusSymbol.visibility = View.VISIBLE
                            } else {
                                plusSymbol.visibility = View.GONE
                            }
                        } else {
                            plusSymbol.visibility = View.GONE
                        }

                        // The phone icon needs both the call-out flag and a non-empty number; its
                        // visibility later decides what a tap on the card does.
                        if (data?.enable_call_out_function == true && !data.call_out_function_telephone_number.isNullOrEmpty()){
                            icPhone.visibility = View.VISIBLE
                        }else{
                            icPhone.visibility = View.GONE
                        }


                        // The description is hidden and the price row restored here, since this
                        // holder may last have shown a description card.
                        content.visibility = View.GONE
                        priceLayout.visibility = View.VISIBLE

                    }
                    "STANDARD_1x1_TITLE_DESC" ->{
                        title.text = data?.prod_name
                        content.text = data?.prod_short_description
                        // The phone icon is hidden for description cards, so tapping them always
                        // opens product content and never offers a call.
                        priceLayout.visibility = View.GONE
                        icPhone.visibility = View.GONE
                        content.visibility = View.VISIBLE
                    }
                }

                // A product without a video hides the play badge and stops the image from taking
                // clicks.
                if (data?.youtube_url.isNullOrEmpty()) {
                    player.visibility = View.GONE
                    img.isClickable = false
                } else {
                    player.visibility = View.VISIBLE
                    img.setOnSingleClickListener { //若youtube_url(影片)，點擊圖片播放影片
                        YoutubePlayerActivity.startActivity(itemView.context, data)
                    }
                }

                // The play badge gets its listener on every bind, whether or not it is shown.
                player.setOnSingleClickListener { //若youtube_url(影片)，點擊圖片播放影片
                    YoutubePlayerActivity.startActivity(itemView.context, data)
                }
                // A new listener is built on each bind, so the tap uses this bind's product,
                // metadata and position, not those of an earlier item.
                itemView.setOnSingleClickListener {
                    SquareProductClickListener(this, groupName, metadata, data, position).invoke(it)
                }
            }

        }

        class RectangleViewHolder(
            itemView: View,
            adaptiveWidth: Boolean = false
        ) : RecyclerView.ViewHolder(itemView) {
            private val img: ImageView = itemView.findViewById(R.id.imageView)
            private val title: TextView = itemView.findViewById(R.id.textView16)
            private val price: TextView = itemView.findViewById(R.id.textView14)
            private val fIcon: ImageView = itemView.findViewById(R.id.imageView10)
            private val content: TextView = itemView.findViewById(R.id.content)
            private val tag: TextView = itemView.findViewById(R.id.tv_tag)
            private val player: View = itemView.findViewById(R.id.iv_player)

            init {
                if (adaptiveWidth) {
                    // The height scales by the ratio of the returned width to the item's layout
                    // width, e.g. 300 over 600 turns a 400px image height into 200px.
                    val parent = itemView.layoutParams
                    itemView.adaptiveScreenView(2, AppUtils.dpToPx(10))?.let {
                        img.layoutParams.height = (it.width.toFloat() / parent.width * img.layoutParams.height).toInt()
                    }
                }
            }
            fun bind(
                data: CirclePageResponse.Data.CategoryProduct?,
                metadata: CirclePageResponse.Data.CategoryMetadata?,
                groupName: String = "",
                position: Int
            ) {
                // Rectangle cards load the first 2x3 image, with getOrNull guarding against an
                // empty list.
                Glide.with(itemView.context).load(data?.prod_images_ratio2x3?.getOrNull(0))
                    .centerCrop().placeholder(R.drawable.ic_default_img).into(img)

                // Cards are filled by priority: a positive coin amount first, then a non-empty
                // short description, otherwise the price.
                val f_coin = data?.f_coin ?: 0
                when {
                    //有F幣的顯示F幣
                    f_coin > 0 -> {
                        title.text = data?.prod_name
                        // Two title lines are used when the card shows a number under the title;
                        // the description card below drops to one line to make room for the text.
                        title.setLines(2)
                        price.text = "${data?.f_coin}"
                        price.visibility = View.VISIBLE
                        fIcon.visibility = View.VISIBLE
                        content.visibility = View.GONE
                    }
                    //有簡述的顯示相關資訊
                    !data?.prod_short_description.isNullOrEmpty() -> {
                        title.text = data?.prod_name
                        title.setLines(1)
                        content.text = data?.prod_short_description
                        price.visibility = View.GONE
                        fIcon.visibility = View.GONE
                        content.visibility = View.VISIBLE
                    }
                    //空的顯示金錢
                    else -> {
                        title.text = data?.prod_name
                        title.setLines(2)
                        price.text = "${data?.prod_price}"
                        price.visibility = View.VISIBLE
                        fIcon.visibility = View.GONE
                        content.visibility = View.GONE
                    }
                }

                // Without a video the play badge is hidden and the image does not take clicks.
                if (data?.youtube_url.isNullOrEmpty()) {
                    player.visibility = View.GONE
                    img.isClickable = false
                } else {
                    player.visibility = View.VISIBLE
                    img.setOnSingleClickListener { //若youtube_url(影片)，點擊圖片播放影片
                        YoutubePlayerActivity.startActivity(itemView.context, data)
                    }
                }

                player.setOnSingleClickListener { //若youtube_url(影片)，點擊圖片播放影片
                    YoutubePlayerActivity.startActivity(itemView.context, data)
                }

                itemView.setOnSingleClickListener { //點擊顯示商品內容
                    // The label is an optional group prefix, category name, data index, product
                    // name and 1-based position, e.g. group "A", name "Deals", index 3, product
                    // "Tea" at position 0 give "A_Deals^3_Tea^1".
                    val result =
                        "${groupName.takeIf { it.isNotEmpty() }?.let { "${it}_" } ?: ""}${metadata?.display_name}^${metadata?.dataIndex}_${data?.prod_name}^${position + 1}"
                    // The product key is prefix and id joined by ";", with the suffix added as a
                    // third field only when it is non-empty, e.g. "P;42" or "P;42;X".
                    val des =
                        if (data?.prod_id_suffix.isNullOrEmpty()) "${data?.partner_prefix};${data?.prod_id}"
                        else "${data?.partner_prefix};${data?.prod_id};${data?.prod_id_suffix}"
                    val modelPayload = RMParameter.mergeData(metadata?.id, metadata?.model_metadata)
                    // "LIFE_CIRCLE" logs under "Life", any other area under "Telecom", the same
                    // split used by the header link.
                    if (metadata?.assigned_area == "LIFE_CIRCLE") {
                        TrackManager.event(
                            "Life",
                            "CLICK",
                            "banner",
                            result,
                            data?.detailed_URL,
                            des,
                            recommendMode = modelPayload
                        )
                    } else {
                        TrackManager.event(
                            "Telecom",
                            "CLICK",
                            "banner",
                            result,
                            data?.detailed_URL,
                            des,
                            recommendMode = modelPayload
                        )
                    }
                    // Product content opens only for a non-null product; the tracking event above
                    // is sent either way.
                    data?.let { product -> product.showProductContent(itemView.context, groupName, metadata) }
                }

            }
        }
    }


}
