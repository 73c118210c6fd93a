package app.receivers

/** What TaskReceiver kind 2 tells that its broadcast arrived; the registering side implements it. */
interface BroadcastHandler {
    fun onBroadcast()
}
