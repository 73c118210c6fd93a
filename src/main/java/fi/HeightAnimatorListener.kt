package fi

import android.animation.ValueAnimator
import android.view.View

/** Sets the target's height to each animated value, so the parent lays it out again. */
class HeightAnimatorListener(private val target: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val layoutParams = target.layoutParams
        layoutParams.height = animation.animatedValue as Int
        target.layoutParams = layoutParams
    }
}
