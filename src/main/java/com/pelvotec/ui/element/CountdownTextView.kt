package com.pelvotec.ui.element

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A caption that counts down the seconds left before a promotion closes by itself (the daily
 * sign-in dialog's floating and curation countdowns); tapping the promotion cancels the count.
 */
class CountdownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var timer: CountDownTimer? = null

    /** Shows the seconds left from millis down to zero, then runs onFinish. */
    fun start(millis: Long, onFinish: () -> Unit) {
        cancel()
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                text = ((millisUntilFinished + 999L) / 1000L).toString()
            }

            override fun onFinish() {
                timer = null
                onFinish()
            }
        }.start()
    }

    /** Stops a running count; the caption keeps the last number shown. */
    fun cancel() {
        timer?.cancel()
        timer = null
    }

    override fun onDetachedFromWindow() {
        cancel()
        super.onDetachedFromWindow()
    }
}
