/*
 * Reports when the spinner's dropdown opens and closes through an optional listener. performClick
 * marks the spinner as opened and calls onSpinnerOpened. Later, when the window regains focus
 * while that mark is set, onWindowFocusChanged clears it and calls onSpinnerClosed. The listener
 * can be set at any time with setSpinnerEventsListener.
 */
package com.pelvotec.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSpinner

/**
 * Custom Spinner that allows to [OnSpinnerEventsListener]
 */
class CustomSpinner : AppCompatSpinner {
    interface OnSpinnerEventsListener {
        fun onSpinnerOpened()
        fun onSpinnerClosed()
    }

    private var openInitiated = false
    private var listener: OnSpinnerEventsListener? = null

    constructor(context: Context) : super(context, null)

    constructor(context: Context, mode: Int) : super(context, mode)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, mode: Int) : super(
        context,
        attrs,
        defStyle,
        mode
    )

    /**
     * The flag is set before calling super so that the close check in onWindowFocusChanged sees it
     * once the popup gives focus back.
     */
    override fun performClick(): Boolean {
        // register that the Spinner was opened
        openInitiated = true
        listener?.onSpinnerOpened()
        return super.performClick()
    }

    fun hasBeenOpened(): Boolean {
        return openInitiated
    }

    private fun performClosedEvent() {
        openInitiated = false
        listener?.onSpinnerClosed()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasBeenOpened() && hasFocus) {
            performClosedEvent()
        }
    }

    fun setSpinnerEventsListener(listener: OnSpinnerEventsListener) {
        this.listener = listener
    }
}
