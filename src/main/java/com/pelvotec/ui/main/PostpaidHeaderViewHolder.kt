/*
 * Binds a PostpaidDataModel into a collapsible postpaid account header that shows data usage with
 * an animated ring, three call allowances, and the bill and contract sections. The constructor
 * looks up every view and starts the layout collapsed by anchoring layoutBill under btnExpand. The
 * expand button moves that anchor to converseLocal and flips isExpand. bind() may run many times
 * on one holder; each call re-registers listeners that capture that call's data, so clicks act on
 * the latest model. Most actions log through TrackManager and then push a fragment onto the host,
 * so itemView.context must be a FragmentActivity.
 */
package com.pelvotec.ui.main

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.AppProperty
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.toPhoneNumber
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.bill.MyBillFragment
import com.pelvotec.ui.mycontract.MyContractFragment
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.DialogUtil
import com.pelvotec.util.TrackManager

/**
 * clickCount and isExpand live on the holder instance, so when RecyclerView recycles a holder
 * these values carry over to the next bound item.
 */
class PostpaidHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Hands out the private phone TextView so outside code can style or read it; bind() still
     * overwrites its text.
     */
    fun getPhoneNumber():TextView{
        return phoneNumber
    }
    /**
     * Counts taps on the progress ring toward enabling dev mode; nothing here ever resets it.
     */
    private var clickCount = 0
    /**
     * Starts false to match the collapsed constraints applied in init; the expand click handler
     * flips it only after applying the new constraints.
     */
    private var isExpand = false
    val ic5g: View = itemView.findViewById(R.id.icon_5g)
    private val phoneNumber: TextView = itemView.findViewById(R.id.tv_phone)

    private val btnExpand: TextView = itemView.findViewById(R.id.btnExpand)

    private val icCircleProgress: LottieAnimationView = itemView.findViewById(R.id.icCircleProgress)
    private val textFlowDateline: TextView = itemView.findViewById(R.id.textFlowDateline)
    private val textFlowRemain: TextView = itemView.findViewById(R.id.textFlowRemain)
    private val textFlowTotal: TextView = itemView.findViewById(R.id.textFlowTotal)
    private val btnBuy: TextView = itemView.findViewById(R.id.btnBuy)

    private val btnBillInfo: TextView = itemView.findViewById(R.id.btnBillInfo)


    /**
     * These three views receive converseOut, converseIn and converseLocal respectively;
     * converseLocal is also the anchor for the expanded bill position.
     */
    private val layoutConverseOutside: PostpaidConverseView = itemView.findViewById(R.id.converseOutside)
    private val layoutConverseInside: PostpaidConverseView = itemView.findViewById(R.id.converseInside)
    private val layoutConverseLocal: PostpaidConverseView = itemView.findViewById(R.id.converseLocal)

    /**
     * Its top constraint is the only thing the collapse and expand logic changes.
     */
    private val layoutBill: ConstraintLayout = itemView.findViewById(R.id.layoutBill)
    private val textBillAmount: TextView = itemView.findViewById(R.id.textBillAmount)
    private val textBillType: TextView = itemView.findViewById(R.id.textBillType)
    private val textBillDateline: TextView = itemView.findViewById(R.id.textBillDateline)
    private val bankLayout : View = itemView.findViewById(R.id.bank_layout)
    private val textBank : TextView =itemView.findViewById(R.id.textBank)
    private val creditCardLayout : View = itemView.findViewById(R.id.creditCard_layout)
    private val barcodeLayout : View = itemView.findViewById(R.id.barcode_layout)
    private val textBarCode : TextView = itemView.findViewById(R.id.textBarcode)
    private val payotherLayout : View = itemView.findViewById(R.id.payother_layout)

    private val textContractTitle: TextView = itemView.findViewById(R.id.textContractTitle)
    private val textContractDate: TextView = itemView.findViewById(R.id.textContractDate)
    private val textContractCourse: View = itemView.findViewById(R.id.textContractCourse)
    internal val btnContractContinue: TextView = itemView.findViewById(R.id.btnContractContinue)
    private val btnContractInfo: TextView = itemView.findViewById(R.id.btnContractInfo)

    private val loadingMain: LottieAnimationView = itemView.findViewById(R.id.loading_main)
    private val loadingBill: LottieAnimationView = itemView.findViewById(R.id.loading_bill)
    private val loadingContract: LottieAnimationView = itemView.findViewById(R.id.loading_contract)

    init {
        //初始化狀態先將layout收縮
        val constraintLayout = itemView as ConstraintLayout
        // The delayed transition must start before applyTo so it captures the current layout and
        // animates to the new constraints.
        TransitionManager.beginDelayedTransition(constraintLayout)
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(R.id.layoutBill, ConstraintSet.TOP,
                R.id.btnExpand, ConstraintSet.BOTTOM, constraintLayout.resources.getDimensionPixelOffset(R.dimen.main_fragment_postpaid_collapse))
        constraintSet.applyTo(constraintLayout)
    }

    @SuppressLint("SetTextI18n")
    fun bind(data: PostpaidDataModel, showLoading: Boolean) {

        // All three loaders follow showLoading together, while btnBillInfo further down does the
        // opposite.
        loadingMain.visibility = if (showLoading) View.VISIBLE else View.GONE
        loadingBill.visibility = if(showLoading) View.VISIBLE else View.GONE
        loadingContract.visibility = if (showLoading) View.VISIBLE else View.GONE

        // The number comes from AppProperty.msisdn, not from the data model.
        phoneNumber.text = AppProperty.msisdn.toPhoneNumber()

        //增加点击区域
        (btnExpand.parent as View).post {
            // The post defers until after layout, so getHitRect returns real bounds instead of
            // zeros. For example, a rect of (100,200)-(180,240) grows to (20,120)-(260,320) in
            // pixels, and each bind replaces the parent's single delegate.
            val rect = Rect()
            btnExpand.getHitRect(rect)
            rect.top -= 80
            rect.left -= 80
            rect.bottom += 80
            rect.right += 80
            (btnExpand.parent as View).touchDelegate = TouchDelegate(rect, btnExpand)
        }

        // isExpand is kept on the holder, so it survives rebinds and stays in step with the
        // layout constraints.
        btnExpand.setOnSingleClickListener {
            // The label is logged before it is changed, so the event records the state being left.
            TrackManager.event("Telecom", "CLICK", "button",btnExpand.text.toString())

            // Text and arrow are chosen from the old isExpand: an expanded header switches to
            // converse_spread with a down arrow.
            btnExpand.text = itemView.context.getString(if (isExpand) R.string.converse_spread else R.string.converse_close)
            btnExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isExpand)
                R.drawable.ic_arrow_down else R.drawable.ic_arrow_up, 0)
            val constraintLayout = itemView as ConstraintLayout
            TransitionManager.beginDelayedTransition(constraintLayout)
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            // Collapsing restores the init anchor under btnExpand, while expanding anchors under
            // converseLocal with the expand margin.
            if (isExpand)
                constraintSet.connect(R.id.layoutBill, ConstraintSet.TOP,
                        R.id.btnExpand, ConstraintSet.BOTTOM, constraintLayout.resources.getDimensionPixelOffset(R.dimen.main_fragment_postpaid_collapse))
            else
                constraintSet.connect(R.id.layoutBill, ConstraintSet.TOP,
                        R.id.converseLocal, ConstraintSet.BOTTOM, constraintLayout.resources.getDimensionPixelOffset(R.dimen.main_fragment_postpaid_expand))

            constraintSet.applyTo(constraintLayout)

            isExpand = !isExpand
        }

        textFlowRemain.text = data.flowRemain
        // The used string resource is concatenated directly with flowTotal rather than formatted.
        textFlowTotal.text = itemView.context.getString(R.string.used) + data.flowTotal
        layoutConverseOutside.setRemain(data.converseOut)
        layoutConverseInside.setRemain(data.converseIn)
        layoutConverseLocal.setRemain(data.converseLocal)

        //避免流量额度太小导致progress为0，看不出进度
        if (data.flowProgress > 0 && data.flowProgress < 0.01f) {
            // This writes back into the model. For example, 0.003 becomes 0.01, while 0 and
            // negative values are left unchanged.
            data.flowProgress = 0.01f
        }

        //progress只刷新数据变化的情况下才重新执行动画
        if (icCircleProgress.tag != data.flowProgress) {
            icCircleProgress.tag = data.flowProgress
            // The animation runs from 0 to the target over 1500 ms and sets Lottie progress, which
            // is a 0..1 fraction.
            val animator = ValueAnimator.ofFloat(0f, data.flowProgress).setDuration(1500)
            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                icCircleProgress.progress = value
            }
            animator.start()
        }

        // A plain click listener is used here so rapid taps all count. Taps 1 to 16 raise
        // clickCount to 16, and the 17th tap sees 16 > 15 and turns dev mode on.
        icCircleProgress.setOnClickListener {
            if (!AppProperty.devMode) {
                if (clickCount > 15) {
                    AppProperty.devMode = true
                    Toast.makeText(itemView.context, "FET!FET!", Toast.LENGTH_SHORT).show()
                } else {
                    clickCount++
                }
            }
        }

        val billDateline = data.billDateline
        // Visibility is reset first because a recycled holder may still have it GONE from an empty
        // dateline.
        textBillDateline.visibility = View.VISIBLE
        // The branches are checked in order and the first match wins, so a text holding several
        // markers takes the earliest branch's colour, for example the expired colour for the first
        // marker.
        when {
            billDateline.contains("逾期") -> {
                textBillDateline.text = data.billDateline
                textBillDateline.setTextColor(ContextCompat.getColor(
                        itemView.context, R.color.bill_text_date_expired))
            }
            billDateline.contains("已繳費") -> {
                textBillDateline.text = data.billDateline
                textBillDateline.setTextColor(ContextCompat.getColor(
                        itemView.context, R.color.bill_text_date_paid))
            }
            billDateline.contains("合併") -> {
                textBillDateline.text = data.billDateline
                textBillDateline.setTextColor(ContextCompat.getColor(
                        itemView.context, R.color.postpaid_text_gray))
            }
            billDateline.contains("無需繳費") -> {
                textBillDateline.text = data.billDateline
                textBillDateline.setTextColor(ContextCompat.getColor(
                        itemView.context, R.color.postpaid_text_gray))
            }
            // The empty check follows the contains checks; an empty string matches none of them,
            // so it reaches this branch and hides the view.
            billDateline.isEmpty() -> textBillDateline.visibility = View.GONE
            else -> {
                // Any other non-empty value is treated as a plain date and wrapped in the
                // payment_dateline_value format.
                textBillDateline.text = itemView.context.getString(
                        R.string.payment_dateline_value, data.billDateline)
                textBillDateline.setTextColor(ContextCompat.getColor(
                        itemView.context, R.color.postpaid_text_gray))
            }
        }

        // An empty amount shows the no-data message instead of a formatted balance.
        if (data.billAmount.isEmpty()) {
            textBillAmount.text = itemView.context.getString(R.string
                    .telecom_bill_pay_history_not_data)
        } else {
            textBillAmount.text = itemView.context.getString(R.string.content_postpaid_balance,
                    data.billAmount)
        }
        textFlowDateline.text = data.flowDateline
        textBillType.text = data.billType
        textContractTitle.text = data.contractTitle
        textContractDate.text = data.contractDate
        // INVISIBLE rather than GONE keeps the course view's space, so the surrounding layout does
        // not shift.
        textContractCourse.visibility = if (data.contractDate.isEmpty()) View.INVISIBLE
        else View.VISIBLE
        if (data.unlimitQuota) {
            //無上限隱藏加購
            btnBuy.visibility = View.GONE
        } else {
            btnBuy.visibility = View.VISIBLE
        }
        btnContractContinue.text = data.contactLeftContent.title

        //5G
        ic5g.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button","5G",
                    EServiceUrlMap.PRO_5G.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment
                    .newInstance(EServiceUrlMap.PRO_5G.webUrl))
        }

        btnBuy.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button","加購",
            EServiceUrlMap.EXTRA_BUY.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(
                    EServiceUrlMap.EXTRA_BUY.webUrl))
        }

        // Bill details stay hidden while loading and appear once showLoading is false.
        btnBillInfo.visibility = if (showLoading) View.GONE else View.VISIBLE
        // The handler captures this bind's data, so it passes the invoiceId, amount and dateline
        // current at bind time, plus two false flags.
        btnBillInfo.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button","帳單詳情")
            (itemView.context as FragmentActivity).addFragment(MyBillFragment
                    .newInstance(data.invoiceId, false, data.billAmount,data.billDateline,false))
        }

        bankLayout.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button","銀行繳費",
                    EServiceUrlMap.BANK_PAYMENT.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(
                    EServiceUrlMap.BANK_PAYMENT.webUrl))
        }

        creditCardLayout.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button","信用卡繳費",
                    EServiceUrlMap.CREDIT_CARD_PAYMENT.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(
                    EServiceUrlMap.CREDIT_CARD_PAYMENT.webUrl))
        }

        barcodeLayout.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button","條碼繳費",
                    EServiceUrlMap.BARCODE_PAY_PAGE.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(
                    EServiceUrlMap.BARCODE_PAY_PAGE.webUrl))
        }

        payotherLayout.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button","繳其他門號",
                    EServiceUrlMap.PAY_OTHER_CELL_PHONE.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(
                    EServiceUrlMap.PAY_OTHER_CELL_PHONE.webUrl))
        }

        btnContractContinue.text = data.contactLeftContent.title
        btnContractContinue.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button",btnContractContinue.text.toString(),
                    data.contactLeftContent.url)
            // With isShowBox set, navigation happens only from the dialog's confirm listener.
            // Otherwise the web page opens at once with the same url and ssoType.
            if (data.contactLeftContent.isShowBox) {
                DialogUtil.showBottomSheetDialog(itemView.context, "", data.contactLeftContent.boxContent, data.contactLeftContent.boxBtnStr, true, confirmListener = {
                    (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(
                            data.contactLeftContent.url, null, null,
                            data.contactLeftContent.ssoType))
                })
            } else
                (itemView.context as FragmentActivity).addFragment(WebFragment
                        .newInstance(data.contactLeftContent.url, null, null,
                                data.contactLeftContent.ssoType))
        }

        btnContractInfo.setOnSingleClickListener {
            // The event logs the right-hand content's title, and the contract screen opens with an
            // empty TAB argument.
            TrackManager.event("Telecom", "CLICK", "button",data.contactRightContent.title)
            (itemView.context as FragmentActivity).addFragment(MyContractFragment()
                    .apply { arguments = bundleOf("TAB" to "") })
        }
    }
}
