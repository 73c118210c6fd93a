package app.payment

/** The state of the city and region lookup: ThreeStageMarker (loading), Success or ServerErrorState. */
abstract class NetworkState

data class ServerErrorState(val message: String?) : NetworkState()
