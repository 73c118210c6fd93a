/*
 * Cycles a list of strings through a single-line TextSwitcher, swapping text every interval with
 * the loaded in and out animations. A main-thread coroutine started on attach walks currentIndex
 * through data and wraps back to zero; detaching cancels it.
 */
package com.pelvotec.ui.circle

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import com.pelvotec.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ScrollingTextView : TextSwitcher {

    var data: List<String>? = null

    private var job: Job? = null
    private var interval = 3000L
    private var currentIndex = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): View {
                val textview = TextView(context)
                textview.textSize = 14.5f
                textview.setTextColor(Color.BLACK)
                textview.setLines(1)
                textview.ellipsize = TextUtils.TruncateAt.END
                return textview
            }
        })

        val enter = AnimationUtils.loadAnimation(context, R.anim.scroll_text_in)
        val out = AnimationUtils.loadAnimation(context, R.anim.scroll_text_out)

        inAnimation = enter
        outAnimation = out

    }

    private fun autoChangePager() {
        // Null or empty data starts no loop, and data set later is only picked up on the next
        // attach.
        if ((data?.size ?: 0) <= 0) {
            return
        }
        if (job != null && job?.isCancelled == false) {
            return
        }
        job = CoroutineScope(Dispatchers.Main).launch {
            // The size is captured once, so later changes to data keep the old loop length;
            // getOrNull with an empty-string fallback covers a shorter list.
            val size: Int? = data?.size

            while (isActive) {
                if (currentIndex < (size ?: 0)) {
                    val text = data?.getOrNull(currentIndex) ?: ""
                    // For a single entry setCurrentText replaces the text without animation, so
                    // the same text is not animated in again every interval.
                    if (size != 1) {
                        setText(text)
                    } else {
                        setCurrentText(text)
                    }
                    currentIndex++
                    delay(interval)
                } else {
                    currentIndex = 0
                }
            }
        }
    }

    fun currentIndex(): Int {
        // currentIndex is incremented after each text is shown, so this is the entry on screen, or
        // -1 before anything has been shown.
        return currentIndex - 1
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        autoChangePager()
    }

}
