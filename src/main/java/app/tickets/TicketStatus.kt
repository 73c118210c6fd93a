package app.tickets

/** How a coupon may be used now: freely, or not because it is used, expired or not yet valid. */
enum class TicketStatus {
    TYPE_NONE,
    TYPE_USED,
    TYPE_EXPIRED,
    TYPE_UNAVAILABLE
}
