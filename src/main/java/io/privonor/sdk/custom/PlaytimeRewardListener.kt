package io.privonor.sdk.custom

/**
 * Told the reward the user received, or why the reward request failed.
 */
interface PlaytimeRewardListener {
    fun onUserReceivesReward(response: PlaytimeRewardResponse)

    fun onUserReceivesRewardError(error: PlaytimeRewardResponseError)
}
