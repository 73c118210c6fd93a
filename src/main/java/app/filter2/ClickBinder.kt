package app.filter2

import android.graphics.RectF
import android.view.View
import app.ui.click.DebouncedClickListener

/**
 * Binds click handlers to views. The handler is any function of the clicked view; what it
 * returns is dropped. The binding names are the ones the handlers' callers use; each sets the
 * view's click listener, and debounceClick ignores repeated taps within DebouncedClickListener's
 * window.
 */
object ClickBinder {
    @JvmStatic
    fun bind(action: (View) -> Any?, view: View) {
        view.setOnClickListener { action(it) }
    }

    @JvmStatic
    fun bindClick(action: (View) -> Any?, view: View) = bind(action, view)

    /** bindClick in the extension form its Kotlin callers use: `view.bindClick { ... }`. */
    fun View.bindClick(action: (View) -> Any?) = bind(action, this)

    @JvmStatic
    fun setOnClick(action: (View) -> Any?, view: View) = bind(action, view)

    @JvmStatic
    fun onClick(action: (View) -> Any?, view: View) = bind(action, view)

    @JvmStatic
    fun onTapping(action: (View) -> Any?, view: View) = bind(action, view)

    @JvmStatic
    fun bindAction(action: (View) -> Any?, view: View) = bind(action, view)

    @JvmStatic
    fun click(action: (View) -> Any?, view: View) = bind(action, view)

    @JvmStatic
    fun debounceClick(action: (View) -> Any?, view: View) {
        view.setOnClickListener(DebouncedClickListener { action(it) })
    }

    /** Accessibility went off: the view goes back to the system's choice of importance. */
    @JvmStatic
    fun onAccessibilityDisabled(view: View?) {
        view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }

    /**
     * The scan frame: a box centred in the overlay, 80% of its width and 35% of its height.
     */
    @JvmStatic
    fun overlayBounds(overlay: View): RectF {
        val width = overlay.width.toFloat()
        val height = overlay.height.toFloat()
        val boxWidth = width * 80 / 100
        val boxHeight = height * 35 / 100
        val cx = width / 2
        val cy = height / 2
        return RectF(cx - boxWidth / 2, cy - boxHeight / 2, cx + boxWidth / 2, cy + boxHeight / 2)
    }

    @JvmStatic
    fun addSuppressedException(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}

/** ClickBinder.bind as a top-level extension, the form LifeCircleSeeMoreCallback uses: `view.bind(handler)`. */
fun View.bind(action: (View) -> Any?) = ClickBinder.bind(action, this)
