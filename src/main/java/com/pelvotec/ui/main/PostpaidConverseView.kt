package com.pelvotec.ui.main

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One voice-minutes figure of the postpaid home card (outside the network, inside it, local calls):
 * the holders hand it the remaining minutes as text ("0分").
 */
class PostpaidConverseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setRemain(remain: String?) {
        text = remain
    }
}
