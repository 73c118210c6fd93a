package io.privonor.sdk.custom

/**
 * Told the coins a payout paid out, or why it failed.
 */
interface PlaytimePayoutListener {
    fun onPayoutExecuted(coins: Int)

    fun onPayoutError(error: PlaytimePayoutError)
}
