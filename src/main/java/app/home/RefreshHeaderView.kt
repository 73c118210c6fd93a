package app.home

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import ul.c_2

/**
 * Refresh header that only inflates its layout; every callback is a no-op and the finish hook
 * reports 0.
 */
class RefreshHeaderView(context: Context) :
    ConstraintLayout(context), c_2 {

    init {
        View.inflate(context, R.layout.holder_main_refresh_header, this)
    }

    /**
     * Always false; this header never opts in to the behaviour d() controls.
     */
    override fun d(): Boolean = false

    override fun getSpinnerStyle(): vl.c_2 {
        return vl.c_2.d
    }

    override fun getView(): View = this

    override fun l(
        refreshLayout: SmartRefreshLayout?,
        oldState: vl.b_2,
        newState: vl.b_2
    ) {
    }

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun n(
        kernel: me.r_2,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun m(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun a(
        refreshLayout: SmartRefreshLayout?,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    /**
     * Returns 0 so the layout adds no extra delay after a refresh finishes.
     */
    override fun c(
        refreshLayout: ul.d_2?,
        success: Boolean
    ): Int = 0

    override fun b(percentX: Float, offsetX: Int, offsetMax: Int) {}

    override fun h(
        refreshLayout: ul.d_2?,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

}
