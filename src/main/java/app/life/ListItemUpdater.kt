package app.life

import com.pelvotec.retrofit.model.pro360.Pro360StatusResponse

/**
 * Redraws the life tab's list when a value its rows show changes: kind 0 the Pro360 order status
 * (kept on the adapter), any other kind the telecom activity, which the header row reads itself.
 */
class ListItemUpdater(private val adapter: LifeAdapter, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            adapter.proStatus = value as Pro360StatusResponse.Result?
        }
        adapter.notifyDataSetChanged()
    }
}
