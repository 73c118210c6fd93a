package parkingfee

/**
 * The parking home's load of the member's registered cars (CarRegisterStatusLoader): loading, failed,
 * or the cars the server has registered for parking auto-pay.
 */
sealed class HomeState

object IdleState : HomeState()

object ErrorState : HomeState()

data class LoadedState(val cars: List<ParkingCar>) : HomeState()
