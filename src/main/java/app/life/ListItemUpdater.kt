package app.life

import com.pelvotec.retrofit.model.pro360.Pro360StatusResponse
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse

/**
 * Hands a status the life tab's view model posts to the list's adapter and redraws the rows that
 * show it: kind 0 the Pro360 status (Pro360 tiles), kind 1 the telecom activity (the telecom
 * header's button: its name is the text, its address the link).
 */
class ListItemUpdater(val adapter: LifeAdapter, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind == 0) {
            adapter.proStatus = value as Pro360StatusResponse.Result?
            adapter.items.forEachIndexed { index, item -> if (item is Pro360Item) adapter.notifyItemChanged(index) }
        } else {
            val activity = value as TelecomActivityResponse.Result?
            adapter.fallbackText = activity?.activityName
            adapter.fallbackTrackName = activity?.activityUrl
            adapter.items.forEachIndexed { index, item -> if (item is CategoryHeaderUi) adapter.notifyItemChanged(index) }
        }
        return Unit
    }
}
