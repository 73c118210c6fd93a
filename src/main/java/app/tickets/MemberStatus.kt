package app.tickets

/**
 * The birthday-gift state of the signed-in member, as AccountMenuViewModel.checkBirthdayCoupon
 * posts it and the member and life tabs read it.
 */
enum class MemberStatus {
    TYPE_FET,
    TYPE_NONFET,
    TYPE_EBU,
    TYPE_NOT_BITHDAY_MONTH,
    TYPE_NOT_CLAIMED,
    TYPE_CLAIMED,
    TYPE_EXPIRED,
    TYPE_USED
}
