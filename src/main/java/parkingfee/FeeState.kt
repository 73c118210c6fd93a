package parkingfee

/**
 * What the parking fee scan screen shows for a scanned slip or link: the fee found
 * ([FeeInfoSuccess]), no fee ([TrackingSwitchMap]) or one of the plain steps ([BasicFeeState]).
 */
sealed class FeeState

/** The scan screen's plain steps: IDLE while a query runs, RESET when scanning starts over. */
sealed class BasicFeeState : FeeState() {
    object IDLE : BasicFeeState()
    object RESET : BasicFeeState()
}

/** The query found no fee to pay; [message] is the server's, if it gave one. */
data class TrackingSwitchMap(val message: String?) : FeeState()
