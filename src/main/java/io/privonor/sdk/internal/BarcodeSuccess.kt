package io.privonor.sdk.internal

/**
 * The detail click's callback: it frees the partner app's detail click once the detail page has
 * opened or failed, and hands the outcome on to the caller's listener.
 */
internal class BarcodeSuccess(
    private val partnerApp: PlaytimePartnerApp,
    private val listener: PlaytimePartnerApp.ClickListener?
) : PlaytimePartnerApp.ClickListener {

    override fun onAlreadyClicking() {
        listener?.onAlreadyClicking()
    }

    override fun onError(exception: Exception?) {
        partnerApp.detailClickRunning.set(false)
        listener?.onError(exception)
    }

    override fun onFinished() {
        partnerApp.detailClickRunning.set(false)
        listener?.onFinished()
    }
}
