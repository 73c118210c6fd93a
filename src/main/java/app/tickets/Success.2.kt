package app.tickets

/**
 * CircleUiState carrying the history rows to show.
 */
data class Success(
    val ticketsList: List<HistoryData>
) : CircleUiState()
