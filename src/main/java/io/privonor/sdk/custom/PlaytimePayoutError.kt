package io.privonor.sdk.custom

/**
 * Describes why a payout failed.
 */
class PlaytimePayoutError {

    /**
     * Reason of the payout failure. Either [UNKNOWN] if no reason explicit, or a known one.
     */
    var reason = UNKNOWN
        /**
         * Reason and exception are fixed once a constructor has run.
         */
        private set

    /**
     * The exception that occurred during the payout, if any.
     */
    var exception: Exception? = null
        private set

    /**
     * Exception stays null here.
     */
    constructor(reason: Int) {
        this.reason = reason
    }

    /**
     * Reason stays UNKNOWN when only an exception is given.
     */
    constructor(exception: Exception?) {
        this.exception = exception
    }

    /**
     * Create the error with [reason] and [exception].
     */
    constructor(reason: Int, exception: Exception?) {
        this.reason = reason
        this.exception = exception
    }

    companion object {
        /**
         * Reason of the payout failure was not explicit.
         */
        const val UNKNOWN = 0

        /**
         * The Terms of Service were not accepted.
         */
        const val TOS_NOT_ACCEPTED = 1

        /**
         * If the user does not have enough coins.
         */
        const val NOT_ENOUGH_COINS = 400
    }
}
