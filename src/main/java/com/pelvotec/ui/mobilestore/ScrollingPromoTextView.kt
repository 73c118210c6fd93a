/*
 * A TextSwitcher that shows the strings in data one after another at a fixed interval while it is
 * attached to a window. init reads the styled attributes, then installs the text factory and the
 * in/out animations. onAttachedToWindow starts a loop on the main dispatcher and
 * onDetachedFromWindow cancels it. currentIndex survives detaching, so a later attach continues
 * after the last string shown. data must be set before attaching for scrolling to start.
 */
package com.pelvotec.ui.mobilestore

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import com.pelvotec.R
import app.config.AttrIds
import promo.ScrollTextFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ScrollingPromoTextView (context: Context, attrs: AttributeSet): TextSwitcher(context, attrs) {
    private var scrollJob: Job? = null
    /**
     * This is the index of the last string shown. The loop shows the next index first, so with
     * size 3 and the default 0 the order is 1, 2, 0, 1 and so on.
     */
    var currentIndex = DEFAULT_INDEX

    var data: List<String>? = null
    var intervalMillis: Long = 5000L
    var textSize: Float = 46.8f
    var textColor: Int = Color.parseColor("#333333")
    private val scrollMode: Int

    private val inAnimationId: Int
    private val outAnimationId: Int

    init {
        // Values are read by position in AttrIds.colorAttrs, and each default applies when that
        // attribute is absent.
        val typedArray = context.obtainStyledAttributes(attrs, AttrIds.colorAttrs, 0, 0)
        intervalMillis = typedArray.getInteger(1, 5000).toLong()
        textSize = typedArray.getDimension(4, 46.8f)
        textColor = typedArray.getColor(3, Color.parseColor("#333333"))
        scrollMode = typedArray.getInteger(2, 0)
        // A resource id of 0 means no custom animation, and the lines below then fall back to
        // R.anim.scroll_text_in and R.anim.scroll_text_out.
        inAnimationId = typedArray.getResourceId(5, 0)
        outAnimationId = typedArray.getResourceId(0, 0)
        typedArray.recycle()

        setFactory(ScrollTextFactory(context, this))
        val animIn = AnimationUtils.loadAnimation(context, if (inAnimationId != 0) inAnimationId else R.anim.scroll_text_in)
        val animOut = AnimationUtils.loadAnimation(context, if (outAnimationId != 0) outAnimationId else R.anim.scroll_text_out)
        setInAnimation(animIn)
        setOutAnimation(animOut)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The loop starts only if data is non-empty and no job is running, so a repeated attach
        // does not start a second loop.
        if ((data?.size ?: 0) > 0 && scrollJob?.isActive != true) {
            // 一定間隔でテキストを順に切り替える
            scrollJob = CoroutineScope(Dispatchers.Main).launch {
                // For any scrollMode other than 0 the job starts and does nothing.
                if (scrollMode == 0) {
                    var index = currentIndex
                    while (isActive) {
                        // The modulo wraps the index around. With a single item, (0 + 1) % 1 gives
                        // 0.
                        index = (index + 1) % data!!.size
                        setText(data!![index])
                        currentIndex = index
                        // A single item is shown once and the loop ends, with no delay.
                        if ((data?.size ?: 0) > 1) {
                            delay(intervalMillis)
                        } else {
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling interrupts the pending delay. currentIndex keeps its value for the next
        // attach.
        scrollJob?.cancel()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
