/*
 * Shows the detail of one e-coupon ticket that arrives as JSON in the fragment arguments.
 * newInstance stores that JSON and a list type in a Bundle. onViewCreated parses the JSON with
 * Gson, fills the title, description, validity text and image, then picks one layout from
 * ecoupon_type or sn_type: a data-usage button, a one-shot scan, a QR code, barcodes, a raw-string
 * hybrid view, a store barcode button, a curation serial or a default serial. A disabled flag is
 * computed once from the coupon's state and dates and greys the views through showDisabledState,
 * which the view model's scanState also triggers after a successful exchange. binding exists only
 * from onCreateView until onDestroyView, so every binding!! read must happen inside that window.
 */
package com.pelvotec.ui.tickets

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.ui.SubFragment
import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import app.databinding.ProfileBinding
import com.pelvotec.extension.setOnSingleClickListener as onSingleTap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.pelvotec.ui.product.data.ActivityType
import app.analytics.AppUiHelper
import app.config.openUrl
import app.analytics.DateUtil
import app.tickets.BarcodeDialogClick
import app.tickets.EcouponViewModel
import app.tickets.TicketDetailClickHandler
import app.tickets.ExchangeResultType
import app.tickets.markEcouponUsedCoroutine
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat

class TicketDetailFragment : SubFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so showDisabledState and onViewCreated
     * throw if they run while it is null.
     */
    var binding: ProfileBinding? = null
    /**
     * Filled in onViewCreated from the "E_COUPON" argument. It stays null when the argument is
     * missing or Gson throws, and then every field read below falls back to empty text, false
     * flags or dashes.
     */
    var ecoupon: GetECouponTicketsResponse.Ecoupon? = null

    /**
     * The screen name is the fixed prefix plus the coupon name, so a coupon named "Movie" is
     * tracked as "All_Life_Ticket_Movie". Before ecoupon is parsed, only the prefix is sent.
     */
    override fun trackingCode() {
        val event = "All_Life_Ticket_" + (ecoupon?.ecoupon_name.orEmpty())
        AppUiHelper.trackScreen(event, null)
    }

    /**
     * Read from "E_COUPON_TYPE" (empty when absent) and used only in the label that
     * trackDetailClick builds.
     */
    private var ticketType: String = ""
    /**
     * Assigned at the start of onViewCreated, so any access before that throws.
     * ViewModelProvider(this) scopes the model to the fragment rather than to its view, and
     * reset() runs again each time the view is created.
     */
    lateinit var ticketViewModel: EcouponViewModel

    /**
     * An empty title is returned while ecoupon is null.
     */
    override fun actionTitle(): String = ecoupon?.ecoupon_name.orEmpty()

    /**
     * Logs the click, then opens activity_url. For type "A" and name "B" the label is
     * "快捷鍵_票券匣_A_B_Action". actionIntent is 2 only when activity_type maps to
     * OPEN_EMBEDDED_WEBPAGE; a null or unknown type gives 1.
     */
    fun trackDetailClick() {
        val type = ticketType
        val name = ecoupon?.ecoupon_name.orEmpty()
        val actionName = "快捷鍵_票券匣_${type}_${name}_Action"
        val action = ecoupon?.activity_url
        val actionType = if (ActivityType.getTypeForName(ecoupon?.activity_type) == ActivityType.OPEN_EMBEDDED_WEBPAGE) {
            2
        } else {
            1
        }
        AppUiHelper.trackEvent("Life", "CLICK", "button", actionName, action, actionIntent = actionType)
        // openUrl runs in a coroutine on the main dispatcher and gets an empty string when
        // activity_url is null.
        CoroutineScope(Dispatchers.Main).launch {
            openUrl(ecoupon?.activity_url.orEmpty())
        }
    }

    /**
     * Only disables and dims; nothing in this fragment turns these views back on. It is called in
     * two places: at the end of onViewCreated when the coupon is already disabled, and from the
     * scanState observer on EXCHANGE_SUCCESS.
     */
    fun showDisabledState() {
        binding!!.apply {
            ticketImageDisable.isVisible = true
            ticketTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.ticket_disable_color))
            ticketContent.setTextColor(ContextCompat.getColor(requireContext(), R.color.ticket_disable_color))
            ticketDueDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.ticket_disable_color))
            gotoActivity.isEnabled = false
            oneShotGotoActivity.isEnabled = false
            oneShotHint.isEnabled = false
            checkbox.isEnabled = false
            hybridOffline.isEnabled = false
            hybridGotoActivity.isEnabled = false
            // The code layouts stay visible at half opacity. Barcode taps are held back separately
            // by the disabled value captured in onViewCreated.
            qrcodeLayout.alpha = 0.5f
            barcodeLayout.alpha = 0.5f
        }
    }

    /** The barcode dialog of [barcode1] and [barcode2] (the second's text shown if [shouldDisplayBarcode2]). */
    private fun showBarcodeDialog(barcode1: String, barcode2: String, shouldDisplayBarcode2: Boolean = true) =
        BarcodeDialogClick(false, this, barcode1, barcode2, shouldDisplayBarcode2).invoke(requireView())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to container, and the fragment framework
        // adds the returned root.
        binding = ProfileBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view tree; afterwards
        // every binding!! throws.
        binding = null
    }

    /**
     * The order matters: the view model and its observer are set up, then the arguments are
     * parsed, then the shared fields are filled, then disabled is computed, then exactly one
     * layout branch runs, then the disabled look is applied, and finally the listeners are
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ticketViewModel = ViewModelProvider(this)[EcouponViewModel::class.java]
        ticketViewModel.reset()
        // Only a successful exchange triggers the disabled look. Other results never re-enable
        // views once they are disabled.
        ticketViewModel.scanState.observe(viewLifecycleOwner) {
            if (it?.status == ExchangeResultType.EXCHANGE_SUCCESS) {
                showDisabledState()
            }
            // A store code checked, an exchange done or failed: the confirm, success or failure dialog.
            TicketDetailClickHandler(this, 0).invoke(it)
        }
        // Any exception from Gson is swallowed, leaving ecoupon null instead of crashing the
        // screen.
        ecoupon = try {
            Gson().fromJson(arguments?.getString("E_COUPON"), GetECouponTicketsResponse.Ecoupon::class.java)
        } catch (e: Exception) {
            null
        }
        ticketType = arguments?.getString("E_COUPON_TYPE").orEmpty()
        binding!!.apply {
            ticketTitle.text = ecoupon?.ecoupon_name.orEmpty()
            ticketContent.text = ecoupon?.description.orEmpty()
            val startDateText = ecoupon?.start_date
            val endDateText = ecoupon?.end_date
            // An end date containing "9999" anywhere means no expiry. Otherwise each date is
            // parsed and reformatted, and a null side shows dashes: a null start with a valid end
            // gives "使用期限：----/--/--~" followed by the end date. A parse error on either side is
            // logged, and both sides become dashes.
            val dateText = when {
                endDateText != null && endDateText.contains("9999") -> "使用期限：永久"
                else -> {
                    try {
                        val startDate = startDateText?.let { DateUtil.dateFormat.parse(it) }
                        val endDate = endDateText?.let { DateUtil.dateFormat.parse(it) }
                        val start = startDate?.let { DateUtil.slashDate.format(it) } ?: "----/--/--"
                        val end = endDate?.let { DateUtil.slashDate.format(it) } ?: "----/--/--"
                        "使用期限：$start~$end"
                    } catch (e: Exception) {
                        LogUtil.exception(e)
                        "使用期限：----/--/--~----/--/--"
                    }
                }
            }
            // The DataUsageDiscount and STRING_BARCODE_BUTTON branches later overwrite this text.
            ticketDueDate.text = dateText
            footNote.text = ecoupon?.foot_note.orEmpty()
            // The image loads only when the 1x1 URL is non-null. The placeholder shows while it
            // loads, and centerCrop fills the view.
            ecoupon?.prod_images_ratio1x1?.let { imageUrl ->
                Glide
                    .with(this@TicketDetailFragment)
                    .load(imageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_img)
                    .into(ticketImage)
            }

            // A null can_be_marked_used_by_user counts as false and hides the checkbox. The
            // checked state is set here, before the change listener is attached further down, so
            // it launches nothing.
            checkbox.isVisible = ecoupon?.can_be_marked_used_by_user == true
            checkbox.isChecked = ecoupon?.status_marked_used_by_user == true
            ecoupon?.status_marked_used_by_user_time?.let {
                if (it.isNotEmpty()) {
                    if (checkbox.visibility == View.VISIBLE) {
                        ticketUsedTime.visibility = View.VISIBLE
                        ticketUsedTime.text = DateUtil.formatUsageTime(it)
                    }
                }
            }
            // A start date in the future makes the checkbox read-only, even when the coupon is not
            // otherwise disabled.
            if (DateUtil.isFuture(ecoupon?.start_date)) {
                checkbox.isEnabled = false
            }

            val snType = ecoupon?.sn_type
            // Any one of these conditions disables the coupon, and a null flag counts as not set.
            // A coupon whose end date has passed is disabled even when every flag is null. The
            // value is captured once, so later scan results do not change it.
            val disabled = ecoupon?.isDisabled == true ||
                    DateUtil.isPastDue(ecoupon?.end_date) ||
                    ecoupon?.status_marked_used_by_partner == true ||
                    ecoupon?.status_marked_used_by_user == true

            // The conditions are checked in order, so ecoupon_type "DataUsageDiscount" wins over
            // any sn_type, and exactly one branch runs.
            when {
                ecoupon?.ecoupon_type == "DataUsageDiscount" -> {
                    // Only the end date is shown, replacing the range set earlier. "9999" gives
                    // 永久. A null end date, or a parse that yields null, gives dashes, and a thrown
                    // parse error is logged and also gives dashes.
                    ticketDueDate.text = "使用期限：" + try {
                        ecoupon?.end_date?.let {
                            if (it.contains("9999"))
                                "永久" else DateUtil.dateFormat.parse(it)?.let { date -> DateUtil.slashDate.format(date) }
                        } ?: "----/--/--"
                    } catch (e: Exception) {
                        LogUtil.exception(e)
                        ("----/--/--")
                    }
                    ticketLayout.visibility = View.GONE
                    btnYoungTicket.visibility = View.VISIBLE
                    // The button is disabled when IS_TICKET_HISTORY is true. Null arguments or a
                    // missing key give false, which leaves it enabled.
                    btnYoungTicket.isEnabled = !(arguments?.getBoolean("IS_TICKET_HISTORY") ?: false)

                    btnYoungTicket.onSingleTap { openUrl(ecoupon?.activity_url.orEmpty()) }
                }
                // One-time coupons redeemed by scanning. The hint reads 已兌換成功 when either the user
                // or the partner flag is true, and a future start date relabels the redeem button
                // 尚未生效 and disables it.
                snType == "SCAN_QRCODE" -> {
                    serialNo.visibility = View.GONE
                    titleSerialNo.visibility = View.GONE
                    copy.visibility = View.GONE
                    gotoActivity.visibility = View.GONE
                    oneShotTicket.visibility = View.VISIBLE

                    oneShotHint.text =
                        if (ecoupon?.status_marked_used_by_user == true) "已兌換成功" else "此優惠券僅供使用一次"
                    if (ecoupon?.status_marked_used_by_partner == true) {
                        oneShotHint.text = "已兌換成功"
                    }
                    if (DateUtil.isFuture(ecoupon?.start_date)) {
                        oneShotGotoActivity.text = "尚未生效"
                        oneShotGotoActivity.isEnabled = false
                    }
                }
                // snType!! cannot fail here because this branch matched the literal "QRCODE". The
                // QR image is drawn into qrcodeImage with the background color.
                snType == "QRCODE" -> {
                    serialNo.visibility = View.GONE
                    titleSerialNo.visibility = View.GONE
                    copy.visibility = View.GONE
                    gotoActivity.visibility = View.GONE
                    qrcodeLayout.visibility = View.VISIBLE
                    // A missing serial falls back to empty text, so the code is generated from an
                    // empty string.
                    val barcode = ecoupon?.ecoupon_sn_string.orEmpty()
                    AppUiHelper.generateCode(
                        snType!!,
                        barcode,
                        qrcodeImage,
                        false,
                        ContextCompat.getColor(requireContext(), R.color.background)
                    )
                }
                // Both barcode types share the hidden serial views and the first customized code
                // object. Each pin view is hidden when its text is null or empty, later objects
                // are ignored, and with no objects the pin views are left as they are.
                snType == "BARCODE" ||
                        snType == "BARCODE1_BARCODE2" -> {
                    serialNo.visibility = View.GONE
                    titleSerialNo.visibility = View.GONE
                    copy.visibility = View.GONE
                    gotoActivity.visibility = View.GONE

                    barcodeLayout.visibility = View.VISIBLE
                    barcodeLayout.visibility = View.VISIBLE
                    ecoupon?.customized_code_objects?.firstOrNull()?.let {
                        pinCodeTitle.text = it.code_display_name
                        pinCodeTitle.isVisible = !it.code_display_name.isNullOrEmpty()
                        pinCode.text = it.code_value
                        pinCode.isVisible = !it.code_value.isNullOrEmpty()
                    }
                    // A single barcode is drawn from the whole serial string, and the second
                    // barcode and its text are hidden. A tap opens the dialog only if the coupon
                    // was not disabled at setup.
                    if (snType == "BARCODE") {
                        val barcodeValue1 = ecoupon?.ecoupon_sn_string.orEmpty()
                        AppUiHelper.generateBarcode(
                            barcodeValue1,
                            barcode1,
                            color = ContextCompat.getColor(requireContext(), R.color.background)
                        )
                        barcodeText1.text = barcodeValue1
                        barcode2.visibility = View.GONE
                        barcodeText2.visibility = View.GONE
                        barcodeLayout.onSingleTap {
                            if (!disabled) {
                                showBarcodeDialog(barcodeValue1, "")
                            }
                        }
                    } else {
                        // The serial is split on commas: "111,222" gives barcode1 "111" and
                        // barcode2 "222", a plain "111" leaves the second one empty, and a null
                        // serial leaves both empty. Any values after the second are ignored.
                        val barcodeArray = ecoupon?.ecoupon_sn_string?.split(",")
                        val barcodeValue1 = barcodeArray?.getOrNull(0) ?: ""
                        val barcodeValue2 = barcodeArray?.getOrNull(1) ?: ""
                        // barcode_2_display_value_hide set to true hides only the second text
                        // line. Its barcode image is still drawn, and the same flag decides
                        // whether the dialog shows that text.
                        val isBarcode2Visible = !(ecoupon?.barcode_2_display_value_hide == true)
                        AppUiHelper.generateBarcode(
                            barcodeValue1,
                            barcode1,
                            color = ContextCompat.getColor(requireContext(), R.color.background)
                        )
                        barcodeText1.text = barcodeValue1

                        AppUiHelper.generateBarcode(
                            barcodeValue2,
                            barcode2,
                            color = ContextCompat.getColor(requireContext(), R.color.background)
                        )
                        barcodeText2.text = barcodeValue2
                        barcodeText2.isVisible = isBarcode2Visible

                        barcodeLayout.onSingleTap {
                            if (!disabled) {
                                showBarcodeDialog(barcodeValue1, barcodeValue2, shouldDisplayBarcode2 = isBarcode2Visible)
                            }
                        }

                    }
                }
                // The three raw-string types share the hybrid layout, and this branch draws no QR
                // code or barcode.
                snType == "RAW_STRING_BARCODE" ||
                        snType == "RAW_STRING_QRCODE" ||
                        snType == "RAW_STRING_BARCODE1_BARCODE2" -> {
                    serialNo.visibility = View.GONE
                    titleSerialNo.visibility = View.GONE
                    copy.visibility = View.GONE
                    gotoActivity.visibility = View.GONE

                    hybridCoupon.visibility = View.VISIBLE
                    ecoupon?.status_marked_used_by_user_time?.let {
                        if (it.isNotEmpty()) {
                            ticketUsedDate.text = try {
                                // The pattern needs a numeric offset such as +0800. On a parse
                                // error the error is logged and the text is left empty, yet the
                                // view is still made visible.
                                val usedTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it)?.let { time ->
                                    DateUtil.slashDate.format(time)
                                }
                                "於 $usedTime 已使用"
                            }catch (e: Exception){
                                LogUtil.exception(e)
                                ""
                            }

                            ticketUsedDate.visibility = View.VISIBLE
                        }
                    }
                }
                // The due text is replaced with the value from formatExpiry. The enlarge button,
                // not the barcode layout, opens the dialog, again only when the coupon was not
                // disabled at setup.
                snType == "STRING_BARCODE_BUTTON" -> {
                    btnBarcodeBlowUp.visibility = View.VISIBLE
                    ticketDueDate.text = "兌換截止日：${DateUtil.formatExpiry(ecoupon?.end_date)}"
                    serialNo.visibility = View.GONE
                    titleSerialNo.visibility = View.GONE
                    copy.visibility = View.GONE
                    gotoActivity.visibility = View.GONE
                    barcodeLayout.visibility = View.VISIBLE
                    btnStore.visibility = View.VISIBLE

                    // The store button opens direct_claim_url and is enabled only for a coupon
                    // that is not disabled.
                    btnStore.isEnabled = !disabled
                    storeTip.visibility = View.VISIBLE

                    val barcodeValue1 = ecoupon?.ecoupon_sn_string.orEmpty()
                    AppUiHelper.generateBarcode(
                        barcodeValue1,
                        barcode1,
                        color = ContextCompat.getColor(requireContext(), R.color.background)
                    )
                    barcodeText1.text = barcodeValue1
                    barcode2.visibility = View.GONE
                    barcodeText2.visibility = View.GONE
                    btnBarcodeBlowUp.onSingleTap {
                        if (!disabled) {
                            showBarcodeDialog(barcodeValue1, "")
                        }
                    }
                }
                // The serial and copy views are shown. The hint appears only when the partner flag
                // is true, and a future start date replaces the relabelled goto button's text with
                // 尚未生效 and disables it.
                snType == "STRING_BUTTON_CURATION" -> {
                    hint.isVisible = ecoupon?.status_marked_used_by_partner == true
                    serialNo.text = ecoupon?.ecoupon_sn_string
                    serialNo.visibility = View.VISIBLE
                    titleSerialNo.visibility = View.VISIBLE
                    copy.visibility = View.VISIBLE
                    gotoActivity.text = "查詢中獎公告"
                    if (DateUtil.isFuture(ecoupon?.start_date)) {
                        gotoActivity.text = "尚未生效"
                        gotoActivity.isEnabled = false
                    }
                }
                else -> {
                    hint.isVisible = ecoupon?.status_marked_used_by_partner == true
                    serialNo.text = ecoupon?.ecoupon_sn_string
                    // The serial and copy views show only for sn_type "RAW_STRING"; any other
                    // unmatched or null type hides them.
                    serialNo.visibility = if (snType == "RAW_STRING") View.VISIBLE else View.GONE
                    titleSerialNo.visibility = if (snType == "RAW_STRING") View.VISIBLE else View.GONE
                    copy.visibility = if (snType == "RAW_STRING") View.VISIBLE else View.GONE
                    // A null or empty serial relabels the goto button, and the future-start check
                    // after this can still override that label.
                    if (ecoupon?.ecoupon_sn_string.isNullOrEmpty()) {
                        gotoActivity.text = "前往活動頁"
                    }
                    if (DateUtil.isFuture(ecoupon?.start_date)) {
                        gotoActivity.text = "尚未生效"
                        gotoActivity.isEnabled = false
                    }
                }
            }

            // This runs after the branch so the disabled look overrides states the branches set,
            // such as btnStore or oneShotGotoActivity.
            if (disabled) {
                showDisabledState()
            }

            // This runs after the branches and showDisabledState, so it keeps every earlier
            // disabling of gotoActivity, including the "尚未生效" case. The button stays enabled
            // only when the partner flag is explicitly false; a null flag leaves it disabled.
            gotoActivity.isEnabled = gotoActivity.isEnabled &&
                    ecoupon?.status_marked_used_by_partner == false

            // Only checking launches markEcouponUsedCoroutine, in the fragment's lifecycleScope;
            // unchecking does nothing.
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    lifecycleScope.launch { markEcouponUsedCoroutine(this@TicketDetailFragment) }
                }
            }
            // "I want to redeem": the store's QR code scanner (where the store code can be typed instead).
            oneShotGotoActivity.onSingleTap {
                // The tap is handed to TicketDetailClickHandler with mode 4, where the scanState
                // observer above uses mode 0.
                TicketDetailClickHandler(this@TicketDetailFragment, 4).invoke(it)
            }
            hybridOffline.onSingleTap {
                // A null store_url is passed as an empty string.
                openUrl(ecoupon?.store_url.orEmpty())
            }
            btnStore.onSingleTap {
                openUrl(ecoupon?.direct_claim_url.orEmpty())
            }
            // gotoActivity uses a plain click listener rather than the single-tap wrapper and goes
            // through trackDetailClick, so the click is logged before the page opens.
            gotoActivity.setOnClickListener { trackDetailClick() }
            // Opens activity_url directly, without the tracking that gotoActivity does.
            hybridGotoActivity.onSingleTap {
                openUrl(ecoupon?.activity_url.orEmpty())
            }
            copy.onSingleTap {
                // Copies the serial number to the clipboard
                val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
                // Nothing is copied when the clipboard service returns null. A null serial copies
                // an empty string under the label "serial_no".
                clipboard?.setPrimaryClip(ClipData.newPlainText("serial_no", ecoupon?.ecoupon_sn_string.orEmpty()))
            }
        }
    }

    /**
     * Callers build the fragment here instead of setting arguments by hand. IS_TICKET_HISTORY is
     * not set, so btnYoungTicket stays enabled unless the caller adds that key.
     */
    companion object {
        /** The ticket [eCouponJson] (an e-coupon as JSON) of list [ticketType]. */
        @JvmStatic
        fun newInstance(eCouponJson: String, ticketType: String) = TicketDetailFragment().apply {
            // These keys must match the ones onViewCreated reads; renaming one requires changing
            // both places.
            arguments = Bundle().apply {
                putString("E_COUPON", eCouponJson)
                putString("E_COUPON_TYPE", ticketType)
            }
        }
    }
}
