package recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * The scroll bars drawn over [recyclerView]: whether each is needed, where its thumb sits and how
 * long it is, and whether they show ([state] 1) or not (0).
 */
class ScrollbarController(
    @JvmField val recyclerView: RecyclerView,
    @JvmField val minimumRange: Int,
) {
    @JvmField var viewWidth = 0
    @JvmField var viewHeight = 0
    @JvmField var needVerticalScrollbar = false
    @JvmField var needHorizontalScrollbar = false
    @JvmField var verticalThumbCenterY = 0
    @JvmField var verticalThumbHeight = 0
    @JvmField var horizontalThumbCenterX = 0
    @JvmField var horizontalThumbWidth = 0
    @JvmField var state = 0

    fun changeState(state: Int) {
        this.state = state
        recyclerView.invalidate()
    }
}
