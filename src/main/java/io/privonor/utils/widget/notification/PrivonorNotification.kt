package io.privonor.utils.widget.notification

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.seconds

/**
 * Shows a [PrivonorNotificationView] banner over the top of an activity's content; it closes on
 * its close button or after [DURATION].
 */
class PrivonorNotification(
    private val exec: JoExecutorScope,
    private val imageLoader: PrivonorImageLoader,
) {
    fun show(activity: Activity, param: PrivonorNotificationParam) {
        exec.ui {
            val view = PrivonorNotificationView(activity)
            view.setTitle(param.title)
            view.setMessage(activity, param.description, param.primaryColor, imageLoader, exec)
            view.setImage(param.imageResource)
            param.imageURL?.let { url ->
                imageLoader.loadImage(url, null, null, { bitmap -> exec.ui { view.setImage(bitmap) } }, {})
            }
            view.setCloseOnClickListener(ClickActionListener(0, this, view))
            activity.findViewById<ViewGroup>(android.R.id.content).addView(
                view,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP),
            )
            exec.ui(DURATION) { dismiss(view) }
        }
    }

    private fun dismiss(view: PrivonorNotificationView) {
        if (view.getIsExpired()) return
        view.setIsExpired(true)
        (view.parent as? ViewGroup)?.removeView(view)
    }

    companion object {
        private val DURATION = seconds(5)

        /** The close button's action: [notification] takes down [view]. */
        fun onCloseClick(notification: PrivonorNotification, view: PrivonorNotificationView, clicked: View?) {
            notification.dismiss(view)
        }
    }
}
