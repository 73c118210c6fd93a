package app.tickets

/** What one row of the ticket history shows: its status word, the ticket line, the date, the status colour, and the row's two flags. */
data class TicketDisplayInfo(
    val statusText: String,
    val detailText: String,
    val dateText: String,
    val colorHex: String,
    val enabled: Boolean,
    val showBadge: Boolean,
)
