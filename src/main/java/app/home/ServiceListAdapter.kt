/*
 * Drives a mixed home list in which the runtime class of each entry in items picks an integer view
 * type. That type picks the holder layout, and the same class then decides how the holder is
 * filled. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on those integers,
 * because binding casts the holder to the class it expects for that code. Binding combines
 * session-wide values from SessionState with the item's own data. It attaches click handlers
 * through ClickBinder; handlers of the same class are told apart only by the small integer codes
 * passed with them.
 */
package app.home

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionClickListener
import app.actions.UiActionHandler
import app.animation.ValueUpdateListener
import app.config.SessionState
import app.config.AppUtils
import app.config.buildColoredTitle
import app.config.fromHtml2
import app.config.maskPhone
import extensions.dpToPx
import app.filter2.ClickBinder
import app.circle.CurationViewHolder
import app.life.LambdaDispatcher
import app.life.ProductList
import app.tasks.ClickHandler3
import app.telecom.billing.EmptyHolder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.retrofit.model.sys.NoneFetHeaderResponse
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import kotlin.jvm.internal.Ref

/**
 * Holds no state besides items and rebinds each row from its entry, so a recycled holder keeps any
 * view property that a branch does not set again.
 */
class ServiceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before RecyclerView queries the adapter, since reading an unassigned
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var items: List<Any>

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Classes are tested in order and the first match wins. Anything unmatched yields -1, which
     * onCreateViewHolder turns into an EmptyHolder around a bare View and onBindViewHolder skips
     * because no when branch matches it.
     */
    override fun getItemViewType(position: Int): Int {
        val data = items[position]
        if (data is LogoutHeader) return 1
        if (data is PostpaidBill) return 2
        if (data is PostpaidFlow) return 3
        if (data is PostpaidContract) return 4
        if (data is PrepaidHeader) return 5
        if (data is NoneFETHeader) return 6
        if (data is TelecomService) return 7
        if (data is PrepaidTelecomService) return 8
        if (data is ProductList) return 9
        if (data is DigitalService) return 11
        return -1
    }

    /**
     * Each branch casts the holder to the class onCreateViewHolder built for the same code, so
     * changing a code in only one of the two methods throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        when (data) {
            is LogoutHeader -> {
                (holder as LoginViewHolder).apply {
                    versionText.text = itemView.context.getString(R.string.version, "7.17.0")
                    ClickBinder.bind(LambdaDispatcher(this, 15), loginText)
                }
            }

            is PostpaidBill -> {
                // The second component drives the loading overlay, while viewData.loading drives
                // the error layout.
                val (viewData, isStep2) = data
                (holder as PaymentHolder).apply {
                    loadingView.isVisible = isStep2
                    errorLayout.isVisible = viewData.loading
                    // The phone number comes from the session, masked by maskPhone, not from the
                    // item.
                    phoneText.text = SessionState.msisdn2.maskPhone()
                    // The promo row shows only when title, subtitle and message are all non-empty,
                    // yet text and image are assigned either way; subtitle serves as the Glide
                    // image URL.
                    val visible = viewData.title.isNotEmpty() && viewData.subtitle.isNotEmpty() && viewData.message.isNotEmpty()
                    promoText.isVisible = visible
                    promoIcon.isVisible = visible
                    promoText.text = viewData.title
                    Glide.with(itemView.context).load(viewData.subtitle).into(promoIcon)

                    // A null appUpdate or null telecomAd becomes an empty string before HTML
                    // parsing.
                    creditText.text = fromHtml2(SessionState.appUpdate?.telecomAd.orEmpty())
                    // An empty name switches to the no-data message instead of formatting the
                    // balance resource.
                    if (viewData.name.isEmpty()) billAmountText.text = itemView.context.getString(R.string.telecom_bill_pay_history_not_data)
                    else billAmountText.text = itemView.context.getString(R.string.content_postpaid_balance, viewData.name)

                    // Keeps the notice up to and including the first 月, e.g. "AB月CD" gives index
                    // 2, end 3, "AB月"; without that character indexOf returns -1, the end becomes
                    // 0 and the text is empty.
                    billDateText.text = viewData.notice.substring(0, viewData.notice.indexOf("月") + 1)
                    // Each payment type sets label, background and text colour together; only PAID
                    // uses the filled red background with white text, while the other two share
                    // the red border and primary colour.
                    when (viewData.paymentType) {
                        GoPaidType.PAID_IN_ADVANCE -> {
                            payMyButton.run {
                                text = "提前繳費"
                                background = AppCompatResources.getDrawable(itemView.context, R.drawable.bg_btn_red_border)
                                setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                            }
                        }

                        GoPaidType.PAID_HISTORY -> {
                            payMyButton.run {
                                background = AppCompatResources.getDrawable(itemView.context, R.drawable.bg_btn_red_border)
                                setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                                text = "繳費記錄"
                            }
                        }

                        GoPaidType.PAID -> {
                            payMyButton.run {
                                text = "前往繳費"
                                background = AppCompatResources.getDrawable(itemView.context, R.drawable.bg_btn_red_fill)
                                setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                            }
                        }
                    }

                    // EBU customers lose the amount and credit rows and get a different heading
                    // label.
                    val isEbu = viewData.customerType == CheckEBUResponse.CustomerType.EBU
                    billAmountText.isGone = isEbu
                    creditText.isGone = isEbu
                    billPaymentText.text = if (isEbu) "綜合帳單" else "最新應繳金額"

                    // Two handlers of one class differ here only in their code, e.g.
                    // BillHeaderClick is bound three times with no code, 1 and 2, each receiving
                    // the current viewData and holder.
                    ClickBinder.bind(BillHeaderClick(viewData, this), promoText)
                    ClickBinder.bind(BillHeaderClick(viewData, this, 1), billInfoButton)
                    ClickBinder.bind(UiActionHandler(12), creditText)
                    ClickBinder.bind(LambdaDispatcher(this, 16), payOtherButton)
                    ClickBinder.bind(BillHeaderClick(viewData, this, 2), payMyButton)
                    ClickBinder.bind(UiActionHandler(13), errorLayout)
                    ClickBinder.bind(UiActionHandler(14), phoneText)
                }
            }

            is PostpaidFlow -> {
                (holder as PostpaidViewHolder).apply {
                    // Shadows the outer item, so from here data means the flow model, not the list
                    // entry.
                    val (data, isLoading) = data
                    loadingMain.isVisible = isLoading
                    // YOUTH plans replace the ring and usage texts with youngLayout unless active
                    // is set; when it is set, the error layout shows and both usage layouts are
                    // hidden.
                    val isYoungHide = data.activityType == TelecomActivityResponse.ActivityType.YOUTH
                    flowErrorLayout.isVisible = data.active
                    circleProgress.isGone = data.active || isYoungHide
                    flowDatelineText.isGone = data.active || isYoungHide
                    flowRemainText.isGone = data.active || isYoungHide
                    youngLayout.isVisible = !data.active && isYoungHide
                    // guardText visibility follows session validity, not the item.
                    guardText.isVisible = SessionState.isSessionValid
                    // Extra height in pixels, kept in an IntRef so ClickHandler3 holds the same
                    // mutable object; the youth layout adds 40dp, giving a 265dp target instead of
                    // 225dp.
                    val caseMyData = Ref.IntRef()
                    caseMyData.element = 0.dpToPx()
                    if (isYoungHide && !data.active) {
                        // The anchor id is chosen by the same condition that shows youngLayout.
                        PostpaidViewHolder.alignChildrenBelow(this, R.id.layout_young)
                        caseMyData.element = 40.dpToPx()
                    } else PostpaidViewHolder.alignChildrenBelow(this, R.id.bg_title)
                    AppUtils.animateHeight(infoAllLayout, 225.dpToPx() + caseMyData.element, 0L)
                    ClickBinder.bind(ClickDispatcher(1, this, data), youngUsageButton)
                    (expandButton.parent as View).post(ViewUpdateRunnable(this, 0))
                    // A fresh BooleanRef starts false on every bind, so the expand flag handed to
                    // ClickHandler3 does not carry over when the row is rebound.
                    val isExpanded = Ref.BooleanRef()
                    ClickBinder.bind(ClickHandler3(isExpanded, this, caseMyData, 15), expandButton)

                    youngTotalUsage.text = SpannableStringBuilder()
                        .append(fromHtml2("<font color=\"#1E1E1E\">可用流量 </font>"))
                        .append(buildColoredTitle(data.data.flowAvailable))

                    // Unlimited plans show the raw remaining text in red through HTML; otherwise
                    // buildColoredTitle formats it like the other figures.
                    val flowBuilder: Spanned = if (data.data.unlimitQuota) fromHtml2("<font color=\"#D3060F\">" + data.data.flowRemain + "</font>")
                    else buildColoredTitle(data.data.flowRemain)

                    youngSummaryUsage.text = SpannableStringBuilder()
                        .append(fromHtml2("<font color=\"#1E1E1E\">已使用 </font>"))
                        .append(buildColoredTitle(data.data.flowTotal))
                        .append(fromHtml2("</font><font color=\"#D3060F\"> ＋ </font><font color=\"#1E1E1E\">剩餘可用 </font>"))
                        .append(flowBuilder)
                    // The ring layout shows used and remaining amounts as separate lines, while
                    // the youth layout combines them into one spanned sentence.
                    flowDatelineText.text = "已使用量 " + data.data.flowTotal
                    flowRemainText.text = fromHtml2("<font color=\"#1E1E1E\">剩餘用量 </font><font color=\"#D3060F\">" + data.data.flowRemain + "</font>")

                    // The three remain views take preformatted strings from the model rather than
                    // computing them.
                    converseOutside.setRemain(data.priceText)
                    converseInside.setRemain(data.dataText)
                    converseLocal.setRemain(data.callText)

                    // Raise tiny non-zero usage to 1% so it stays visible
                    val v = if (data.data.flowProgress > 0f && data.data.flowProgress < 0.01f) {
                        // Writes the raised value back into the model, e.g. 0.004 becomes 0.01 in
                        // flowProgress itself, while 0 and 0.5 pass through unchanged.
                        data.data.flowProgress = 0.01f
                        data.data.flowProgress
                    } else data.data.flowProgress
                    // Only the visible progress view is animated and tagged: youngProgress for
                    // youth plans, circleProgress otherwise.
                    val targetProgressView = if (isYoungHide) youngProgress else circleProgress
                    // The tag stores the last animated target, and the boxed Float comparison
                    // skips the 1.5 second animation from 0 when the value is unchanged, so
                    // rebinding the same data does not replay it.
                    if (targetProgressView.tag != v) {
                        targetProgressView.tag = v
                        ValueAnimator.ofFloat(0f, v).setDuration(1500).apply {
                            addUpdateListener(ValueUpdateListener(targetProgressView, 6))
                            start()
                        }
                    }

                    targetProgressView.setOnClickListener(ActionClickListener(this, 15))
                    // Limited, non-youth plans show the buy button with a gray unpaid-bill button;
                    // unlimited or youth plans hide it and give the unpaid-bill button the red
                    // border style.
                    if (!data.data.unlimitQuota && !isYoungHide) {
                        buyButton.visibility = View.VISIBLE
                        unpaidBillButton.run {
                            background = AppCompatResources.getDrawable(itemView.context, R.drawable.bg_btn_gray_border)
                            setTextColor(Color.parseColor("#515151"))
                        }
                    } else {
                        buyButton.visibility = View.GONE
                        unpaidBillButton.run {
                            background = AppCompatResources.getDrawable(itemView.context, R.drawable.bg_btn_red_border)
                            setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                        }
                    }

                    ClickBinder.bind(PostpaidClickHandler(this, 0), buyButton)
                    ClickBinder.bind(PostpaidClickHandler(this, 1), unpaidBillButton)
                    ClickBinder.bind(PostpaidClickHandler(this, 2), guardText)
                    ClickBinder.bind(UiActionHandler(16), flowErrorLayout)
                }
            }

            is PostpaidContract -> {
                (holder as ContractViewHolder).apply {
                    val (viewData, isLoading) = data
                    // isLoading shows the spinner and hides the info button; viewData.loaded shows
                    // the error layout and hides the title.
                    contractLoading.isVisible = isLoading
                    contractErrorLayout.isVisible = viewData.loaded
                    contractTitle.isVisible = !viewData.loaded
                    contractTitle.text = viewData.memberId
                    // isInvisible keeps the date's space in the layout when memberName is empty,
                    // although the prefixed text is still assigned.
                    contractDate.isInvisible = viewData.memberName.isEmpty()
                    contractDate.text = "主約到期" + viewData.memberName
                    contractContinueButton.text = viewData.memberInfo.cdValue
                    // Receives the whole PostpaidContract entry, whereas the flow branch passes
                    // its inner model instead.
                    ClickBinder.bind(ClickDispatcher(0, this, data), contractContinueButton)
                    contractInfoButton.isGone = isLoading
                    ClickBinder.bind(LambdaDispatcher(this, 17), contractInfoButton)
                    ClickBinder.bind(UiActionHandler(15), contractErrorLayout)
                }
            }

            is PrepaidHeader -> {
                (holder as BalanceViewHolder).apply {
                    // Reads the same flow fields as the postpaid branch but raises tiny progress
                    // into a local value without writing it back to the model.
                    val flow = data.flowModel
                    reserveMoneyLoading.isVisible = data.showLoading
                    remainingTrafficLoading.isVisible = data.showLoading
                    phoneText.text = SessionState.msisdn2.maskPhone()
                    balanceText.text = itemView.context.getString(R.string.content_prepaid_balance, data.balance)
                    contractTypeText.text = data.contractName
                    dueDateText.text = itemView.context.getString(R.string.content_prepaid_duedate, data.dueDate)

                    // Unlimited plans label the remaining figure in days rather than traffic,
                    // though the figure is flowRemain in both cases.
                    remainingTrafficText.text = flow.flowRemain
                    usedTrafficText.text = itemView.context.getString(R.string.content_used_traffic, flow.flowTotal)
                    remainingTrafficTitle.text = if (flow.unlimitQuota) itemView.context.getString(R.string.title_prepaid_remaining_day) else
                        itemView.context.getString(R.string.title_prepaid_remaining_traffic)

                    // For example, 0.004 becomes an animation target of 0.01 while the stored
                    // flowProgress stays 0.004; values of 0 or at least 0.01 pass through.
                    val dd = if (flow.flowProgress > 0 && flow.flowProgress < 0.01f) 0.01f else flow.flowProgress
                    if (dataLottie.tag != dd) {
                        dataLottie.tag = dd
                        ValueAnimator.ofFloat(0f, dd).setDuration(1500).also {
                            it.addUpdateListener(ValueUpdateListener(this, 7))
                            it.start()
                        }

                    }
                    dataLottie.setOnClickListener(ActionClickListener(this, 16))
                    // A non-null toggle from appUpdate decides visibility. Only when that value is
                    // null, including when appUpdate itself is null, does a non-empty activity
                    // name or icon decide it.
                    earnCoinText.isVisible = SessionState.appUpdate?.telecomRightTopToggle ?: data.activityName.isNotEmpty()
                    earnCoinIcon.isVisible = SessionState.appUpdate?.telecomRightTopToggle ?: data.activityIcon.isNotEmpty()
                    earnCoinText.text = data.activityName
                    Glide.with(itemView.context).load(data.activityIcon).into(earnCoinIcon)

                    ClickBinder.bind(ClickDispatcher(2, this, data), earnCoinText)
                    // Codes 0 to 3 are all that tell apart the four ServiceClickListener instances
                    // bound to the action areas.
                    ClickBinder.bind(ServiceClickListener(this, 0), reserveMoneyLayout)
                    ClickBinder.bind(ServiceClickListener(this, 1), purchaseTrafficLayout)
                    ClickBinder.bind(ServiceClickListener(this, 2), transactionDetailsLayout)
                    ClickBinder.bind(ServiceClickListener(this, 3), remainingInfoLayout)
                    ClickBinder.bind(UiActionHandler(17), phoneText)
                }
            }

            is NoneFETHeader -> {
                (holder as ProductListHolder).apply {
                    // A new layout manager and NoneFetAdapter are built on every bind. The cast to
                    // a result list is unchecked, so elements of another type fail only when they
                    // are read.
                    val (viewData) = data
                    recyclerView.run {
                        layoutManager = LinearLayoutManager(itemView.context)
                        @Suppress("UNCHECKED_CAST")
                        adapter = NoneFetAdapter().apply { results = viewData as List<NoneFetHeaderResponse.Result> }
                        itemDecorationCount
                    }
                }
            }

            is TelecomService -> {
                (holder as ServiceViewHolder).apply {
                    val (response) = data
                    // A null response or null product list becomes an empty list and metadata
                    // becomes null; notifyDataSetChanged then redraws the whole nested list.
                    serviceAdapter.products = response?.category_products.orEmpty()
                    serviceAdapter.metadata = response?.let { it.category_metadata }
                    serviceAdapter.notifyDataSetChanged()
                    ClickBinder.bind(LambdaDispatcher(this, 19), moreText)
                }
            }

            is PrepaidTelecomService -> {
                (holder as ServiceGridViewHolder).apply {
                    val (response) = data
                    // Five slots take products 0 to 4 with columnIndex 1 to 5; getOrNull yields
                    // null for missing positions, e.g. three products leave the last two slots
                    // with a null product.
                    bindService(
                        icon = service1Icon,
                        name = service1Name,
                        metadata = response?.let { it.category_metadata },
                        product = response?.let { it.category_products?.getOrNull(0) },
                        columnIndex = 1
                    )

                    bindService(
                        icon = service3Icon,
                        name = service3Name,
                        metadata = response?.let { it.category_metadata },
                        product = response?.let { it.category_products?.getOrNull(1) },
                        columnIndex = 2
                    )

                    bindService(
                        icon = service5Icon,
                        name = service5Name,
                        metadata = response?.let { it.category_metadata },
                        product = response?.let { it.category_products?.getOrNull(2) },
                        columnIndex = 3
                    )

                    bindService(
                        icon = service7Icon,
                        name = service7Name,
                        metadata = response?.let { it.category_metadata },
                        product = response?.let { it.category_products?.getOrNull(3) },
                        columnIndex = 4
                    )

                    bindService(
                        icon = service9Icon,
                        name = service9Name,
                        metadata = response?.let { it.category_metadata },
                        product = response?.let { it.category_products?.getOrNull(4) },
                        columnIndex = 5
                    )


                    ClickBinder.bind(LambdaDispatcher(this, 18), serviceMoreText)
                }
            }

            is ProductList -> {
                (holder as CurationViewHolder).apply {
                    // Types 9 and 11 share CurationViewHolder and the same bind logic.
                    val categoryData = data.data
                    bind(categoryData, "")
                }
            }

            is DigitalService -> {
                (holder as CurationViewHolder).apply {
                    val categoryData = data.data
                    bind(categoryData, "")
                }
            }
        }
    }

    /**
     * Layouts are inflated with attachToRoot false, because RecyclerView attaches holders itself;
     * the else branch wraps a plain View with no inflation, giving the -1 code a blank row.
     */
    override fun onCreateViewHolder(group: ViewGroup, type: Int): RecyclerView.ViewHolder = when (type) {
        0 -> EmptyHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_empty, group, false))
        1 -> LoginViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_logout_header, group, false))
        2 -> PaymentHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_postpaid_bill, group, false))
        3 -> PostpaidViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_postpaid_flow, group, false))
        4 -> ContractViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_postpaid_contract, group, false))
        5 -> BalanceViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_prepaid_header, group, false))
        6 -> ProductListHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_none_fet_header, group, false))
        7 -> ServiceViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_telecom_services, group, false))
        8 -> ServiceGridViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_telecom_services_prepaid, group, false))
        9 -> CurationViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_circle_ad_banner_list, group, false))
        10 -> VersionHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_version, group, false))
        11 -> CurationViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_circle_ad_banner_list, group, false))
        else -> EmptyHolder(View(group.context))
    }
}
