package io.privonor.utils.widget

import android.net.Uri
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import kotlin.math.abs
import kotlin.math.min

/**
 * Attaches a bottom-sheet style "swipe up to dismiss" gesture to this view, for dragging it up
 * and dismissing the sheet.
 *
 * @param dismissThresholdDp How far (in dp) the view must have been dragged *upward* (measured
 * relative to its resting translationY) before a release triggers a dismiss instead of a snap-back.
 * Defaults to 24dp.
 * @param onDismiss Called once the dismiss animation completes.
 * @param onPanningStart Called on every ACTION_MOVE while the view is dragged.
 * @param onPanningEnd Called on ACTION_UP / ACTION_CANCEL.
 *
 */
internal fun View.enableSwipeUpToDismiss(
    dismissThresholdDp: Float = 24f,
    onDismiss: (View) -> Unit,
    onPanningStart: (View) -> Unit,
    onPanningEnd: (View) -> Unit,
) {
    val resources = this.resources
    val metrics = resources.displayMetrics

    val density = metrics.density
    val dismissThresholdPx = dismissThresholdDp * density
    // Per-gesture state captured by the listener; every ACTION_DOWN resets it.
    var downY = 0f
    var startTranslationY = 0f
    var dragging = false
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // rawY is in screen coordinates, so changing this view's translationY does not
                // shift the reference point mid-drag.
                downY = event.rawY
                startTranslationY = v.translationY
                dragging = false
                // Returning true on ACTION_DOWN is what keeps MOVE and UP events coming to this
                // listener.
                true
            }

            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                // Only allow upward drag (negative dy = finger moved up).
                val newTranslationY = startTranslationY + dy
                // Caps the view at its resting position. With start 0: dy +30 gives 30, clamped to
                // 0; dy -40 gives -40.
                val clampedTranslationY = min(newTranslationY, startTranslationY)

                v.translationY = clampedTranslationY

                // 6dp slop; at density 3 that is 18px.
                if (!dragging && abs(dy) > 6 * density) {
                    dragging = true
                }

                onPanningStart(v)
                true
            }


            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Positive only when the view sits above its start. At density 2.75 the 24dp
                // default threshold is 66px.
                val upwardDistance = startTranslationY - v.translationY
                val shouldDismiss = upwardDistance > dismissThresholdPx

                onPanningEnd(v)
                if (event.actionMasked == MotionEvent.ACTION_UP && !dragging) {
                    v.performClick()
                }
                if (shouldDismiss) {
                    // Moving 1.2 view heights above the start takes the view fully past its own
                    // height while it fades.
                    v.animate()
                        .translationY(startTranslationY - v.height * 1.2f)
                        .alpha(0f)
                        .setDuration(160)
                        .withEndAction { onDismiss(v) }
                        .start()
                } else {
                    v.animate()
                        .translationY(startTranslationY)
                        .setDuration(140)
                        .start()
                }
                true
            }
            else -> false
        }
    }
}

/**
 * imageUri wins over fallbackRes. This only ever hides the view and never sets it back to VISIBLE.
 */
internal fun ImageView.loadImageOrHide(imageUri: Uri?, @DrawableRes fallbackRes: Int?) {
    when {
        imageUri != null -> setImageURI(imageUri)
        fallbackRes != null -> setImageResource(fallbackRes)
        else -> visibility = View.GONE
    }
}

/**
 * Blank text such as "  " hides the view just like null does.
 */
internal fun TextView.setTextOrHide(value: String?) {
    if (value.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        text = value
        visibility = View.VISIBLE
    }
}

internal fun TextView.setTextOrHide(value: SpannableString?) {
    if (value.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        text = value
        visibility = View.VISIBLE
    }
}
