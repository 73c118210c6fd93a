package app.scan

/**
 * The state of a camera scan, posted by the scan view models and observed by the scan screens.
 * Observers branch on the ordinal (1 and 4 start the camera, 2, 5 and 6 stop it), so the first
 * seven keep this order.
 */
enum class ScanState {
    NOT_STARTED,
    DETECTING,
    DETECTED,
    CONFIRMING,
    CONFIRMED,
    SEARCHING,
    SEARCHED,
    LOADING,
    COMPLETED,
    InitSuccess,
    RestartSuccess,
    StartSuccess,
    Paused,
    Stopped
}
