package app.tickets

/** The birthday ticket history: Empty while it loads, then Error or Success. */
sealed class TicketsState {
    object Empty : TicketsState()
    object Error : TicketsState()
}
