/*
 * Builds a dialog from dialog_register_receipt in three steps. onCreate applies the
 * UpdateSuccessDialogTheme style, and onCreateView checks that eight child views exist and keeps
 * six of them plus the root in a ScreenViews. onViewCreated then hands a tap action built on this
 * dialog to ClickBinder for binding's b view.
 */
package com.pelvotec.ui.element

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ScreenViews
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.pelvotec.R
import app.filter2.ClickBinder
import app.tasks.ActionDispatcher2
import views.ViewFinder as ViewLookup

class RegisterReceiptDialog : DialogFragment() {
    private var binding: ScreenViews? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in the view callbacks.
        setStyle(STYLE_NORMAL, R.style.UpdateSuccessDialogTheme)

    }

    /**
     * Set by the caller and run after the confirm tap closes the dialog; if it is null, the tap only
     * closes it.
     */
    var receiptHelper: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_register_receipt, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.confirm
        // missingId tracks the lookup in progress so the throw below names the absent view;
        // content and icon are only checked for presence and are not kept.
        run {
            val confirm = ViewLookup.findChildViewById(R.id.confirm, view) as TextView? ?: return@run
            missingId = R.id.content
            ViewLookup.findChildViewById(R.id.content, view) as ConstraintLayout? ?: return@run
            missingId = R.id.first
            val first = ViewLookup.findChildViewById(R.id.first, view) as TextView? ?: return@run
            missingId = R.id.first_content
            val firstContent = ViewLookup.findChildViewById(R.id.first_content, view) as TextView? ?: return@run
            missingId = R.id.icon
            ViewLookup.findChildViewById(R.id.icon, view) as ImageView? ?: return@run
            missingId = R.id.second
            val second = ViewLookup.findChildViewById(R.id.second, view) as TextView? ?: return@run
            missingId = R.id.second_content
            val secondContent = ViewLookup.findChildViewById(R.id.second_content, view) as TextView? ?: return@run
            missingId = R.id.title
            val title = ViewLookup.findChildViewById(R.id.title, view) as TextView? ?: return@run
            val root = view as ConstraintLayout
            binding = ScreenViews(root, confirm, first, firstContent, second, secondContent, title, 9)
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
        // binding!! relies on onCreateView having stored the views, which it does every time it
        // returns without throwing.
        ClickBinder.onTapping(ActionDispatcher2(target = this, arity = 22), binding!!.b as TextView)
    }
}
