package app.animation

import android.animation.ValueAnimator
import app.home.BalanceViewHolder
import com.airbnb.lottie.LottieAnimationView

/**
 * Moves a usage animation of the telecom tab to the animator's current value (0 to 1): kind 6 the
 * postpaid card's progress animation (the target itself), kind 7 the prepaid header's data
 * animation (the target is its BalanceViewHolder).
 */
class ValueUpdateListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        when (kind) {
            6 -> (target as LottieAnimationView).progress = value
            7 -> (target as BalanceViewHolder).dataLottie.progress = value
        }
    }
}
