/*
 * Builds and shows the app's modal prompts: a transparent loading spinner, a plain alert, and many
 * bottom sheets, each filled from its own layout with caller text and wired so that a button click
 * runs the caller's callback and then dismisses the sheet. Only the spinner and the plain alert
 * are kept in the object's fields, so the matching dismiss methods can close them later. Each
 * bottom sheet lives only inside its call and closes itself from its own buttons. Every show
 * method except showNormalMessageDialog does nothing when given an Activity that is finishing.
 * Several sheets report button clicks through TrackManager.event before they dismiss.
 * showCrossAuthApp opens a web page rather than a sheet, after a one-time consent alert whose
 * answer is stored through SPManager.
 */
package com.pelvotec.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.AppProperty
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.px
import com.pelvotec.openSchemeWithExternalApp
import com.pelvotec.showWebWithChromeApp
import com.pelvotec.toPhoneNumber
import com.pelvotec.ui.circle.EightButtonInfoDataModel
import com.pelvotec.ui.circle.EightButtonLoopView
import com.pelvotec.ui.circle.showProductContent
import com.adobe.marketing.mobile.Identity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object DialogUtil  {
    /**
     * Holds the alert from showNormalMessageDialog so dismissNormalMessageDialog can close it.
     * Because each show first dismisses the previous alert, at most one alert is tracked at a
     * time.
     */
    private var alertDialog: Dialog? = null
    /**
     * Keeps the current progress dialog so dismissProgressDialog can reach it. After dismissal the
     * reference is cleared.
     */
    private var progressDialog: Dialog? = null

    /**
     * The guards run in order. While the spinner is visible, a second call returns without
     * replacing the field, so one dismissProgressDialog still closes it. A context that is not an
     * Activity passes the finishing check, because the safe cast gives null and null == true is
     * false.
     */
    fun showProgressDialog(context: Context) {
        if (progressDialog?.isShowing == true) return
        if ((context as? Activity)?.isFinishing == true) return
        progressDialog = Dialog(context)
        val container = RelativeLayout(context)
        val loadingView = LottieAnimationView(context).also {
            it.setAnimation(R.raw.loading_2loop)
            it.loop(true)
            // Spinner is 70 by 70, converted from the value passed to px.
            it.layoutParams = RelativeLayout.LayoutParams(70.px, 70.px)
            it.playAnimation()
        }
        container.addView(loadingView)
        // A transparent window background removes the default dialog frame, so only the animation
        // shows over the screen.
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog?.setContentView(container)
        progressDialog?.show()
    }

    fun dismissProgressDialog() {
        // Safe to call when nothing was shown; the reference is cleared so the dismissed dialog
        // and its context are not kept.
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * The title is always empty and the button defaults to "確認". With no listener the button gets
     * a null click listener, and AlertDialog buttons still dismiss the alert when clicked.
     */
    fun showNormalMessageDialog(context: Context, msg: String, buttonString: String = "確認", listener: ((dialog: DialogInterface, which: Int) -> Unit)? = null) {
        // Any earlier alert is closed first, so the field always points at the alert on screen.
        // Otherwise the older alert would stay visible with no reference left to close it.
        dismissNormalMessageDialog()
        alertDialog = AlertDialog.Builder(context).
            setTitle("").
            setMessage(msg).
            setPositiveButton(buttonString, listener?.let {
                // The Kotlin lambda is adapted to DialogInterface.OnClickListener only when one
                // was given; a null listener stays null.
                DialogInterface.OnClickListener { dialog, which ->
                    listener.invoke(dialog, which)
                }
            }).
            show()
    }

    fun dismissNormalMessageDialog() {
        alertDialog?.dismiss()
        alertDialog = null
    }

    /**
     * An empty title or content hides that view. A null or empty buttonString keeps the layout's
     * own confirm text. The cancel button appears only when cancelButtonString has text. The sheet
     * stays cancelable, so back or an outside tap can close it without running either callback.
     */
    fun showBottomSheetDialog(
        context: Context,
        title: String,
        content: CharSequence,
        buttonString: String? = null,
        isContentHtml: Boolean = false,
        cancelButtonString: String?= null,
        cancelListener: ((View) -> Unit)? = null,
        confirmListener: ((View) -> Unit)? = null
    ){
        if ((context as? Activity)?.isFinishing == true) return
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.bottom_sheet_message)
        dialog.setDismissWithAnimation(true)
        // Opening in the expanded state shows the whole sheet at once instead of stopping at peek
        // height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val confirmBtn: TextView? = dialog.findViewById(R.id.btn_continue)
        val cancelBtn: TextView? = dialog.findViewById(R.id.cancel)
        val titleView: TextView? = dialog.findViewById(R.id.title)
        val contentView: TextView? = dialog.findViewById(R.id.content)
        titleView?.let {
            it.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
            it.text = title
        }
        contentView?.let {
            it.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
            // Flag 0 is HtmlCompat's legacy mode. The content is passed through toString first, so
            // any spans already in a CharSequence are dropped when isContentHtml is true.
            it.text = if (isContentHtml) HtmlCompat.fromHtml(content.toString(), 0) else content
        }
        // For example, buttonString "" or null leaves the layout text in place, and "OK" replaces
        // it.
        if (!buttonString.isNullOrEmpty()) confirmBtn?.text = buttonString
        confirmBtn?.setOnSingleClickListener {
            confirmListener?.invoke(it)
            dialog.dismiss()
        }
        cancelBtn?.let {
            // A null or "" cancelButtonString gives GONE, and the text is set to that same value,
            // so a hidden button carries no text.
            it.visibility = if (cancelButtonString.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.text = cancelButtonString
            it.setOnSingleClickListener {
                cancelListener?.invoke(it)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * The sheet is not cancelable, so only the two buttons close it. The code is shown as plain
     * text in the content view, and each button runs its callback before dismissing.
     */
    fun showRecommendDialog(
        context: Context,
        code: String,
        confirmListener: ((View) -> Unit)? = null,
        cancelListener: ((View) -> Unit)? = null
    ){
        if ((context as? Activity)?.isFinishing == true) return
        BottomSheetDialog(context).apply {
            setContentView(R.layout.bottom_sheet_recommend)
            setDismissWithAnimation(true)
            setCancelable(false)
            val confirmBtn: TextView? = this.findViewById(R.id.btn_continue)
            val cancelBtn: TextView? = this.findViewById(R.id.cancel)
            val content: TextView? = this.findViewById(R.id.content)
            content?.text = code
            confirmBtn?.setOnSingleClickListener {
                confirmListener?.invoke(it)
                dismiss()
            }
            cancelBtn?.setOnSingleClickListener {
                cancelListener?.invoke(it)
                dismiss()
            }
            show()
        }
    }

    /**
     * With a null context the dialog is null, and every later step turns into a no-op through the
     * safe calls. The sheet is shown first; the buttons and texts are then set on views that are
     * already visible.
     */
    fun showBottomSheetImageDialog(
        context: Context?,
        title: String?,
        description: CharSequence?,
        showConfirmButton: Boolean = true,
        showCancelButton: Boolean = false,
        confirmText: String = "確定",
        cancelText: String = "取消",
        cancelable: Boolean = false,
        confirmListener: ((View) -> Unit)? = null,
        cancelListener: ((View) -> Unit)? = null
    ){
        if ((context as? Activity)?.isFinishing == true) return
        // The cast above already returned for a finishing Activity, so the only case left to
        // screen here is a null context.
        val dialog = if (context != null) BottomSheetDialog(context) else null
        dialog?.let {
            it.setContentView(R.layout.bottom_sheet_logout)
            it.setDismissWithAnimation(true)
            it.setCancelable(cancelable)
            it.show()
        }

        val confirmBtn: TextView? = dialog?.findViewById(R.id.btn_continue)
        val cancelBtn: TextView? = dialog?.findViewById(R.id.cancel)

        // The button is shown or hidden as the flag says. Its listener is set only when
        // showConfirmButton is true, and the cancel button below works the same way.
        if (showConfirmButton) {
            confirmBtn?.visibility = View.VISIBLE
            confirmBtn?.text = confirmText
            confirmBtn?.setOnClickListener {
                confirmListener?.invoke(it)
                dialog?.dismiss()
            }
        } else {
            confirmBtn?.visibility = View.GONE
        }

        if (showCancelButton) {
            cancelBtn?.visibility = View.VISIBLE
            cancelBtn?.text = cancelText
            cancelBtn?.setOnClickListener {
                cancelListener?.invoke(it)
                dialog?.dismiss()
            }
        } else {
            cancelBtn?.visibility = View.GONE
        }

        // Set the title and content text
        val titleText: TextView? = dialog?.findViewById(R.id.textView3)
        val contentText: TextView? = dialog?.findViewById(R.id.edit_identity)

        // Null title or description become empty text rather than leaving the layout's default
        // text in the view.
        titleText?.text = title ?: ""
        contentText?.text = description ?: ""
    }

    /**
     * A single-button sheet showing title and content as plain text; the button defaults to "確定"
     * and dismisses after confirmListener.
     */
    fun showReceiptDialog(
        context: Context,
        title: String,
        content: String,
        buttonString: String = "確定",
        confirmListener: ((View) -> Unit)? = null
    ){
        if ((context as? Activity)?.isFinishing == true) return
        BottomSheetDialog(context).apply {
            setContentView(R.layout.bottom_sheet_receipt)
            setDismissWithAnimation(true)
            val confirmBtn: TextView? = this.findViewById(R.id.btn_continue)
            val titleView: TextView? = this.findViewById(R.id.title)
            val contentView: TextView? = this.findViewById(R.id.content)
            titleView?.text = title
            contentView?.text = content
            confirmBtn?.text = buttonString
            confirmBtn?.setOnSingleClickListener {
                confirmListener?.invoke(it)
                dismiss()
            }
            show()
        }
    }

    /**
     * isSign picks between two icon, title and content sets, and between two tracking labels on
     * each button. i appears only in the content text shown when isSign is false. The sheet is
     * built before the finishing check, so for a finishing Activity it is created but never shown.
     */
    fun showDailySignDialog(
        context: Context,
        isSign: Boolean,
        i: Int = 0,
        goActivity: (() -> Unit)? = null
    ){
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.bottom_sheet_daily_sign)
        dialog.setDismissWithAnimation(true)
        val iconView: ImageView? = dialog.findViewById(R.id.icon)
        iconView?.setImageResource(if(isSign) R.drawable.ic_torrolio_sign else R.drawable.ic_torrolio_login)
        val titleView: TextView? = dialog.findViewById(R.id.title)
        titleView?.text = if(isSign) "簽到過囉" else "簽到成功"
        val contentView: TextView? = dialog.findViewById(R.id.content)
        contentView?.text = if(isSign) "明天再來領遠傳幣吧！" else "恭喜獲得 $i 遠傳幣"
        val confirmBtn: TextView? = dialog.findViewById(R.id.btn_continue)
        // The tracking event is sent before goActivity runs, so it is recorded even if goActivity
        // leaves the screen.
        confirmBtn?.setOnSingleClickListener {
            if(isSign) TrackManager.event("Life", "CLICK", "button", "去遠傳幣兌換區-已簽過")
            else TrackManager.event("Life", "CLICK", "button", "去遠傳幣兌換區-簽到成功")
            goActivity?.invoke()
            dialog.dismiss()
        }
        val cancelBtn: TextView? = dialog.findViewById(R.id.btn_close)
        cancelBtn?.setOnSingleClickListener {
            if(isSign) TrackManager.event("Life", "CLICK", "button", "關閉-已簽過")
            else TrackManager.event("Life", "CLICK", "button", "關閉-簽到成功")
            dialog.dismiss()
        }

        // 设置背景颜色
        val backgroundView = dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
        backgroundView?.setBackgroundColor(Color.parseColor("#00000000"))

        // 设置为展开状态
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // 设置点击外部不可取消弹窗
        dialog.setCancelable(false)

        if ((context as? Activity)?.isFinishing == true) return
        dialog.show()
    }

    /**
     * Uses the same layout and steps as showDailySignDialog. It differs in its title texts, a
     * fixed confirm button text and its own tracking labels.
     */
    fun showDailySignAtStoreDialog(
        context: Context,
        isSign: Boolean,
        i: Int = 0,
        goActivity: (() -> Unit)? = null
    ){
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.bottom_sheet_daily_sign)
        dialog.setDismissWithAnimation(true)
        val iconView: ImageView? = dialog.findViewById(R.id.icon)
        iconView?.setImageResource(if(isSign) R.drawable.ic_torrolio_sign else R.drawable.ic_torrolio_login)
        val titleView: TextView? = dialog.findViewById(R.id.title)
        titleView?.text = if(isSign) "打卡過囉" else "門市打卡成功"
        val contentView: TextView? = dialog.findViewById(R.id.content)
        contentView?.text = if(isSign) "明天再來領遠傳幣吧！" else "恭喜獲得 $i 遠傳幣"
        val confirmBtn: TextView? = dialog.findViewById(R.id.btn_continue)
        confirmBtn?.text = "用1遠傳幣賺好康"
        confirmBtn?.setOnSingleClickListener {
            if(isSign) TrackManager.event("Life", "CLICK", "button", "用1遠傳幣賺好康_打卡過囉")
            else TrackManager.event("Life", "CLICK", "button", "用1遠傳幣賺好康_門市打卡成功")
            goActivity?.invoke()
            dialog.dismiss()
        }
        val cancelBtn: TextView? = dialog.findViewById(R.id.btn_close)
        cancelBtn?.setOnSingleClickListener {
            if(isSign) TrackManager.event("Life", "CLICK", "button", "關閉_打卡過囉")
            else TrackManager.event("Life", "CLICK", "button", "關閉_門市打卡成功")
            dialog.dismiss()
        }

        // 设置背景颜色
        val backgroundView = dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
        backgroundView?.setBackgroundColor(Color.parseColor("#00000000"))

        // 设置为展开状态
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // 设置点击外部不可取消弹窗
        dialog.setCancelable(false)

        if ((context as? Activity)?.isFinishing == true) return
        dialog.show()
    }

    /**
     * Fixed icon and messages on the daily-sign layout. Neither button sends a tracking event, and
     * only confirm runs goActivity.
     */
    fun showFailedDailySignDialog(context: Context, goActivity: (() -> Unit)? = null){
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.bottom_sheet_daily_sign)
        dialog.setDismissWithAnimation(true)
        val iconView: ImageView? = dialog.findViewById(R.id.icon)
        iconView?.setImageResource(R.drawable.ic_torrolio_sign)
        val titleView: TextView? = dialog.findViewById(R.id.title)
        titleView?.text = "糟糕！"
        val contentView: TextView? = dialog.findViewById(R.id.content)
        contentView?.text = "發生了一些突發狀況，請稍後再試"
        val confirmBtn: TextView? = dialog.findViewById(R.id.btn_continue)
        confirmBtn?.setOnSingleClickListener {
            goActivity?.invoke()
            dialog.dismiss()
        }
        val cancelBtn: TextView? = dialog.findViewById(R.id.btn_close)
        cancelBtn?.setOnSingleClickListener {
            dialog.dismiss()
        }

        // 设置背景颜色
        val backgroundView = dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
        backgroundView?.setBackgroundColor(Color.parseColor("#00000000"))

        // 设置为展开状态
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // 设置点击外部不可取消弹窗
        dialog.setCancelable(false)

        if ((context as? Activity)?.isFinishing == true) return
        dialog.show()
    }

    /**
     * A null or empty list returns before anything is built. Each item click first logs an event,
     * then runs the item's own listener if there is one, or else opens its categoryProduct
     * content; an item with neither is only logged.
     */
    fun showMenuListDialog(context: Context, data: List<EightButtonInfoDataModel>?) {
        if (data.isNullOrEmpty()) return
        // For example, serviceName "A" and title "B" give the label "A_B". A missing
        // categoryProduct or detailed_URL sends "" as the last event value.
        val action: (EightButtonInfoDataModel)->Unit = { item ->
            val productName = "${item.serviceName}_${item.title}"
            TrackManager.event("Life", "CLICK", "banner", productName, item.categoryProduct?.detailed_URL?:"")
            if (item.listener != null) {
                item.listener.invoke(context, item)
            } else {
                if(item.categoryProduct != null) item.categoryProduct.showProductContent(context, "", item.categoryMetadata)
            }
        }
        // Inflating with a null root means the root's layout params come from setContentView
        // rather than from a parent.
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_view_pager, null)
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(view)
        dialog.setDismissWithAnimation(true)
        dialog.setCancelable(true)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.parseColor("#00000000"))
        val loopView: EightButtonLoopView? = dialog.findViewById(R.id.loop_view)
        loopView?.setData(data)
        // The loop view passes the product name to the close listener, and the event label becomes
        // "關閉_" followed by that name.
        loopView?.setCloseListener { productName ->
            TrackManager.event("Life", "CLICK", "banner", "關閉_${productName}")
            dialog.dismiss()
        }
        // The item action runs before the sheet is dismissed, so any screen it opens starts while
        // the sheet is still attached.
        loopView?.setItemClickListener {
            action(it)
            dialog.dismiss()
        }

        if ((context as? Activity)?.isFinishing == true) return
        dialog.show()
    }

    /**
     * Uses the R.style.BottomSheetDialog theme. Confirm runs the callback and dismisses, while
     * cancel only dismisses.
     */
    fun showPDFDownloadDialog(
        context: Context,
        confirmListener: ((View) -> Unit)? = null
    ) {
        if ((context as? Activity)?.isFinishing == true) return
        BottomSheetDialog(context, R.style.BottomSheetDialog).apply {
            setContentView(R.layout.bottom_sheet_pdf)
            setDismissWithAnimation(true)
            val confirmBtn: TextView? = this.findViewById(R.id.btn_continue)
            confirmBtn?.setOnSingleClickListener {
                confirmListener?.invoke(it)
                dismiss()
            }
            val cancelBtn: TextView? = this.findViewById(R.id.cancel)
            cancelBtn?.setOnSingleClickListener {
                dismiss()
            }
            show()
        }
    }

    /**
     * The edit field is prefilled with editContent and editHint. Confirm passes the field's
     * current text, which may be empty, to the callback before dismissing; cancel dismisses with
     * no callback.
     */
    fun showModifyInfoDialog(
        context: Context,
        title: String,
        editTitle: String,
        editContent: String = "",
        editHint: String = "",
        confirmListener: ((View, content: String) -> Unit)? = null
    ){
        if ((context as? Activity)?.isFinishing == true) return
        BottomSheetDialog(context).apply {
            setContentView(R.layout.bottom_sheet_modify_info)
            val titleView: TextView? = this.findViewById(R.id.title)
            titleView?.text = title
            val editTitleView: TextView? = this.findViewById(R.id.edit_title)
            editTitleView?.text = editTitle
            // The !! makes the layout having R.id.edit_content a precondition; if it is missing,
            // this throws a NullPointerException before the sheet is shown.
            val editContentView: EditText = this.findViewById<EditText>(R.id.edit_content)!!
            editContentView.setText(editContent)
            editContentView.hint = editHint
            val confirmBtn: TextView? = this.findViewById(R.id.btn_continue)
            confirmBtn?.setOnSingleClickListener {
                confirmListener?.invoke(it, editContentView.text.toString())
                dismiss()
            }
            val cancelBtn: TextView? = this.findViewById(R.id.cancel)
            cancelBtn?.setOnSingleClickListener {
                dismiss()
            }
            show()
        }
    }

    /**
     * No buttons are wired here, and the sheet is cancelable, so back or an outside tap is what
     * closes it.
     */
    fun showModifyEmailHintDialog(
        context: Context
    ){
        if ((context as? Activity)?.isFinishing == true) return
        BottomSheetDialog(context).apply {
            setContentView(R.layout.bottom_sheet_modify_email_hint)
            setCancelable(true)
            show()
        }
    }

    /**
     * A null context or url returns silently. With a non-empty partnerPrefix that SPManager has
     * not yet recorded, the user must agree in an alert first. Agreeing records the prefix, so
     * later calls go straight to the else branch. A null or empty prefix always takes the else
     * branch with "" as the key.
     */
    fun showCrossAuthApp(context: Context?, url: String?, displayName: String?, partnerPrefix: String?) {
        if (context == null || url == null) return
        if ((context as? Activity)?.isFinishing == true) return
        if (!partnerPrefix.isNullOrEmpty() && !SPManager.getCrossApp(partnerPrefix)) {
            // The "取消" neutral button has a null listener, so it only closes the alert and opens
            // nothing.
            AlertDialog.Builder(context).
                setMessage("即將以門號${AppProperty.msisdn.toPhoneNumber()}進入${displayName}").
                setNeutralButton("取消", null).
                setNegativeButton("同意") { _, _ ->
                    SPManager.setCrossApp(partnerPrefix)
                    // The crossAuth value is whatever AESGCMCryptUtil.encrypt returns for the user
                    // id and prefix, and Uri.Builder URL-encodes it as a query value.
                    val uri = Uri.parse(url).buildUpon().appendQueryParameter("crossAuth", AESGCMCryptUtil.encrypt(AppProperty.userId.toString(), partnerPrefix))
                    // Identity.appendVisitorInfoForURL delivers the extended URL through a
                    // callback, and only that callback opens the page. The lambda parameter
                    // shadows the outer url.
                    Identity.appendVisitorInfoForURL(uri.build().toString()) { url -> showWebWithChromeApp(url) }
                }.show()
        } else {
            val uri = Uri.parse(url).buildUpon().appendQueryParameter("crossAuth", AESGCMCryptUtil.encrypt(AppProperty.userId.toString(), partnerPrefix?:""))
            Identity.appendVisitorInfoForURL(uri.build().toString()) { url -> showWebWithChromeApp(url) }
        }
    }

    /**
     * The confirm button logs its own current text with "_導申辦", plus the target web URL, then
     * opens EServiceUrlMap.NONE_FET_HEADER.webUrl in an external app. Cancel logs a similar label
     * without the URL.
     */
    fun showJoinFETBottomSheet(context: Context) {
        if ((context as? Activity)?.isFinishing == true) return
        BottomSheetDialog(context).apply {
            setContentView(R.layout.bottom_sheet_join_fet)
            setDismissWithAnimation(true)
            val joinFET = this.findViewById<TextView>(R.id.btn_confirm)
            val cancel = this.findViewById<TextView?>(R.id.btn_cancel)
            joinFET?.setOnSingleClickListener {
                TrackManager.event("Life", "CLICK", "button", "${joinFET.text}_導申辦", EServiceUrlMap.NONE_FET_HEADER.webUrl)
                openSchemeWithExternalApp(EServiceUrlMap.NONE_FET_HEADER.webUrl)
                dismiss()
            }
            cancel?.setOnSingleClickListener {
                TrackManager.event("Life", "CLICK", "button", "${cancel.text}_導申辦")
                dismiss()
            }
            show()
        }
    }

    /**
     * remainDay defaults to 30 and is placed into HTML markup. For example, remainDay 12 renders
     * "12" in the #d3060f font color after the line break. The sheet is built before the finishing
     * check and is shown only when the Activity is not finishing.
     */
    fun showBirthdayDialog(context: Context, remainDay: Int = 30, goActivity: (() -> Unit)? = null) {
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.bottom_sheet_birthday)
        dialog.setDismissWithAnimation(true)
        val titleView: TextView? = dialog.findViewById(R.id.title)
        titleView?.text = "生日快樂"
        val contentView: TextView? = dialog.findViewById(R.id.content)
        // The one-argument Html.fromHtml is used here, while the other sheets use
        // HtmlCompat.fromHtml with flag 0.
        contentView?.text = Html.fromHtml("生日當月消費享<font color=\"#d3060f\">2</font>倍回饋<br>回饋倒數<font color=\"#d3060f\">${remainDay}</font>天")
        val confirmBtn: TextView? = dialog.findViewById(R.id.btn_continue)
        confirmBtn?.setOnSingleClickListener {
            goActivity?.invoke()
            dialog.dismiss()
        }
        val cancelBtn: TextView? = dialog.findViewById(R.id.btn_close)
        cancelBtn?.setOnSingleClickListener {
            TrackManager.event("Life", "CLICK", "button", "關閉")
            dialog.dismiss()
        }

        // 设置背景颜色
        val backgroundView = dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
        backgroundView?.setBackgroundColor(Color.parseColor("#00000000"))

        // 设置为展开状态
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // 设置点击外部不可取消弹窗
        dialog.setCancelable(false)

        if ((context as? Activity)?.isFinishing == true) return
        dialog.show()
    }

    /**
     * The button texts default to "確認" and "取消", and empty title or content hides that view. In
     * this layout the cancel role is bound to R.id.btn_continue, which is the confirm button in
     * the other sheets, so keep the IDs as written when editing the layout.
     */
    fun showHasCancelBottomSheetDialog(
        context: Context,
        title: String,
        content: String,
        isContentHtml: Boolean = false,

        confirmBtnText: String = "確認",
        cancelBtnText: String = "取消",

        confirmListener: ((View) -> Unit)? = null,
        cancelListener: ((View) -> Unit)? = null
    ) {
        if ((context as? Activity)?.isFinishing == true) return
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.bottom_sheet_has_cancel_message)
        dialog.setDismissWithAnimation(true)

        val confirmBtn: TextView? = dialog.findViewById(R.id.btn_confirm)
        val cancelBtn: TextView? = dialog.findViewById(R.id.btn_continue)
        val titleView: TextView? = dialog.findViewById(R.id.title)
        val contentView: TextView? = dialog.findViewById(R.id.content)

        confirmBtn?.text = confirmBtnText
        cancelBtn?.text = cancelBtnText

        titleView?.let {
            it.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
            it.text = title
        }

        contentView?.let {
            it.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
            // When isContentHtml is true, the String is parsed with HtmlCompat legacy mode;
            // otherwise it is shown as plain text.
            it.text = if (isContentHtml) HtmlCompat.fromHtml(content, 0) else content
        }

        confirmBtn?.setOnSingleClickListener {
            confirmListener?.invoke(it)
            dialog.dismiss()
        }

        cancelBtn?.setOnSingleClickListener {
            cancelListener?.invoke(it)
            dialog.dismiss()
        }

        dialog.show()
    }

}
