/*
 * Shows a parking-fee payment result: a title, the fee date, the payment method, the paid amount
 * and a remark, an optional redeemed-amount line, and up to three buttons. Every text and switch
 * comes from the fragment arguments. onViewCreated reads them into the fields, then writes them to
 * the views of the binding built in onCreateView. The three constructor lambdas are stored as
 * properties but are not called within this class. Button clicks go to
 * ParkingFeeSuccessClickHandler with this dialog and an index: 0 for confirm, 1 for cancel and 2
 * for settings.
 */
package com.pelvotec.ui.element

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.filter2.ClickBinder
import com.pelvotec.R
import app.click.ParkingFeeSuccessClickHandler
import parking.ParkingFeeHomeBinding
import views.ViewFinder

/**
 * The listener lambdas exist only on this instance; they are not carried in the arguments bundle.
 */
class ParkingFeeSuccessDialog(
    val settingListener: (() -> Unit)?,
    val cancelListener: (() -> Unit)?,
    val confirmListener: (() -> Unit)?
) : DialogFragment() {

    /**
     * All fields below start at false or empty and keep those values if no arguments bundle is
     * set.
     */
    var requireBackPressed = false

    // 有取消button
    var hasCancelButton = false

    // 有設定button
    var hasSetButton = false
    /**
     * Assigned in onCreateView and cleared in onDestroyView; every binding!! below relies on
     * running between those two calls.
     */
    var binding : ParkingFeeHomeBinding? = null
    var title = ""
    var confirmText = ""
    var cancelText = ""
    var feeDate = ""
    var payMethod = ""
    var paidAmount = ""
    var remark = ""
    var redeemAmount = ""
    var redeemPayMethod = ""

    /**
     * The no-argument constructor passes null for all three listeners, so an instance built this
     * way has none.
     */
    constructor(): this(null, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UpdateSuccessDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_success_parking_fee, container, false)
        //region generate binding
        val missing = { id: Int ->
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        // Each required view that is absent throws a NullPointerException naming its resource, so
        // a layout that drops one of these ids fails at inflation.
        val btnSettingView = ViewFinder.findChildView<TextView>(R.id.btn_setting, root)
            ?: throw missing(R.id.btn_setting)
        val cancelView = ViewFinder.findChildView<TextView>(R.id.cancel, root) ?: throw missing(R.id.cancel)
        val confirmView = ViewFinder.findChildView<TextView>(R.id.confirm, root) ?: throw missing(R.id.confirm)
        val feeDateView = ViewFinder.findChildView<TextView>(R.id.fee_date, root) ?: throw missing(R.id.fee_date)
        val feeDateLineView = ViewFinder.findChildView<View>(R.id.fee_date_line, root)
            ?: throw missing(R.id.fee_date_line)
        val feeDateTitleView = ViewFinder.findChildView<TextView>(R.id.fee_date_title, root)
            ?: throw missing(R.id.fee_date_title)
        // fee_info_layout and icon are looked up only to check that they exist; neither is kept in
        // the binding.
        ViewFinder.findChildView<ConstraintLayout>(R.id.fee_info_layout, root)
            ?: throw missing(R.id.fee_info_layout)
        ViewFinder.findChildView<ImageView>(R.id.icon, root) ?: throw missing(R.id.icon)
        val paidAmountView = ViewFinder.findChildView<TextView>(R.id.paid_amount, root)
            ?: throw missing(R.id.paid_amount)
        val paidAmountLineView = ViewFinder.findChildView<View>(R.id.paid_amount_line, root)
            ?: throw missing(R.id.paid_amount_line)
        val paidAmountTitleView = ViewFinder.findChildView<TextView>(R.id.paid_amount_title, root)
            ?: throw missing(R.id.paid_amount_title)
        val payMethodView = ViewFinder.findChildView<TextView>(R.id.pay_method, root)
            ?: throw missing(R.id.pay_method)
        val payMethodLineView = ViewFinder.findChildView<View>(R.id.pay_method_line, root)
            ?: throw missing(R.id.pay_method_line)
        val payMethodTitleView = ViewFinder.findChildView<TextView>(R.id.pay_method_title, root)
            ?: throw missing(R.id.pay_method_title)
        val redeemLayoutView = ViewFinder.findChildView<ConstraintLayout>(R.id.redeem_layout, root)
            ?: throw missing(R.id.redeem_layout)
        val redeemPointView = ViewFinder.findChildView<TextView>(R.id.redeem_point, root)
            ?: throw missing(R.id.redeem_point)
        val redeemPointLineView = ViewFinder.findChildView<View>(R.id.redeem_point_line, root)
            ?: throw missing(R.id.redeem_point_line)
        val redeemPointTitleView = ViewFinder.findChildView<TextView>(R.id.redeem_point_title, root)
            ?: throw missing(R.id.redeem_point_title)
        val remarkContentView = ViewFinder.findChildView<TextView>(R.id.remark_content, root)
            ?: throw missing(R.id.remark_content)
        val remarkLineView = ViewFinder.findChildView<View>(R.id.remark_line, root)
            ?: throw missing(R.id.remark_line)
        val remarkTitleView = ViewFinder.findChildView<TextView>(R.id.remark_title, root)
            ?: throw missing(R.id.remark_title)
        val titleView = ViewFinder.findChildView<TextView>(R.id.title, root) ?: throw missing(R.id.title)
        binding = ParkingFeeHomeBinding(
            root as ConstraintLayout,
            btnSettingView,
            cancelView,
            confirmView,
            feeDateView,
            feeDateLineView,
            feeDateTitleView,
            paidAmountView,
            paidAmountLineView,
            paidAmountTitleView,
            payMethodView,
            payMethodLineView,
            payMethodTitleView,
            redeemLayoutView,
            redeemPointView,
            redeemPointLineView,
            redeemPointTitleView,
            remarkContentView,
            remarkLineView,
            remarkTitleView,
            titleView
        )
        //endregion
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            title = bundle.getString("TITLE") ?: ""
            // getBoolean yields false for an absent key, so both optional buttons stay hidden
            // unless the arguments ask for them.
            requireBackPressed = bundle.getBoolean("IS_REQUIRE_BACK_PRESSED")
            hasCancelButton = bundle.getBoolean("HAS_CANCEL_BUTTON")
            hasSetButton = bundle.getBoolean("HAS_SET_BUTTON")
            // The default applies only when the key is absent or maps to null. An explicit empty
            // string is kept and shows a blank button.
            confirmText = bundle.getString("CONFIRM_BUTTON_TEXT", "確認")
            cancelText = bundle.getString("CANCEL_BUTTON_TEXT", "取消")
            payMethod = bundle.getString("PAY_METHOD", "")
            feeDate = bundle.getString("FEE_DATE", "")
            // The argument key PAY_AMOUNT is what feeds paidAmount and the paid amount view.
            paidAmount = bundle.getString("PAY_AMOUNT", "")
            remark = bundle.getString("REMARK", "")
            redeemAmount = bundle.getString("REDEEM_AMT", "")
            redeemPayMethod = bundle.getString("REDEEM_PAY_METHOD", "")
        }

        (binding!!.title as TextView).text = title
        (binding!!.confirm as TextView).text = confirmText
        (binding!!.cancel as TextView).text = cancelText
        (binding!!.payMethod as TextView).text = payMethod
        (binding!!.feeDate as TextView).text = feeDate
        (binding!!.paidAmount as TextView).text = paidAmount
        (binding!!.remark as TextView).text = remark
        // The redeem row appears only when the method is exactly "FC" and an amount was given. Any
        // other method, or an empty amount, sets the row to GONE so it takes no space.
        if (redeemPayMethod == "FC" &&
            redeemAmount.isNotEmpty()
        ) {
            (binding!!.redeemLayout as ConstraintLayout).visibility = View.VISIBLE
            // The span runs from the end of the prefix to the end of the amount, so only the
            // number is coloured. For an amount of "30", the four-character prefix gives start 4
            // and end 6, and the trailing suffix character stays uncoloured.
            val text = "本次折抵"
            val redeemText = text + redeemAmount + "幣"
            val spannable = SpannableString(redeemText)
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#D3060F")),
                text.length,
                text.length + redeemAmount.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            (binding!!.redeemPoint as TextView).text = spannable
        }else {
            (binding!!.redeemLayout as ConstraintLayout).visibility = View.GONE
        }

        (binding!!.cancel as TextView).visibility = if (hasCancelButton) View.VISIBLE else View.GONE
        (binding!!.btnSetting as TextView).visibility = if (hasSetButton) View.VISIBLE else View.GONE

        // The same handler class routes index 0 for confirm, 1 for cancel and 2 for settings. A
        // hidden button cannot be tapped but is still bound.
        ClickBinder.bind(
            ParkingFeeSuccessClickHandler(
                this,
                0
            ),
            binding!!.confirm as TextView
        )
        ClickBinder.bind(
            ParkingFeeSuccessClickHandler(
                this,
                1
            ),
            binding!!.cancel as TextView
        )
        ClickBinder.bind(
            ParkingFeeSuccessClickHandler(
                this,
                2
            ),
            binding!!.btnSetting as TextView
        )
    }

}
