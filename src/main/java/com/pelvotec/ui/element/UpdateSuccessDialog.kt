/*
 * Shows a success dialog with a title, body text, an optional hint row and either one confirm
 * button or a confirm and cancel pair. onCreateView checks eight child views and keeps seven of
 * them plus the root in a ViewBinding. onViewCreated then copies the arguments into fields and
 * lays out the buttons from them. The two callbacks come only through the constructor, so the
 * no-argument constructor used on re-creation leaves both null.
 */
package com.pelvotec.ui.element

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.bridge.ViewBinding
import com.pelvotec.R
import app.filter2.ClickBinder
import views.ViewFinder as ViewLookup

class UpdateSuccessDialog(val confirmCallback: (() -> Unit)?, val cancelCallback: (() -> Unit)?) : DialogFragment() {
    private var binding: ViewBinding? = null
    private var title = ""
    private var content = ""
    var requireBackPressed = false
    private var hasModifiedEmail = false
    private var doubleButton = false
    private var confirmText = ""
    private var cancelText = ""

    constructor() : this(null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UpdateSuccessDialogTheme)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_update_success, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.confirm
        // missingId tracks the lookup in progress so the throw below names the absent view; icon
        // is only checked for presence and is not kept.
        run {
            val confirm = ViewLookup.findChildViewById(R.id.confirm, view) as TextView? ?: return@run
            missingId = R.id.content
            val content = ViewLookup.findChildViewById(R.id.content, view) as TextView? ?: return@run
            missingId = R.id.double_button_layout
            val doubleButtonLayout = ViewLookup.findChildViewById(R.id.double_button_layout, view) as ConstraintLayout? ?: return@run
            missingId = R.id.double_cancel
            val doubleCancel = ViewLookup.findChildViewById(R.id.double_cancel, view) as TextView? ?: return@run
            missingId = R.id.double_confirm
            val doubleConfirm = ViewLookup.findChildViewById(R.id.double_confirm, view) as TextView? ?: return@run
            missingId = R.id.icon
            ViewLookup.findChildViewById(R.id.icon, view) as ImageView? ?: return@run
            missingId = R.id.modified_email_hint
            val modifiedEmailHint = ViewLookup.findChildViewById(R.id.modified_email_hint, view) as TextView? ?: return@run
            missingId = R.id.title
            val title = ViewLookup.findChildViewById(R.id.title, view) as TextView? ?: return@run
            val root = view as ConstraintLayout
            binding = ViewBinding(root, confirm, content, doubleButtonLayout, doubleCancel, doubleConfirm,
                modifiedEmailHint, title)
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Absent booleans read as false, so a bundle without IS_DOUBLE_BUTTON gives the
        // single-button layout and one without HAS_MODIFIED_EMAIL hides the hint. Absent texts
        // fall back to the defaults on these lines.
        arguments?.let {
            title = it.getString("TITLE") ?: ""
            content = it.getString("CONTENT") ?: ""
            requireBackPressed = it.getBoolean("IS_REQUIRE_BACK_PRESSED")
            hasModifiedEmail = it.getBoolean("HAS_MODIFIED_EMAIL")
            doubleButton = it.getBoolean("IS_DOUBLE_BUTTON")
            confirmText = it.getString("CONFIRM_BUTTON_TEXT") ?: "確認"
            cancelText = it.getString("CANCEL_BUTTON_TEXT") ?: "取消"
            isCancelable = it.getBoolean("IS_CANCELABLE")
        }
        binding!!.apply {
            // Inside apply, this.title means the binding's view, so the dialog's field has to be
            // reached through this@UpdateSuccessDialog; the same holds for content.
            this.title.text = this@UpdateSuccessDialog.title
            this.content.text = this@UpdateSuccessDialog.content
            this.modifiedEmailHint.visibility = if (hasModifiedEmail) View.VISIBLE else View.GONE

            if (!doubleButton) {
                (this.confirm as TextView).text = confirmText
                // In single-button mode the tap runs confirmCallback and then dismisses, so the
                // callback runs while the dialog is still showing.
                ClickBinder.onTapping({
                    confirmCallback?.invoke()
                    dismiss()
                }, this@apply.confirm)
            } else {
                (this.confirm as TextView).visibility = View.GONE
                // In two-button mode the single confirm button is hidden and the pair is shown
                // instead.
                this.doubleButtonLayout.visibility = View.VISIBLE
                this.doubleConfirm.text = confirmText
                // Neither button of the pair dismisses the dialog; it stays open after either
                // callback unless that callback closes it.
                ClickBinder.onTapping({
                    confirmCallback?.invoke()
                }, this@apply.doubleConfirm)

                this.doubleCancel.text = cancelText
                ClickBinder.onTapping({
                    cancelCallback?.invoke()
                }, this@apply.doubleCancel)
            }
        }
    }

    companion object {
        /**
         * The one-button success dialog with [title] and [content]; its confirm button runs
         * [confirmCallback], and with [requireBackPressed] a back press follows.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            content: String,
            requireBackPressed: Boolean,
            cancelCallback: Function0<*>?,
            confirmCallback: Function0<*>?,
        ) = UpdateSuccessDialog(confirmCallback?.let { { it(); Unit } }, cancelCallback?.let { { it(); Unit } }).apply {
            // Only TITLE, CONTENT and IS_REQUIRE_BACK_PRESSED are set, so dialogs made here always
            // have one button with the default confirm text, no email hint and isCancelable false.
            // The parameters list cancelCallback before confirmCallback, while the constructor
            // takes confirm first. Each callback is wrapped to drop its return value, and a null
            // stays null.
            arguments = Bundle().apply {
                putString("TITLE", title)
                putString("CONTENT", content)
                putBoolean("IS_REQUIRE_BACK_PRESSED", requireBackPressed)
            }
        }
    }
}
