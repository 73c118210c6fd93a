package parkingfee

/** The state of a parking fee payment: under way, failed, or [ParkingSuccess]. */
sealed class ParkingState

/** The payment request is under way. */
object PayParkingFeeLoading : ParkingState()

/** The payment failed or its status was not a success. */
object PayParkingFeeFailure : ParkingState()
