package app.tickets

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse

/**
 * Orders e-coupons with the pinned ones first, in the order of [stickyIds] (the newest pin leads),
 * and the rest after them; a stable sort keeps the rest in their given order. [kind] 0 is the
 * ticket list's order, the only one.
 */
class StickComparator(
    private val stickyIds: List<String>,
    private val kind: Int
) : Comparator<GetECouponTicketsResponse.Ecoupon> {
    override fun compare(first: GetECouponTicketsResponse.Ecoupon, second: GetECouponTicketsResponse.Ecoupon): Int =
        rank(first).compareTo(rank(second))

    private fun rank(ecoupon: GetECouponTicketsResponse.Ecoupon): Int {
        val index = if (ecoupon.id == null) -1 else stickyIds.indexOf(ecoupon.id)
        return if (index < 0) Int.MAX_VALUE else index
    }
}
