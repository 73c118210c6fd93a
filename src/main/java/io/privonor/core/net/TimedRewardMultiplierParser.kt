/*
 * Turns a campaign JSON object into a TimedRewardMultiplierConfig holding a flag and a list of
 * multiplier events. Each element of the Events array becomes one event. Fields are read with
 * lenient opt lookups, so missing fields fall back to defaults instead of failing. Only a
 * non-object element inside Events raises JSONException, and a null input yields null.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.internal.TimedRewardMultiplierConfig
import io.privonor.sdk.internal.TimedRewardMultiplierEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

internal object TimedRewardMultiplierParser {

    @Throws(JSONException::class)
    fun parseConfig(campaignJson: JSONObject?): TimedRewardMultiplierConfig? {
        if (campaignJson == null) return null

        // A missing or non-boolean flag reads as false.
        val isPlaytimeWithMultiplier = campaignJson.optBoolean("IsPlaytimeWithMultiplier")
        val timedRewardMultiplierEventsList = ArrayList<TimedRewardMultiplierEvent>()

        // A missing Events key, or one holding a non-array value, is treated as an empty array,
        // which gives a config with no events.
        val timedRewardMultiplierEventsArray =
            campaignJson.optJSONArray("Events") ?: JSONArray()

        for (i in 0 until timedRewardMultiplierEventsArray.length()) {
            // getJSONObject throws JSONException when an element is not an object; this is the
            // exception declared by @Throws.
            val eventJson = timedRewardMultiplierEventsArray.getJSONObject(i)
            val eventName = eventJson.optString("EventName")
            // MultiplierFactorPercentage wins over Multiplier when both are present. Example:
            // Multiplier 150 alone gives 150, MultiplierFactorPercentage 120 with Multiplier 150
            // gives 120, and neither key gives 0. A key that is present but not numeric also reads
            // as 0.
            val multiplierFactorPercentage = when {
                eventJson.has("MultiplierFactorPercentage") -> {
                    eventJson.optInt("MultiplierFactorPercentage")
                }
                eventJson.has("Multiplier") -> eventJson.optInt("Multiplier")
                else -> 0
            }
            // Missing numeric fields such as MultiplierLevels and UsedLevels default to 0.
            val multiplierLevels = eventJson.optInt("MultiplierLevels")
            val description = eventJson.optString("Description")
            // Status is matched by exact, case-sensitive equality against each constant's
            // statusValue, checked in the order PENDING, ACTIVE, FINISHED.
            val statusString = eventJson.optString("Status")
            // Unknown status values map to null
            var status: TimedRewardMultiplierEvent.Status? =
                if (statusString == TimedRewardMultiplierEvent.Status.PENDING.statusValue) {
                    TimedRewardMultiplierEvent.Status.PENDING
                } else if (statusString == TimedRewardMultiplierEvent.Status.ACTIVE.statusValue) {
                    TimedRewardMultiplierEvent.Status.ACTIVE
                } else if (statusString == TimedRewardMultiplierEvent.Status.FINISHED.statusValue) {
                    TimedRewardMultiplierEvent.Status.FINISHED
                } else {
                    null
                }
            val activatedAtString = eventJson.optString("ActivatedAt")
            // Only a non-empty string reaches AppInfo.parseDate, and an absent ActivatedAt gives
            // null; LastUsedAt below follows the same rule.
            val activatedAt = if (activatedAtString.isNotEmpty()) {
                AppInfo.parseDate(activatedAtString)
            } else {
                null
            }
            val lastUsedAtString = eventJson.optString("LastUsedAt")
            val lastUsedAt = if (lastUsedAtString.isNotEmpty()) {
                AppInfo.parseDate(lastUsedAtString)
            } else {
                null
            }
            val usedLevels = eventJson.optInt("UsedLevels")
            timedRewardMultiplierEventsList.add(
                TimedRewardMultiplierEvent(
                    eventName,
                    multiplierFactorPercentage,
                    multiplierLevels,
                    description,
                    status,
                    activatedAt,
                    lastUsedAt,
                    usedLevels
                )
            )
        }

        // Events keep the order of the Events array.
        return TimedRewardMultiplierConfig(
            isPlaytimeWithMultiplier,
            timedRewardMultiplierEventsList
        )
    }
}
