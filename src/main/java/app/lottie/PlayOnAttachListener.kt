/*
 * Starts the Lottie animation once the view attaches to a window, calling playAnimation when
 * playImmediately is set and resumeAnimation otherwise. It then unregisters itself, and a detach
 * that comes first unregisters it as well.
 */
package app.lottie

import android.view.View
import com.airbnb.lottie.LottieAnimationView

class PlayOnAttachListener(
    private val animationView: LottieAnimationView,
    private val playImmediately: Boolean,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // The cast throws if the listener is attached to anything other than a
        // LottieAnimationView.
        val view = v as LottieAnimationView
        if (playImmediately) {
            animationView.playAnimation()
        } else {
            animationView.resumeAnimation()
        }
        view.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(v: View) {
        (v as LottieAnimationView).removeOnAttachStateChangeListener(this)
    }
}
