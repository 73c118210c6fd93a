package parkingfee

/**
 * The pay screen's parking fee query: under way ([FeeLoading]), found ([QueryFeeSuccess]) or not
 * found ([FeeError], with the server's message if it gave one).
 */
sealed class QueryFeeState

object FeeLoading : QueryFeeState()

data class FeeError(val message: String?) : QueryFeeState()
