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
import app.config.animateHeight
import app.config.buildColoredTitle
import app.config.dpToPx
import app.config.fromHtml2
import app.config.maskPhone
import app.filter2.ClickBinder
import app.life.CategoryViewHolder2
import app.life.LambdaDispatcher
import app.life.ProductListData
import app.tasks.ClickHandler3
import app.telecom.billing.EmptyHolder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import kotlin.jvm.internal.Ref

/**
 * Renders the home screen list, choosing a row layout from the runtime type of each entry in
 * items; items must be assigned before the adapter is first queried.
 */
class ServiceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var items: List<Any>

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each type code here must match a branch in onCreateViewHolder: 1 to 9 and 11 map to their
     * holders, while 0 and 10 are never returned, so EmptyHolder via 0 and VersionHolder are never
     * created from this method.
     */
    override fun getItemViewType(position: Int): Int {
        val data = items[position]
        if (data is LogoutHeader) return 1
        if (data is LoadingState) return 2
        if (data is DimenUtil) return 3
        if (data is DialogClickListener) return 4
        if (data is BalanceDisplayModel) return 5
        if (data is ErrorMessage) return 6
        if (data is DataState) return 7
        if (data is LoadingState2) return 8
        if (data is ProductListData) return 9
        if (data is DigitalService) return 11
        // Unknown entry types get -1, which onCreateViewHolder turns into an empty View, and
        // onBindViewHolder leaves them unbound because no branch matches.
        return -1
    }

    /**
     * Each branch casts the holder to the class created for its type code; changing the mapping in
     * one method without the other causes a ClassCastException here.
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

            is LoadingState -> {
                val (viewData, isStep2) = data
                (holder as PaymentHolder).apply {
                    progressBar.isVisible = isStep2
                    loading.isVisible = viewData.loading
                    hotNumberText.text = SessionState.msisdn2.maskPhone
                    // The title and image show only when title, subtitle and link are all
                    // non-empty, but the text and image load are still set either way.
                    val visible = viewData.title.isNotEmpty() && viewData.subtitle.isNotEmpty() && viewData.link.isNotEmpty()
                    titleText.isVisible = visible
                    postTextImage.isVisible = visible
                    titleText.text = viewData.title
                    Glide.with(itemView.context).load(viewData.subtitle).into(postTextImage)

                    detailText.text = SessionState.tokenCache.orEmpty().fromHtml2()
                    if (viewData.name.isEmpty()) amountText.text = itemView.context.getString(R.string.telecom_bill_pay_history_not_data)
                    else amountText.text = itemView.context.getString(R.string.content_postpaid_balance, viewData.name)

                    // Keeps the notice up to and including the first "月". If it is absent, indexOf
                    // returns -1, so the substring is empty rather than failing.
                    monthText.text = viewData.notice.substring(0, viewData.notice.indexOf("月") + 1)
                    // Each payment type sets the text, background and color together because
                    // recycled rows otherwise keep the previous row's button style.
                    when (viewData.paymentType) {
                        CheckEBUResponse.PaymentType.ADVANCE -> {
                            payButton.run {
                                text = "提前繳費"
                                background = AppCompatResources.getDrawable(itemView.context, R.drawable.bg_btn_red_border)
                                setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                            }
                        }

                        CheckEBUResponse.PaymentType.BILLRECORD -> {
                            payButton.run {
                                background = AppCompatResources.getDrawable(itemView.context, R.drawable.bg_btn_red_border)
                                setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                                text = "繳費記錄"
                            }
                        }

                        CheckEBUResponse.PaymentType.BILLPAYMENT -> {
                            payButton.run {
                                text = "前往繳費"
                                background = AppCompatResources.getDrawable(itemView.context, R.drawable.bg_btn_red_fill)
                                setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                            }
                        }
                    }

                    // EBU customers see a combined bill label, and the amount and detail lines are
                    // hidden.
                    val isEbu = viewData.customerType == CheckEBUResponse.CustomerType.EBU
                    amountText.isGone = isEbu
                    detailText.isGone = isEbu
                    billTypeText.text = if (isEbu) "綜合帳單" else "最新應繳金額"

                    ClickBinder.bind(BarcodeClickListener(viewData, this), titleText)
                    ClickBinder.bind(BarcodeClickListener(this, viewData, 1), billDetailButton)
                    ClickBinder.bind(UiActionHandler(12), detailText)
                    ClickBinder.bind(LambdaDispatcher(this, 16), historyText)
                    ClickBinder.bind(BarcodeClickListener(this, viewData, 2), payButton)
                    ClickBinder.bind(UiActionHandler(13), loading)
                    ClickBinder.bind(UiActionHandler(14), hotNumberText)
                }
            }

            is DimenUtil -> {
                (holder as PostpaidViewHolder).apply {
                    val (data, isLoading) = data
                    loadingMain.isVisible = isLoading
                    val isYoungHide = data.activityType == TelecomActivityResponse.ActivityType.YOUTH
                    hide.isVisible = data.active
                    progressView.isGone = data.active || isYoungHide
                    flowDateReach.isGone = data.active || isYoungHide
                    remainderReach.isGone = data.active || isYoungHide
                    youngLayout.isVisible = !data.active && isYoungHide
                    addAndReplace.isVisible = SessionState.isSessionValid
                    // Ref holders let the toggle click handler share and change the extra height
                    // and expanded state after binding. The extra height is 0, or 40dp when the
                    // youth layout shows, added to a base of 225dp.
                    val caseMyData = Ref.IntRef()
                    caseMyData.element = 0.dpToPx()
                    // The youth layout shows only for an inactive youth activity, and the other
                    // children are aligned below it; otherwise they are aligned below the title.
                    if (isYoungHide && !data.active) {
                        alignChildrenBelow(R.id.layout_young)
                        caseMyData.element = 40.dpToPx()
                    } else alignChildrenBelow(R.id.bg_title)
                    allMain.animateHeight(225.dpToPx() + caseMyData.element, 0L)
                    ClickBinder.bind(ClickDispatcher(1, this, data), youngUsageButton)
                    (toggleButton.parent as View).post(PostpaidFlowRunnable(this, 0))
                    val isExpanded = Ref.BooleanRef()
                    ClickBinder.bind(ClickHandler3(isExpanded, this, caseMyData, 15), toggleButton)

                    youngTotalUsage.text = SpannableStringBuilder()
                        .append("<font color=\"#1E1E1E\">可用流量 </font>".fromHtml2())
                        .append(data.flow.flowAvailable.buildColoredTitle())

                    val flowBuilder: Spanned = if (data.flow.unlimitQuota) ("<font color=\"#D3060F\">" + data.flow.flowRemain + "</font>").fromHtml2()
                    else data.flow.flowRemain.buildColoredTitle()

                    youngSummaryUsage.text = SpannableStringBuilder()
                        .append("<font color=\"#1E1E1E\">已使用 </font>".fromHtml2())
                        .append(data.flow.flowTotal.buildColoredTitle())
                        .append("</font><font color=\"#D3060F\"> ＋ </font><font color=\"#1E1E1E\">剩餘可用 </font>".fromHtml2())
                        .append(flowBuilder)
                    flowDateReach.text = "已使用量 " + data.flow.flowTotal
                    remainderReach.text = ("<font color=\"#1E1E1E\">剩餘用量 </font><font color=\"#D3060F\">" + data.flow.flowRemain + "</font>").fromHtml2()

                    converseOutside.setRemain(data.priceText)
                    converseInside.setRemain(data.dataText)
                    converseLocal.setRemain(data.callText)

                    // Raise tiny non-zero usage to 1% so it stays visible
                    val v = if (data.flow.flowProgress > 0f && data.flow.flowProgress < 0.01f) {
                        // This writes 0.01 back into the flow model, so later reads of
                        // flowProgress also see the raised value. For example, 0.004 becomes 0.01,
                        // while 0 stays 0.
                        data.flow.flowProgress = 0.01f
                        data.flow.flowProgress
                    } else data.flow.flowProgress
                    val targetProgressView = if (isYoungHide) progressView2 else progressView
                    // The tag remembers the last animated value, so rebinding with the same
                    // progress does not restart the 1.5 second animation.
                    if (targetProgressView.tag != v) {
                        targetProgressView.tag = v
                        ValueAnimator.ofFloat(0f, v).setDuration(1500).apply {
                            addUpdateListener(ValueUpdateListener(targetProgressView, 6))
                            start()
                        }
                    }

                    targetProgressView.setOnClickListener(ActionClickListener(this, 15))
                    // The buy button appears only for capped quotas outside the youth layout; in
                    // that case the unpaid bill button is drawn in gray, and otherwise in the red
                    // outline style.
                    if (!data.flow.unlimitQuota && !isYoungHide) {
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
                    ClickBinder.bind(PostpaidClickHandler(this, 2), addAndReplace)
                    ClickBinder.bind(UiActionHandler(16), hide)
                }
            }

            is DialogClickListener -> {
                (holder as ContractViewHolder).apply {
                    val (viewData, isLoading) = data
                    loadingView.isVisible = isLoading
                    hide.isVisible = viewData.isLoaded
                    phone.isVisible = !viewData.isLoaded
                    phone.text = viewData.memberId
                    // Invisible rather than gone, so the row keeps its space when there is no
                    // member name.
                    serialNumberText.isInvisible = viewData.memberName.isEmpty()
                    serialNumberText.text = "主約到期" + viewData.memberName
                    changeBtn.text = viewData.memberInfo.cdValue
                    ClickBinder.bind(ClickDispatcher(0, this, viewData), changeBtn)
                    detailView.isGone = isLoading
                    ClickBinder.bind(LambdaDispatcher(this, 17), detailView)
                    ClickBinder.bind(UiActionHandler(15), hide)
                }
            }

            is BalanceDisplayModel -> {
                (holder as BalanceViewHolder).apply {
                    val flow = data.flow
                    sd1.isVisible = data.isLoading
                    sd2.isVisible = data.isLoading
                    hot_number.text = SessionState.msisdn2.maskPhone
                    remain_value.text = itemView.context.getString(R.string.content_prepaid_balance, data.balance)
                    hot_number2.text = data.contract
                    remain_value2.text = itemView.context.getString(R.string.content_prepaid_duedate, data.duedate)

                    hot_number3.text = flow.flowRemain
                    remain_value3.text = itemView.context.getString(R.string.content_used_traffic, flow.flowTotal)
                    sd3.text = if (flow.unlimitQuota) itemView.context.getString(R.string.title_prepaid_remaining_day) else
                        itemView.context.getString(R.string.title_prepaid_remaining_traffic)

                    // Same 1% floor as the postpaid flow, but computed locally without changing
                    // the model.
                    val dd = if (flow.flowProgress > 0 && flow.flowProgress < 0.01f) 0.01f else flow.flowProgress
                    // The tag check prevents re-animating when a rebind carries the same progress.
                    if (dataLottie.tag != dd) {
                        dataLottie.tag = dd
                        ValueAnimator.ofFloat(0f, dd).setDuration(1500).also {
                            it.addUpdateListener(ValueUpdateListener(this, 7))
                            it.start()
                        }

                    }
                    dataLottie.setOnClickListener(ActionClickListener(this, 16))
                    // A non-null telecomRightTopToggle overrides the visibility; only when it is
                    // absent does the row fall back to whether the title or image URL is
                    // non-empty.
                    earnCoinText.isVisible = SessionState.appUpdate?.telecomRightTopToggle ?: data.title.isNotEmpty()
                    earnCoinIcon.isVisible = SessionState.appUpdate?.telecomRightTopToggle ?: data.hdUrl.isNotEmpty()
                    earnCoinText.text = data.title
                    Glide.with(itemView.context).load(data.hdUrl).into(earnCoinIcon)

                    ClickBinder.bind(ClickDispatcher(2, this, data), earnCoinText)
                    ClickBinder.bind(ServiceClickListener(this, 0), bills)
                    ClickBinder.bind(ServiceClickListener(this, 1), change)
                    ClickBinder.bind(ServiceClickListener(this, 2), storePoint)
                    ClickBinder.bind(ServiceClickListener(this, 3), address)
                    ClickBinder.bind(UiActionHandler(17), hot_number)
                }
            }

            is ErrorMessage -> {
                (holder as ProductListHolder).apply {
                    val (viewData) = data
                    recyclerView.run {
                        // A new layout manager and adapter are created on every bind, so a
                        // recycled row never keeps a previous list.
                        layoutManager = LinearLayoutManager(itemView.context)
                        adapter = NonSubscriberAdapter().apply { results = viewData }
                        itemDecorationCount
                    }
                }
            }

            is DataState -> {
                (holder as ServiceViewHolder).apply {
                    val (response) = data
                    // A null response clears the list to empty instead of leaving stale products.
                    serviceAdapter.products = response?.category_products.orEmpty()
                    serviceAdapter.metadata = response?.let { it.category_metadata }
                    serviceAdapter.refresh()
                    ClickBinder.bind(LambdaDispatcher(this, 19), more)
                }
            }

            is LoadingState2 -> {
                (holder as ServiceGridViewHolder).apply {
                    val (response) = data
                    // Fills five fixed slots with products 0 to 4. getOrNull passes null for slots
                    // beyond the list size or when the response is null.
                    bindService(
                        iconView = service1,
                        nameView = service1_name,
                        metadata = response?.let { it.category_metadata },
                        product = response?.let { it.category_products?.getOrNull(0) },
                        index = 1
                    )

                    bindService(
                        iconView = service3,
                        nameView = service3_name,
                        metadata = response?.let { it.category_metadata },
                        product = response?.let { it.category_products?.getOrNull(1) },
                        index = 2
                    )

                    bindService(
                        iconView = service5,
                        nameView = service5_name,
                        metadata = response?.let { it.category_metadata },
                        product = response?.let { it.category_products?.getOrNull(2) },
                        index = 3
                    )

                    bindService(
                        iconView = service7,
                        nameView = service7_name,
                        metadata = response?.let { it.category_metadata },
                        product = response?.let { it.category_products?.getOrNull(3) },
                        index = 4
                    )

                    bindService(
                        iconView = service9,
                        nameView = service9_name,
                        metadata = response?.let { it.category_metadata },
                        product = response?.let { it.category_products?.getOrNull(4) },
                        index = 5
                    )


                    ClickBinder.bind(LambdaDispatcher(this, 18), more)
                }
            }

            is ProductListData -> {
                (holder as CategoryViewHolder2).apply {
                    // Types 9 and 11 share CategoryViewHolder2 and the same bind logic.
                    val categoryData = data.data
                    bindData(categoryData)
                }
            }

            is DigitalService -> {
                (holder as CategoryViewHolder2).apply {
                    val categoryData = data.data
                    bindData(categoryData)
                }
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, type: Int): RecyclerView.ViewHolder = when (type) {
        // Type 0 is handled here even though getItemViewType never returns it.
        0 -> EmptyHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_empty, group, false))
        1 -> LoginViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_logout_header, group, false))
        2 -> PaymentHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_postpaid_bill, group, false))
        3 -> PostpaidViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_postpaid_flow, group, false))
        4 -> ContractViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_postpaid_contract, group, false))
        5 -> BalanceViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_prepaid_header, group, false))
        6 -> ProductListHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_none_fet_header, group, false))
        7 -> ServiceViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_telecom_services, group, false))
        8 -> ServiceGridViewHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_telecom_services_prepaid, group, false))
        9 -> CategoryViewHolder2(LayoutInflater.from(group.context).inflate(R.layout.holder_life_product_list, group, false))
        10 -> VersionHolder(LayoutInflater.from(group.context).inflate(R.layout.holder_version, group, false))
        11 -> CategoryViewHolder2(LayoutInflater.from(group.context).inflate(R.layout.holder_life_product_list, group, false))
        else -> EmptyHolder(View(group.context))
    }
}
