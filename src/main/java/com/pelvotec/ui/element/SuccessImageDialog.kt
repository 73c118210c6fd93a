/*
 * Shows a dialog with a title, body text, an image loaded by Glide from a URL and one confirm
 * button. Its text and flags come from the arguments bundle and are read in onViewCreated, after
 * onCreateView has stored the views in binding. A tap on the button runs callback and then
 * dismisses the dialog. The no-argument constructor leaves callback null, and that is what a
 * dialog re-created by the framework gets.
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
import com.bumptech.glide.Glide
import com.pelvotec.R
import app.databinding.CustomBlessingViewBinding
import app.filter2.ClickBinder
import views.ViewFinder as ViewLookup

class SuccessImageDialog(val callback: (() -> Unit)?) : DialogFragment() {
    private var binding: CustomBlessingViewBinding? = null
    /**
     * These defaults last only until onViewCreated copies the arguments over them.
     */
    private var title = ""
    private var content = ""
    var requireBackPressed = false
    private var confirmText = ""
    private var imageUrl = ""

    constructor() : this(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UpdateSuccessDialogTheme)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_success_image, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.confirm
        run {
            val confirm = ViewLookup.findChildViewById(R.id.confirm, view) as TextView? ?: return@run
            missingId = R.id.content
            val content = ViewLookup.findChildViewById(R.id.content, view) as TextView? ?: return@run
            missingId = R.id.icon
            ViewLookup.findChildViewById(R.id.icon, view) as ImageView? ?: return@run
            missingId = R.id.img
            val img = ViewLookup.findChildViewById(R.id.img, view) as ImageView? ?: return@run
            missingId = R.id.title
            val title = ViewLookup.findChildViewById(R.id.title, view) as TextView? ?: return@run
            val root = view as ConstraintLayout
            binding = CustomBlessingViewBinding(root, confirm, content, img, title)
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
        // Missing booleans read as false, so with the bundle from newInstance, content is empty
        // and requireBackPressed and isCancelable are false. Only the title, image URL and confirm
        // text come from the caller. With no arguments at all, this block is skipped and every
        // field keeps its initial value.
        arguments?.let {
            title = it.getString("TITLE") ?: ""
            content = it.getString("CONTENT") ?: ""
            requireBackPressed = it.getBoolean("IS_REQUIRE_BACK_PRESSED")
            confirmText = it.getString("CONFIRM_BUTTON_TEXT") ?: "確認"
            imageUrl = it.getString("IMAGE_URL") ?: ""
            isCancelable = it.getBoolean("IS_CANCELABLE")
        }
        binding!!.apply {
            dateText.text = this@SuccessImageDialog.title
            subtitleText.text = this@SuccessImageDialog.content
            Glide.with(requireContext()).load(imageUrl).into(iconImage)
            titleText.text = confirmText
            // callback runs first. Then cancelable is switched on before dismiss, and it is
            // switched off again only if the fragment is now being removed.
            ClickBinder.onTapping({
                callback?.invoke()
                isCancelable = true
                dismiss()
                if (isRemoving) isCancelable = false

            }, titleText)
        }
    }

    companion object {
        /**
         * The success dialog with [title], the image at [imageUrl] and a [confirmText] button that
         * runs [callback] before closing.
         */
        @JvmStatic
        fun newInstance(title: String, imageUrl: String, confirmText: String, callback: Function0<*>) =
            SuccessImageDialog { callback() }.apply {
                // Only these three keys are set, so CONTENT, IS_REQUIRE_BACK_PRESSED and
                // IS_CANCELABLE fall back to their defaults in onViewCreated; the wrapper around
                // callback discards its return value.
                arguments = Bundle().apply {
                    putString("TITLE", title)
                    putString("IMAGE_URL", imageUrl)
                    putString("CONFIRM_BUTTON_TEXT", confirmText)
                }
            }
    }
}
