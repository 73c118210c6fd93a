package app.analytics

/**
 * Actions of the open events that [AppUiHelper.trackOpenEvent] sends; [value] is the action name
 * the event is logged with (the tracker's open event has no action field).
 */
enum class TrackingAction(val value: String) {
    CLOSE_WEBVIEW("close_webview"),
}
