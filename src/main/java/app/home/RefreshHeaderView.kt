/*
 * Supplies a static pull-to-refresh header for SmartRefreshLayout. It inflates a fixed layout into
 * itself and answers the header callbacks with no-ops, so nothing animates with the drag, release
 * or finish.
 */
package app.home

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class RefreshHeaderView(context: Context) :
    ConstraintLayout(context), RefreshHeader {

    init {
        // Inflates the header layout as this ConstraintLayout's children.
        View.inflate(context, R.layout.holder_main_refresh_header, this)
    }

    /**
     * Always false; this header never opts in to horizontal drag.
     */
    override fun isSupportHorizontalDrag(): Boolean = false

    override fun getSpinnerStyle(): SpinnerStyle {
        // FixedBehind keeps the header still behind the content, which slides down to reveal it.
        return SpinnerStyle.FixedBehind
    }

    /**
     * The refresh layout uses this view itself as the header.
     */
    override fun getView(): View = this

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
    }

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun onInitialized(
        kernel: RefreshKernel,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onReleased(
        refreshLayout: RefreshLayout,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    /**
     * Returning 0 asks for no extra delay before the header closes after the refresh ends.
     */
    override fun onFinish(
        refreshLayout: RefreshLayout,
        success: Boolean
    ): Int = 0

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}

    override fun onStartAnimator(
        refreshLayout: RefreshLayout,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    /**
     * Returns false, so the header declines to open itself programmatically.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

}
