/*
 * Shows up to two barcode images with their text in a dialog that raises the screen brightness
 * while it is visible. onCreateView looks up five views (two images, a close button and two
 * vertical text views) and wraps them in a binding, or throws an exception naming the first view
 * it could not find. onViewCreated reads two barcode strings and a flag from the arguments and
 * sets both texts. It passes each non-empty value to AppUiHelper.loadQrIntoView, hides the second
 * barcode when it is empty and binds the close button. onResume forces full brightness and onPause
 * gives control back to the system, so the override lasts only while the dialog is resumed.
 */
package com.pelvotec.ui.element

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.analytics.AppUiHelper
import app.filter2.ClickBinder
import app.tasks.ActionDispatcher2
import com.pelvotec.R
import app.binding.EStoreOrderBinding
import views.ViewFinder as ViewLookup

class CoffeeBarcodeDialog : DialogFragment() {
    private var binding: EStoreOrderBinding? = null
    /**
     * An empty value means no image is loaded for the first barcode; its text view then shows
     * empty text.
     */
    private var barcode1: String = ""
    private var barcode2: String = ""
    /**
     * getBoolean returns false when the key is absent, so by default the second text stays hidden
     * even if a second barcode is present.
     */
    private var showBarcode2Text: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created for the custom theme to apply.
        setStyle(STYLE_NORMAL, R.style.CoffeeBarcodeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.dialog_coffee_barcode, container, false)
        // Reassigned before each lookup so the exception at the end names exactly the view that
        // failed.
        var missingViewId = R.id.barcode_1
        val barcode1View = ViewLookup.findChildView(R.id.barcode_1, root) as ImageView?
        if (barcode1View != null) {
            missingViewId = R.id.barcode_2
            val barcode2View = ViewLookup.findChildView(R.id.barcode_2, root) as ImageView?
            if (barcode2View != null) {
                missingViewId = R.id.close
                val closeView = ViewLookup.findChildView(R.id.close, root) as ImageView?
                if (closeView != null) {
                    missingViewId = R.id.coffee_barcode_text_1
                    val text1View =
                        ViewLookup.findChildView(R.id.coffee_barcode_text_1, root) as VerticalTextView?
                    if (text1View != null) {
                        missingViewId = R.id.coffee_barcode_text_2
                        val text2View =
                            ViewLookup.findChildView(R.id.coffee_barcode_text_2, root) as VerticalTextView?
                        if (text2View != null) {
                            val viewBinding =
                                EStoreOrderBinding(
                                    root as ConstraintLayout,
                                    barcode1View,
                                    barcode2View,
                                    closeView,
                                    text1View,
                                    text2View,
                                )
                            binding = viewBinding
                            return root
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the message carries the resource name, not the raw
        // integer id.
        val missingId = root.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // The window's attributes are changed through this object and then written back with the
        // setter below, because assigning the attributes is what makes the window apply the
        // change.
        val lp: WindowManager.LayoutParams? = dialog?.window?.attributes
        lp?.apply {
            // BRIGHTNESS_OVERRIDE_NONE returns brightness to the user's or system setting, so
            // leaving the screen undoes the override from onResume.
            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
        dialog?.window?.attributes = lp
    }

    override fun onResume() {
        super.onResume()
        val lp: WindowManager.LayoutParams? = dialog?.window?.attributes
        lp?.apply {
            // BRIGHTNESS_OVERRIDE_FULL sets the window to maximum brightness; it is reapplied each
            // time the dialog resumes, for example after returning from another app.
            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        }
        dialog?.window?.attributes = lp
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            barcode1 = it.getString("BARCODE1") ?: ""
            barcode2 = it.getString("BARCODE2") ?: ""
            showBarcode2Text = it.getBoolean("SHOW_BARCODE2_TEXT")
        }
        binding!!.apply {
            // Both texts are set even when empty; whether they are visible is decided separately
            // below.
            text1View.text = barcode1
            text2View.text = barcode2
            // Skipping empty values leaves the ImageView with whatever the layout gives it.
            if (barcode1.isNotEmpty()) {
                AppUiHelper.loadQrIntoView(barcode1, barcode1View, margin = 0)
            }
            if (barcode2.isNotEmpty()) {
                AppUiHelper.loadQrIntoView(barcode2, barcode2View, margin = 0)
            }
            // Example: with barcode2 "123" and showBarcode2Text false, the second image is shown
            // but its text stays GONE; with barcode2 empty, both are GONE whatever the flag says.
            barcode2View.visibility = if (barcode2.isNotEmpty()) View.VISIBLE else View.GONE
            text2View.visibility =
                if (barcode2.isNotEmpty() && showBarcode2Text) View.VISIBLE else View.GONE
            // Binds the close button's click to an ActionDispatcher2 that targets this dialog.
            ClickBinder.bindAction(ActionDispatcher2(target = this@CoffeeBarcodeDialog, arity = 19), closeView)
        }
    }
}
