/*
 * A frame layout that inflates the notification layout and exposes setters for the title, the
 * message, the image, the close button listener and a circular progress ring. It also holds two
 * atomic flags, panning and expired, which other code reads and writes through getters and
 * setters. The message path runs through setMessage. It builds parser params from the message,
 * primary color and image loader, then hands them to PrivonorHtmlParser. The rendered
 * SpannableString comes back in a callback that sets the message text inside exec.ui.
 */
package io.privonor.utils.widget.notification

import android.app.Activity
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import io.privonor.R
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.loadImageOrHide
import io.privonor.utils.widget.setTextOrHide
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParser
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import java.util.concurrent.atomic.AtomicBoolean

class PrivonorNotificationView @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(activity, attrs, defStyleAttr) {

    private val titleView: TextView
    private val messageView: TextView
    private val closeContainer: FrameLayout
    private val progressView: CircularProgressIndicator
    private val imageView: ImageView

    /**
     * getIsPanning hands out this same AtomicBoolean, so callers may read or change it directly.
     * The expired flag is only reachable through its Boolean getter and setter.
     */
    private val panning: AtomicBoolean
    private val expired: AtomicBoolean

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this view.
     * The findViewById lookups below depend on that, and must come after the inflate.
     */
    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.privonor_notification_layout, this, true)

        titleView = findViewById<TextView>(R.id.notification_title)
        messageView = findViewById<TextView>(R.id.notification_message)
        closeContainer = findViewById<FrameLayout>(R.id.notification_close_container)
        imageView = findViewById<ImageView>(R.id.notification_image)
        progressView = findViewById<CircularProgressIndicator>(R.id.notification_close_progress)

        // The ring starts full and determinate, with progress 100 of 100. setProgress later moves
        // it with animation.
        progressView.setIndeterminate(false)
        progressView.setProgress(100)
        progressView.setMax(100)

        // Being clickable, the view consumes taps on its body, not only taps on the close
        // container.
        isClickable = true
        isFocusable = true
        panning = AtomicBoolean(false)
        expired = AtomicBoolean(false)

        setMarginTop(activity)
    }

    /**
     * No image source is passed, so only fallbackRes is offered to loadImageOrHide. Whether the
     * view is hidden is decided by that helper.
     */
    fun setImage(fallbackRes: Int?) {
        imageView.loadImageOrHide(null, fallbackRes)
    }

    fun setCloseOnClickListener(clickListener: View.OnClickListener?) {
        closeContainer.setOnClickListener(clickListener)
    }

    /**
     * A null message becomes an empty string before parsing. The parsed text is only applied to
     * messageView inside exec.ui.
     */
    fun setMessage(
        activity: Activity,
        message: String?,
        primaryColor: Int?,
        imageLoader: PrivonorImageLoader,
        exec: JoExecutorScope
    ) {
        PrivonorHtmlParser.parseHtml(
            activity = activity,
            exec = exec,
            params = PrivonorHtmlParserParams.Builder()
                .setHtml(message ?: "")
                .setPrimaryColor(primaryColor)
                .setImageLoader(imageLoader)
                .build()
        ) { html ->
            exec.ui {
                messageView.setTextOrHide(html)
            }
        }
    }

    fun setImage(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }

    fun setTitle(title: String?) {
        titleView.setTextOrHide(title)
    }

    /**
     * This returns the flag object itself, not a snapshot of its value.
     */
    fun getIsPanning(): AtomicBoolean {
        return panning
    }

    fun setIsPanning(isPanning: Boolean) {
        this.panning.set(isPanning)
    }

    fun setProgress(value: Int) {
        // The second argument asks the indicator to animate to the new value, not to jump.
        progressView.setProgressCompat(value, true)
    }

    // No-op: the top margin is currently not adjusted.
    private fun setMarginTop(activity: Activity) {
    }

    fun getIsExpired(): Boolean {
        return expired.get()
    }

    fun setIsExpired(isExpired: Boolean) {
        expired.set(isExpired)
    }
}
