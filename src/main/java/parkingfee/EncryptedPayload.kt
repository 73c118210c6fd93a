package parkingfee

/**
 * The pay screen's billing way: being fetched ([ParkingLoading]), found ([PaymentSuccess], the
 * phone bill's payment info) or none to pay with ([BillingWayEmpty]).
 */
sealed class EncryptedPayload

object ParkingLoading : EncryptedPayload()

object BillingWayEmpty : EncryptedPayload()
