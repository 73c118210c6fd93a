package app.bridge

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import app.binding.OnCheckedMrtListener
import com.pelvotec.App
import com.pelvotec.ui.scan.camera.GraphicOverlay

/**
 * One class in three forms, as its callers build it:
 * - (owner, kind 24): the store filter's MRT toggle listener; FilterCheckListener reads [owner], the
 *   FilterStoreList2Activity whose MRT choices a switched-off toggle resets.
 * - (graphicOverlay): the camera reticle's animation; [animatorSet] runs the ripple that the
 *   reticle draws, redrawing the overlay while it runs.
 * - [getInstance]: the store locator's [preferences] (default location, search history).
 */
class MrtCheckedListener : OnCheckedMrtListener {
    @JvmField val owner: Any?
    @JvmField val kind: Int
    @JvmField val preferences: Any?
    val animatorSet: AnimatorSet = AnimatorSet()

    constructor(owner: Any?, kind: Int) {
        this.owner = owner
        this.kind = kind
        this.preferences = null
    }

    constructor(graphicOverlay: GraphicOverlay) {
        this.owner = graphicOverlay
        this.kind = 0
        this.preferences = null
        val ripple = ValueAnimator.ofFloat(0f, 1f).setDuration(RIPPLE_MILLIS)
        ripple.addUpdateListener { graphicOverlay.postInvalidate() }
        animatorSet.play(ripple)
    }

    private constructor(preferences: SharedPreferences) {
        this.owner = null
        this.kind = 0
        this.preferences = preferences
    }

    companion object {
        private const val RIPPLE_MILLIS = 1333L

        @Volatile
        private var instance: MrtCheckedListener? = null

        /** The store locator's preferences holder, made once. */
        @JvmStatic
        fun getInstance(): MrtCheckedListener = instance ?: synchronized(this) {
            instance ?: MrtCheckedListener(App.instance.getSharedPreferences("store_locator", Context.MODE_PRIVATE)).also { instance = it }
        }
    }
}
