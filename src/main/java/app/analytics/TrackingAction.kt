package app.analytics

/**
 * Actions of the open events that [AppUiHelper.trackOpenEvent] sends; [value] is the action name
 * the tracker receives.
 */
enum class TrackingAction(val value: String) {
    CLOSE_WEBVIEW("close_webview"),
}
