/*
 * Builds and shows a styled bottom-sheet dialog from a PrivonorBottomSheetParam and returns it.
 * show locks the activity's rotation and sets up the sheet behaviour from param.cancelable. It
 * then inflates the layout, paints rounded top corners, and binds the image, title, description
 * and two action buttons before calling show. A button click runs its param action and dismisses
 * only when the matching dismissOn flag is set. The dismiss listener runs param.onDismiss, then
 * restores the orientation saved by that same call.
 */
package io.privonor.utils.widget.bottomsheet

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import io.privonor.R
import io.privonor.utils.toDp
import io.privonor.utils.widget.setTextOrHide
import app.dialog.AppBottomSheetDialog

internal object PrivonorBottomSheet {

    /**
     * Needs a live activity, whose orientation, layout inflater and resources are used directly;
     * the returned dialog is already showing.
     */
    fun show(
        activity: Activity,
        param: PrivonorBottomSheetParam,
    ): AppBottomSheetDialog {

        // Rotation stays locked while the sheet is up. On dismiss it is set back to whatever it
        // was before.
        val previousOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        // The single cancelable flag controls back-press cancel, outside-tap cancel, hiding and
        // dragging together, so turning it off disables all four at once.
        val dialog =
            AppBottomSheetDialog(activity).apply {
                dismissWithAnimation = true
                setCancelable(param.cancelable)
                setCanceledOnTouchOutside(param.cancelable)
                behavior.isHideable = param.cancelable
                behavior.isFitToContents = true
                behavior.setDraggable(param.cancelable)
                // param.onDismiss runs before the orientation is restored, so the callback still
                // sees the locked orientation.
                setOnDismissListener {
                    param.onDismissRestoreOrientation(activity, it)
                    activity.requestedOrientation = previousOrientation
                }
                // expanded state
                behavior.state = 3
            }

        // The window background is a flat colour from the constants with its alpha set on
        // ColorDrawable's 0–255 scale. Together with the zero dim amount below, this tint takes
        // the place of the default dim behind the sheet.
        val backgroundColor =
            Color.parseColor(PrivonorBottomSheetConstant.WINDOW_BACKGROUND_COLOR).let { color ->
                ColorDrawable(color).apply {
                    alpha = PrivonorBottomSheetConstant.WINDOW_BACKGROUND_ALPHA
                }
            }
        dialog.window?.setBackgroundDrawable(backgroundColor)

        dialog.window?.setDimAmount(0f)
        val inflater = activity.layoutInflater
        val content =
            inflater.inflate(
                R.layout.foundation_privonor_bottom_sheet_layout,
                null,
            )
        // The content is set before the findViewById lookups below, because the container comes
        // from this layout and would otherwise not be found.
        dialog.setContentView(content)

        // Clearing the sheet frame's own background lets the container's rounded drawable show at
        // the corners. If either view is missing, the styling is skipped silently.
        dialog.findViewById<FrameLayout>(com.pelvotec.R.id.design_bottom_sheet)?.let { sheet ->
            sheet.background = null

            dialog.findViewById<FrameLayout>(R.id.bottom_sheet_container)?.let { container ->
                // Container top corners
                container.background =
                    MaterialShapeDrawable().apply {
                        setFillColor(ColorStateList.valueOf(Color.WHITE))
                        // Only the two top corners get the CORNER_RADIUS size; the bottom corners
                        // have size zero and stay square.
                        shapeAppearanceModel =
                            ShapeAppearanceModel.builder()
                                .setTopLeftCorner(RoundedCornerTreatment())
                                .setTopRightCorner(RoundedCornerTreatment())
                                .setBottomRightCorner(RoundedCornerTreatment())
                                .setBottomLeftCorner(RoundedCornerTreatment())
                                .setTopLeftCornerSize(AbsoluteCornerSize(PrivonorBottomSheetConstant.CORNER_RADIUS.toDp()))
                                .setTopRightCornerSize(AbsoluteCornerSize(PrivonorBottomSheetConstant.CORNER_RADIUS.toDp()))
                                .setBottomRightCornerSize(AbsoluteCornerSize(0f))
                                .setBottomLeftCornerSize(AbsoluteCornerSize(0f))
                                .setTopEdge(EdgeTreatment())
                                .setRightEdge(EdgeTreatment())
                                .setBottomEdge(EdgeTreatment())
                                .setLeftEdge(EdgeTreatment())
                                .build()
                    }
            }
        }
        val titleView: TextView = content.findViewById(R.id.title_textview)
        val descriptionView: TextView = content.findViewById(R.id.description_textview)
        val primaryButton: TextView = content.findViewById(R.id.primary_action)
        val secondaryButton: TextView = content.findViewById(R.id.secondary_action)
        val imageView: ImageView = content.findViewById(R.id.header_image)
        // The card gets the same shape, rounded on top and square at the bottom, with its top
        // radius given as a CornerSize lambda over 20.toDp().
        content.findViewById<CardView>(R.id.login_card_view).apply {
            background =
                MaterialShapeDrawable(
                    ShapeAppearanceModel.builder()
                        .setTopLeftCorner(RoundedCornerTreatment())
                        .setTopRightCorner(RoundedCornerTreatment())
                        .setBottomRightCorner(RoundedCornerTreatment())
                        .setBottomLeftCorner(RoundedCornerTreatment())
                        .setTopLeftCornerSize(CornerSize { 20.toDp() })
                        .setTopRightCornerSize(CornerSize { 20.toDp() })
                        .setBottomRightCornerSize(AbsoluteCornerSize(0f))
                        .setBottomLeftCornerSize(AbsoluteCornerSize(0f))
                        .setTopEdge(EdgeTreatment())
                        .setRightEdge(EdgeTreatment())
                        .setBottomEdge(EdgeTreatment())
                        .setLeftEdge(EdgeTreatment())
                        .build(),
                )
        }
        val imageUri = param.imageUri
        val image = param.imageResource

        // A URI wins over a resource id; with neither, the header image is hidden.
        when {
            imageUri != null -> imageView.setImageURI(imageUri)
            image != null -> imageView.setImageResource(image)
            else -> imageView.visibility = View.GONE
        }
        titleView.setTextOrHide(param.title)
        // A null description leaves the description view untouched.
        param.description?.let { description ->
            val boldText = PrivonorBottomSheetConstant.BOLD_TEXT
            val boldStart = description.indexOf(boldText)

            // Only the first occurrence of BOLD_TEXT is styled. For "Join Rewards Connect today",
            // boldStart is 5 and the span covers 5 until 20, the 15 characters of the phrase.
            if (boldStart != -1) {
                val spannableString = SpannableString(description)
                val boldFont = ResourcesCompat.getFont(activity, R.font.bold)
                // If the bold font cannot be loaded, the text is still set but without the span.
                // The span takes the loaded typeface's style value, not the typeface itself.
                if (boldFont != null) {
                    spannableString.setSpan(
                        StyleSpan(boldFont.style),
                        boldStart,
                        boldStart + boldText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
                descriptionView.text = spannableString
            } else {
                descriptionView.setTextOrHide(description)
            }
        }

        // The primary button has a white title on a fill tinted with param.primaryColor. Its click
        // runs primaryAction first, then dismisses when dismissOnPrimary is true.
        bindActionButton(
            view = primaryButton,
            buttonTitle = param.primaryActionTitle,
            titleColor = Color.WHITE,
            container = param.primaryColor,
        ) {
            param.primaryAction()
            if (param.dismissOnPrimary) dialog.dismiss()
        }

        // The secondary button reverses the primary colours: its title is in param.primaryColor on
        // a transparent tint.
        bindActionButton(
            view = secondaryButton,
            buttonTitle = param.secondaryActionTitle,
            titleColor = param.primaryColor,
            container = Color.TRANSPARENT,
        ) {
            param.secondaryAction()
            if (param.dismissOnSecondary) {
                dialog.dismiss()
            }
        }

        // Everything is bound before show, so the sheet first appears fully populated.
        dialog.show()

        return dialog
    }

    /**
     * A null view is skipped. A null or blank title hides the button through setTextOrHide, but
     * its colours and click listener are still applied.
     */
    private fun bindActionButton(
        view: TextView?,
        buttonTitle: String?,
        @ColorInt titleColor: Int,
        @ColorInt container: Int,
        onClick: () -> Unit,
    ) {
        view?.apply {
            setTextOrHide(buttonTitle)
            setTextColor(titleColor)
            backgroundTintList = ColorStateList.valueOf(container)
            setOnClickListener { onClick() }
        }
    }

    /**
     * Invokes the param's optional onDismiss callback and nothing else; a null callback does
     * nothing.
     */
    private fun PrivonorBottomSheetParam.onDismissRestoreOrientation(
        activity: Activity,
        dialog: DialogInterface,
    ) {
        onDismiss?.invoke()
    }
}
