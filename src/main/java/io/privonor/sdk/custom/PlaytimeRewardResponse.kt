/*
 * Holds a reward total and payout coin balances, filled either from three integer JSON fields or
 * directly from three numbers, with one shared all-zero instance.
 */
package io.privonor.sdk.custom

import org.json.JSONException
import org.json.JSONObject

class PlaytimeRewardResponse {

    @JvmField
    val reward: Int
    @JvmField
    val availablePayoutCoins: Int
    @JvmField
    val alreadySpentCoins: Int

    /**
     * Any missing or non-integer key throws JSONException, so no partly filled response is built.
     */
    @Throws(JSONException::class)
    internal constructor(json: JSONObject) {
        // The reward field is read from the "CoinsSum" key.
        reward = json.getInt("CoinsSum")
        availablePayoutCoins = json.getInt("AvailablePayoutCoins")
        alreadySpentCoins = json.getInt("AlreadySpentCoins")
    }

    constructor(reward: Int, availablePayoutCoins: Int, alreadySpentCoins: Int) {
        this.reward = reward
        this.availablePayoutCoins = availablePayoutCoins
        this.alreadySpentCoins = alreadySpentCoins
    }

    companion object {

        /**
         * Empty response with all values set to zero.
         */
        val EMPTY = PlaytimeRewardResponse(0, 0, 0)
    }

}
