/*
 * Drives a RecyclerView in one of four modes: bill items, voice commands, notifications or pay
 * results. The constructor that runs fixes the mode and stores it in itemType. Every adapter
 * callback branches first on itemType and then, in bill and notification modes, on the row's model
 * subtype, so getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the same
 * numeric row types. Rows live in itemList2 except in notification mode. In the other modes
 * clickHandler carries the object that receives clicks, and holders built with this adapter reach
 * it back through their adapter reference. Click listeners are attached through ClickBinder on
 * every bind.
 */
package app.telecom.billing

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.DateUtil
import app.config.AppUtils
import app.filter2.ClickBinder
import app.home.GoPaidType
import app.payment.CustomPayFeeDetail
import app.payment.FeeItemViewHolder
import app.tasks.ClickHandler3
import app.payment.PayResultClickHandler
import app.tasks.ActionDispatcher
import app.tasks.ActionDispatcher2
import app.tasks.ClickHandler2
import app.push.PushType
import app.ui.voice.ItemViewHolder
import app.ui.voice.VoiceCommand
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.ui.circle.EmptyViewHolder
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.ui.voicecommand.VoiceCommandFragment
import ui.notification.HeaderViewHolder
import com.pelvotec.ui.notification.NotificationAdapterItem as NotificationEntry
import com.pelvotec.ui.notification.NotificationAdapterItem.Content as NotificationContent
import com.pelvotec.ui.notification.NotificationAdapterItem.TitleHeader as NotificationHeader
import ui.notification.NotificationViewHolder

// One adapter class serving four different lists; the constructor used decides which.
class MixedItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once by whichever constructor runs and never reassigned, so one adapter instance stays
     * in a single mode for its whole life.
     */
    val itemType: Int
    /**
     * Holds the rows in bill, voice-command and pay-result modes; it stays null in notification
     * mode, where clickHandler carries the rows instead.
     */
    var itemList2: Any? = null

    // Holds the list itself in notification mode.
    var clickHandler: Any? = null

    /**
     * Bill mode starts with an empty list that is filled through itemList2 from outside; the view
     * model is kept in clickHandler and cast back when binding.
     */
    constructor(viewModel: BillViewModel) : super() {
        itemType = TYPE_BILL_ITEM
        itemList2 = ArrayList<BillAdapterItem>()
        clickHandler = viewModel
    }

    /**
     * Voice-command mode lists every VoiceCommand constant except NONE, in declaration order, and
     * keeps the fragment so that row clicks can reach handleVoiceCommand.
     */
    constructor(fragment: VoiceCommandFragment) : super() {
        this.itemType = TYPE_SERVICE
        itemList2 = ArrayList<VoiceCommand>().apply {
            addAll(VoiceCommand.values().filter { it != VoiceCommand.NONE }) }
        clickHandler = fragment
    }

    /**
     * Notification mode sets no list, so getItemCount reports zero rows until clickHandler is
     * given one.
     */
    constructor() : super() {
        itemType = TYPE_NOTIFICATION
    }

    /**
     * Each branch casts the field its constructor filled; the casts only hold while the fields
     * keep the types set there.
     */
    override fun getItemCount(): Int {
        return when (itemType) {
            TYPE_BILL_ITEM -> (itemList2 as List<*>).size
            TYPE_SERVICE -> (itemList2 as ArrayList<*>).size
            // A null notification list counts as zero rows instead of failing.
            TYPE_NOTIFICATION -> (clickHandler as ArrayList<*>?)?.size ?: 0
            else -> (itemList2 as List<*>).size
        }
    }

    /**
     * Row types are only computed for bill and notification modes; voice-command and pay-result
     * rows fall through to the base class value, and onCreateViewHolder ignores viewType for those
     * modes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getItemViewType(position: Int): Int {
        return when (itemType) {
            // With no else branch this when must cover every BillAdapterItem subtype to compile.
            // Each number must match a case in onCreateViewHolder; for example, a TotalModel gives
            // 5, which builds a BillTotalViewHolder.
            TYPE_BILL_ITEM -> when ((itemList2 as List<BillAdapterItem>)[position]) {
                is InfoModel -> 0
                is ServiceModel -> 1
                is DetailModel -> 2
                is DetailNoDataModel -> 4
                is TotalModel -> 5
                is DividerItem -> 6
                is TelecomTitleModel -> 7
                is TelecomContentModel -> 8
                is UsageItem -> 9
                is BillCollectionModel -> 10
                is PaperBillModel -> 11
                is BillSeparator -> 12
            }
            TYPE_NOTIFICATION -> {
                // Content rows map to 0 and header rows to 1, the two cases onCreateViewHolder
                // handles for notifications.
                val list = clickHandler as ArrayList<NotificationEntry>?
                if (list != null) {
                    when (list[position]) {
                        is NotificationContent -> 0
                        is NotificationHeader -> 1
                    }
                } else {
                    // Used only when the list is null, which getItemCount already reports as
                    // empty; onCreateViewHolder answers this type with a bare View.
                    2
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Views are inflated with attachToRoot false so RecyclerView adds them itself. The holder
     * built depends first on the mode and then, for bill and notification modes, on the row type
     * from getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (itemType) {
            TYPE_BILL_ITEM -> when (viewType) {
                0 -> {
                    BillSummaryViewHolder(inflater.inflate(R.layout.holder_bill_info_new, parent, false))
                }
                1 -> {
                    ServiceViewHolder(inflater.inflate(R.layout.holder_bill_service_new, parent, false))
                }
                2 -> {
                    TabViewHolder(inflater.inflate(R.layout.holder_bill_detail_new, parent, false))
                }
                4 -> {
                    NoDataViewHolder(inflater.inflate(R.layout.holder_bill_no_data, parent, false))
                }
                5 -> {
                    BillTotalViewHolder(inflater.inflate(R.layout.holder_bill_total_new, parent, false))
                }
                // Type 6 comes from DividerItem, which is drawn with the red title layout.
                6 -> {
                    TelecomTitleRedViewHolder(inflater.inflate(R.layout.holder_bill_telecom_title_red, parent, false))
                }
                7 -> {
                    TitleViewHolder(inflater.inflate(R.layout.holder_bill_telecom_title, parent, false))
                }
                8 -> {
                    DetailViewHolder(inflater.inflate(R.layout.holder_bill_telecom_content, parent, false))
                }
                9 -> {
                    RecordViewHolder(inflater.inflate(R.layout.holder_bill_micro_payment, parent, false))
                }
                10 -> {
                    BannerBindingViewHolder(inflater.inflate(R.layout.holder_bill_for_collection, parent, false))
                }
                11 -> {
                    OtherFeesViewHolder(inflater.inflate(R.layout.holder_paper_bill, parent, false))
                }
                // Type 12 comes from BillSeparator and shows the loading layout inside an
                // EmptyViewHolder.
                12 -> {
                    EmptyViewHolder(inflater.inflate(R.layout.holder_bill_loading, parent, false))
                }
                else -> {
                    // Any row type not listed falls back to the no-data layout.
                    NoDataViewHolder(inflater.inflate(R.layout.holder_bill_no_data, parent, false))
                }
            }
            // One layout serves every voice command; the holder keeps this adapter so it can reach
            // the fragment on click.
            TYPE_SERVICE -> {
                ItemViewHolder(this, inflater.inflate(R.layout.holder_voice_command, parent, false))
            }
            TYPE_NOTIFICATION -> when (viewType) {
                0 -> NotificationViewHolder(
                    this,
                    inflater.inflate(R.layout.holder_notification, parent, false)
                )
                1 -> HeaderViewHolder(
                    inflater.inflate(R.layout.holder_notification_title_header, parent, false)
                )
                else -> EmptyViewHolder(View(parent.context))
            }
            else -> FeeItemViewHolder(
                this,
                inflater.inflate(R.layout.holder_pay_taipei_pay_result_item, parent, false)
            )
        }
    }

    /**
     * In bill mode each model type is paired with its holder through a safe cast, so a holder of
     * another type is left unbound rather than throwing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (itemType) {
            TYPE_BILL_ITEM -> {
                // The view model comes back from clickHandler and is handed to the click handlers
                // and the spinner listener below.
                val viewModel = clickHandler as BillViewModel
                val viewModel2 = (itemList2 as List<BillAdapterItem>)[position]
                if (viewModel2 is InfoModel) {
                    (holder as? BillSummaryViewHolder)?.let { billHolder ->
                        val model = viewModel2
                        val downloadBill = billHolder.payBill
                        val billMail = billHolder.notificationMethod
                        val presenter = billHolder.billAmount
                        val itemView = billHolder.itemView
                        val owner = model.billAmount
                        billHolder.billTitle.text = model.billTitle
                        val payType = billHolder.subTitle
                        val rvBill: CheckEBUResponse.CustomerType = CheckEBUResponse.CustomerType.EBU
                        // EBU customers get a fixed subtitle in place of model.subTitle.
                        payType.text = if (model.customerType == rvBill) {
                            "綜合帳單詳情"
                        } else {
                            model.subTitle
                        }
                        // A non-empty amount gets the currency suffix appended; an empty one shows
                        // a no-bill-yet message instead of a number.
                        presenter.text = if (owner.isNotEmpty()) {
                            "${owner}元"
                        } else {
                            "目前尚未有帳單產生"
                        }
                        billMail.text = model.notificationMethod
                        // The previous-bill hint appears only when lastBillAmount is above zero;
                        // zero or negative hides it.
                        billHolder.previousHint.visibility = if (model.lastBillAmount > 0) View.VISIBLE else View.GONE
                        val iv_expand = billHolder.downloadBillPdf
                        ClickBinder.bind(ClickHandler3(model, billHolder, viewModel, 4), iv_expand)

                        // Each payment state sets text, background and text color together. The
                        // advance and history states use a bordered button with primary-colored
                        // text, and the PAID state uses a filled button with white text.
                        when (model.goPaidType) {
                            GoPaidType.PAID_IN_ADVANCE -> downloadBill.apply {
                                text = "提前繳費"
                                background = AppCompatResources.getDrawable(itemView.context, R.drawable.bg_btn_red_border)
                                setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                            }
                            GoPaidType.PAID_HISTORY -> downloadBill.apply {
                                text = "繳費記錄"
                                background = AppCompatResources.getDrawable(itemView.context, R.drawable.bg_btn_red_border)
                                setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                            }
                            GoPaidType.PAID -> downloadBill.apply {
                                text = "前往繳費"
                                setBackground(AppCompatResources.getDrawable(itemView.context, R.drawable.bg_btn_red_fill))
                                setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                            }
                        }
                        ClickBinder.bind(ClickHandler2(6, model, billHolder), downloadBill)
                        // EBU customers have the notification method, its title and the amount
                        // hidden, and see the ECP notice instead; all other customers get the
                        // reverse.
                        val isNot_EBU = model.customerType != rvBill
                        billMail.isVisible = isNot_EBU
                        presenter.isVisible = isNot_EBU
                        itemView.findViewById<View>(R.id.notification_method_title).isVisible =
                            isNot_EBU
                        val text = itemView
                            .findViewById<TextView>(R.id.notification_method_ebu)
                        text.isVisible = model.customerType == rvBill
                        ClickBinder.bind(ActionDispatcher(25), text)
                        // The notice is rebuilt on each bind; AppUtils.fromHtml turns its font and
                        // underline tags into styled text.
                        text.text = AppUtils.fromHtml("<font color=\"#000000\">為保護客戶資料，欲下載公司戶名下完整帳單金額與收費內容(含通話明細)，建議可至「</font><u><font color=\"#0031ff\">企業客戶網路服務平台-ECP</font></u><font color=\"#000000\">」查詢</font>")

                        ClickBinder.bind(ActionDispatcher2(target = billHolder, arity = 8), billHolder.btnSecurity)
                    }
                } else if (viewModel2 is ServiceModel) {
                    (holder as? ServiceViewHolder)?.let { serviceHolder ->
                        val model = viewModel2
                        // The stored expanded state is reapplied on every bind because holders are
                        // reused across rows.
                        serviceHolder.setExpanded(model.isCollapse)

                        // The collapse button and icon3 go to ServiceCardClickHandler together
                        // with the model; the other icons get only the holder and an index.
                        ClickBinder.bind(ServiceCardClickHandler(model, serviceHolder, 0), serviceHolder.collapseButton)
                        ClickBinder.bind(ServiceActionClickHandler(serviceHolder, 0), serviceHolder.icon1)
                        ClickBinder.bind(ServiceCardClickHandler(model, serviceHolder, 1), serviceHolder.icon3)
                        ClickBinder.bind(ServiceActionClickHandler(serviceHolder, 1), serviceHolder.icon5)
                        ClickBinder.bind(ServiceActionClickHandler(serviceHolder, 2), serviceHolder.icon7)
                        ClickBinder.bind(ServiceActionClickHandler(serviceHolder, 3), serviceHolder.icon9)
                    }
                } else if (viewModel2 is DetailModel) {
                    (holder as? TabViewHolder)?.let { tabHolder ->
                        val model = viewModel2
                        val msisdnList = model.selectedMsisdnList
                        // EBU customers cannot change the selected number: the spinner is disabled
                        // and the arrow turns gray instead of red.
                        tabHolder.msisdnSpinner.isEnabled = model.customerType != CheckEBUResponse.CustomerType.EBU
                        tabHolder.selectedArrow.setImageResource(if (model.customerType == CheckEBUResponse.CustomerType.EBU) R.drawable.ic_gray_circle_down_arrow else R.drawable.ic_red_circle_down_arrow)
                        // The dropdown opens 32 dp below the spinner, converted to pixels for the
                        // device density.
                        tabHolder.msisdnSpinner.dropDownVerticalOffset = AppUtils.dpToPx(32)
                        // A new ArrayAdapter over selectedMsisdnList is set on every bind, so the
                        // spinner always lists this model's numbers.
                        val spinnerAdapter = ArrayAdapter<SubscriberInfo>(tabHolder.itemView.context, R.layout.spinner_bill_selected_msisdn_new, msisdnList)
                        tabHolder.msisdnSpinner.adapter = spinnerAdapter

                        // The loop looks for the entry whose subId equals the selected item's
                        // subId. It never stops early, so with duplicates the last match wins;
                        // with no match index stays -1 and no selection is set.
                        var index = -1
                        msisdnList.forEachIndexed { i, item ->
                            if (item?.subId == model.selectedMsisdnItem?.subId) {
                                index = i
                            }
                        }
                        if (index != -1) {
                            tabHolder.msisdnSpinner.setSelection(index)
                        }

                        // Selection changes are reported to the listener together with the view
                        // model and this model.
                        tabHolder.msisdnSpinner.onItemSelectedListener = MsisdnSpinnerListener(viewModel, model)

                        // The tab stored in the model is restored; the two titles below switch to
                        // tab 0 and tab 1 respectively.
                        tabHolder.selectTab(model.selectedTelecomTab)

                        ClickBinder.bind(TabSwitchAction(model, tabHolder, viewModel, 0), tabHolder.telecomFeeHistoryTitle)
                        ClickBinder.bind(TabSwitchAction(model, tabHolder, viewModel, 1), tabHolder.phoneBillPayHistoryTitle)
                    }
                } else if (viewModel2 is DetailNoDataModel) {
                    (holder as? NoDataViewHolder)?.let {
                        it.title.text = viewModel2.title
                    }
                } else if (viewModel2 is TotalModel) {
                    (holder as? BillTotalViewHolder)?.let { totalHolder ->
                        val paymentSettingView = totalHolder.paymentSettingView
                        val model = viewModel2
                        val totalContent = model.totalAmount
                        val isMicroLabel = model.isMicroPayment
                        // The amount is prefixed with the collection-service label for micro
                        // payments and the telecom label otherwise; the payment-setting view shows
                        // only for micro payments.
                        totalHolder.totalAmountView.text = (if (isMicroLabel) "代收服務" else "電信") + totalContent
                        totalHolder.billPeriodView.text = model.billPeriod
                        paymentSettingView.isVisible = isMicroLabel

                        ClickBinder.bind(ActionDispatcher2(target = totalHolder, arity = 9), paymentSettingView)
                    }
                } else if (viewModel2 is DividerItem) {
                    (holder as? TelecomTitleRedViewHolder)?.let {
                        // DividerItem carries no text, so this section title is fixed.
                        it.titleView.text = "帳單資訊"
                    }
                } else if (viewModel2 is TelecomTitleModel) {
                    (holder as? TitleViewHolder)?.let {
                        it.titleView.text = viewModel2.title
                    }
                } else if (viewModel2 is TelecomContentModel) {
                    (holder as? DetailViewHolder)?.let {
                        val model = viewModel2
                        it.titleView.text = model.title
                        it.contentView.text = model.content
                        // Content turns primary red when showRed is set and gray otherwise; the
                        // baseline shows only on the row marked as bottom.
                        it.contentView.setTextColor(
                            ContextCompat.getColor(
                                it.itemView.context,
                                if (model.showRed) R.color.colorPrimary else R.color.gray_49
                            )
                        )
                        it.baselineView.isVisible = model.isBottom
                    }
                } else if (viewModel2 is UsageItem) {
                    (holder as? RecordViewHolder)?.let {
                        val model = viewModel2
                        //使用明細
                        it.dateText.text = model.date
                        it.typeText.text = model.type
                        it.nameText.text = model.name
                        it.phoneText.text = model.phone
                        // The currency suffix is appended to the raw amount string.
                        it.amountText.text = model.amount + "元"
                        it.baselineView.isVisible = model.showBaseline
                    }
                } else if (viewModel2 is BillCollectionModel) {
                    (holder as? BannerBindingViewHolder)?.let {
                        val btnBinding = it.btnBinding
                        val imgBanner = it.imgBanner
                        val model = viewModel2
                        val title = it.title
                        val bindingTag = it.bindingTag
                        val tip = it.tip
                        // The banner is center-cropped with a default rectangle shown while
                        // loading; the load runs for every subscription mode, including the one
                        // that then hides the image.
                        Glide.with(it.itemView.context)
                            .load(model.bannerImgURL)
                            .centerCrop()
                            .placeholder(R.drawable.ic_default_img_rectangle)
                            .into(imgBanner)
                        // Modes S and L show only the banner, which opens without binding. U adds
                        // the title, tag, tip and binding button, and the button and image open
                        // different targets. Any other value hides all five views.
                        when (model.subscriptionMode) {
                            "S", "L" -> {
                                // All five views are set explicitly in each branch to clear the
                                // state of recycled holders.
                                title.isVisible = false
                                bindingTag.isVisible = false
                                tip.isVisible = false
                                btnBinding.isVisible = false
                                imgBanner.isVisible = true
                                ClickBinder.bind({ view ->
                                    BannerBindingViewHolder.openBanner(
                                        view.context,
                                        BannerBindingViewHolder.BindingMode.NO_BINDING,
                                        model
                                    )
                                }, imgBanner)

                            }
                            "U" -> {
                                title.isVisible = true
                                bindingTag.isVisible = true
                                tip.isVisible = true
                                btnBinding.isVisible = true
                                imgBanner.isVisible = true
                                ClickBinder.bind({ view ->
                                    BannerBindingViewHolder.openBanner(
                                        view.context,
                                        BannerBindingViewHolder.BindingMode.BTN_BINDING_LINK,
                                        model
                                    )
                                }, btnBinding)
                                ClickBinder.bind({ view ->
                                    BannerBindingViewHolder.openBanner(
                                        view.context,
                                        BannerBindingViewHolder.BindingMode.WEB_LINK,
                                        model
                                    )
                                }, imgBanner)
                            }
                            else -> {
                                title.isVisible = false
                                bindingTag.isVisible = false
                                tip.isVisible = false
                                btnBinding.isVisible = false
                                // The other branches make imgBanner visible again, so a holder
                                // recycled from this branch shows its banner there.
                                imgBanner.isVisible = false
                            }
                        }
                    }
                } else if (viewModel2 is PaperBillModel) {
                    (holder as? OtherFeesViewHolder)?.let { paperHolder ->
                        val rvUsage = paperHolder.divider
                        // Despite the names, rvUsage holds the divider and model holds the nested
                        // RecyclerView.
                        val rvBill = viewModel2
                        val model = paperHolder.recyclerView
                        val data = rvBill.data
                        // The whole paper-bill section (list, title and three dividers) shows only
                        // when data is non-null.
                        val isVisible = data != null
                        val visibility = if (isVisible) View.VISIBLE else View.GONE
                        model.visibility = visibility
                        paperHolder.title.visibility = visibility
                        rvUsage.visibility = visibility
                        paperHolder.secondDivider.visibility = visibility
                        paperHolder.bottomDivider.visibility = visibility
                        // A new layout manager and UsageAdapter are set on every bind, including
                        // when data is null and the list is hidden.
                        model.layoutManager = LinearLayoutManager(model.context)
                        model.adapter = UsageAdapter(data)

                        // The click handler is attached to the divider view.
                        ClickBinder.bind(ActionDispatcher2(target = paperHolder, arity = 10), rvUsage)
                    }
                }
            }
            TYPE_SERVICE -> {
                // These are hard casts: in this mode every holder is an ItemViewHolder and
                // itemList2 is the filtered VoiceCommand list from the constructor.
                val voiceHolder = holder as ItemViewHolder
                val infoModel = (itemList2 as ArrayList<VoiceCommand>)[position]
                voiceHolder.icon.setImageResource(infoModel.icon)
                voiceHolder.name.text = infoModel.title
                // The fragment is reached through the holder's adapter and its clickHandler, and
                // receives the command bound to this row.
                ClickBinder.bind({
                    (voiceHolder.adapter.clickHandler as VoiceCommandFragment).handleVoiceCommand(infoModel)
                }, voiceHolder.container)
            }
            TYPE_NOTIFICATION -> {
                // A null list binds nothing, which matches the zero count from getItemCount.
                val list = clickHandler as ArrayList<NotificationEntry>?
                if (list != null) {
                    when (val entry = list[position]) {
                        is NotificationContent -> {
                            val notificationHolder = holder as NotificationViewHolder
                            val item = entry.data
                            val sentDateView = notificationHolder.date
                            val pushIcon = notificationHolder.icon
                            notificationHolder.title.text = item.notifyTitle
                            // Calling toString reduces the HTML content to plain text, so any
                            // styling from its tags is dropped.
                            notificationHolder.content.text = Html.fromHtml(item.content, Html.FROM_HTML_MODE_COMPACT).toString()
                            // Dates longer than ten characters are parsed as Taipei time and
                            // reformatted as yyyy/MM/dd; dates of ten characters or fewer are
                            // shown as given.
                            if (item.sentDate.length > 10) {
                                sentDateView.text = DateUtil.formatCalendar(DateUtil.parseTaipeiCalendar(item.sentDate), "yyyy/MM/dd")
                            } else {
                                sentDateView.text = item.sentDate
                            }
                            // Free and special push types get their own icons; any other or
                            // unrecognized type name gets the service icon.
                            when (PushType.getTypeForName(item.pushType)) {
                                PushType.FREE -> pushIcon.setImageResource(R.drawable.ic_notification_right)
                                PushType.SPECIAL -> pushIcon.setImageResource(R.drawable.ic_notification_reward)
                                else -> pushIcon.setImageResource(R.drawable.ic_notification_service)
                            }
                            // The icon background is a gray circle for read notifications and a
                            // red one for unread.
                            if (item.isRead) {
                                pushIcon.setBackgroundResource(R.drawable.bg_circle_gray)
                            } else {
                                pushIcon.setBackgroundResource(R.drawable.bg_circle_red)
                            }
                            // The handler runs with the position captured at bind time. The row is
                            // then rebound through notifyItemChanged, so any change the handler
                            // made to the item is shown.
                            ClickBinder.bind({
                                ClickHandler3(notificationHolder.adapter, notificationHolder, position, item).invoke(notificationHolder.itemView)
                                notificationHolder.adapter.notifyItemChanged(position)
                            }, notificationHolder.itemView)
                        }
                        is NotificationHeader -> (holder as HeaderViewHolder).title.text = "已讀通知"
                    }
                }
            }
            else -> {
                // In pay-result mode, positions at or beyond the list size are skipped and their
                // holders keep whatever they showed before.
                val dataList = itemList2 as List<CustomPayFeeDetail>
                if (dataList.size > position) {
                    val feeHolder = holder as FeeItemViewHolder
                    val slipNumber = dataList[position].customId
                    val status = dataList[position].chargeTs
                    val payResult = dataList[position].statusCode
                    val btnBottom = feeHolder.serviceView
                    feeHolder.slipNumberView.text = slipNumber
                    // An empty chargeTs shows a transmission-error message instead.
                    feeHolder.statusView.text = status.ifEmpty { "系統傳輸有誤" }
                    // The service button hides only for status code "US"; every other code,
                    // including an empty one, shows it.
                    btnBottom.visibility =
                        if (payResult == "US") View.GONE else View.VISIBLE
                    // The click passes this row's position to the PayResultClickHandler held by
                    // the adapter the holder was built with.
                    ClickBinder.bind({
                        (feeHolder.presenter.clickHandler as PayResultClickHandler).invoke(position)
                    }, btnBottom)
                }
            }
        }
    }

    /**
     * Pay-result mode uses the given list as itemList2 and keeps the handler in clickHandler.
     */
    constructor(dataList: List<CustomPayFeeDetail>, payResultHandler: PayResultClickHandler?) : super() {
        itemType = TYPE_PAY_RESULT
        itemList2 = dataList
        clickHandler = payResultHandler
    }

    /**
     * Mode values stored in itemType. They are separate from the per-row view types returned by
     * getItemViewType, even though the numbers overlap.
     */
    companion object {
        private const val TYPE_BILL_ITEM = 0
        private const val TYPE_SERVICE = 1
        private const val TYPE_NOTIFICATION = 2
        private const val TYPE_PAY_RESULT = 3
    }
}
