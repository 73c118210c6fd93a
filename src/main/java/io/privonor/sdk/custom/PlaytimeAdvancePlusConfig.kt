/*
 * Holds the sequential and bonus event lists of a playtime offer together with coin totals, built
 * from JSON by one of two constructors. The first constructor takes two separate objects, each
 * with an "Events" array and its own totals, and derives the combined totals and the highest event
 * coins itself. The second reads every total and highest value directly from one object whose
 * event arrays sit under keys the caller supplies. Each "without promotion" total falls back to
 * its promoted counterpart when absent.
 */
package io.privonor.sdk.custom

import org.json.JSONObject

public class PlaytimeAdvancePlusConfig {
    /**
     * Backing lists are filled only inside the constructors and are exposed through the List-typed
     * getters below.
     */
    private val sequentialEventList: ArrayList<PlaytimeAdvancePlusEvent>
    private val bonusEventList: ArrayList<PlaytimeAdvancePlusEvent>

    public val sequentialEvents: List<PlaytimeAdvancePlusEvent> get() = sequentialEventList
    public val bonusEvents: List<PlaytimeAdvancePlusEvent> get() = bonusEventList

    public val totalCoins: Int
    public val totalCoinsWithoutPromotion: Int

    public val totalSequentialCoins: Int
    public val totalSequentialCoinsWithoutPromotion: Int
    public val totalBonusCoins: Int
    public val totalBonusCoinsWithoutPromotion: Int

    public val highestBonusEventCoins: Int
    public val highestSequentialEventCoins: Int

    /**
     * Either argument may be null, which leaves that list empty and its totals at zero.
     */
    public constructor(sequentialEventsJson: JSONObject?, bonusEventsJson: JSONObject?) {
        this.sequentialEventList = arrayListOf()
        this.bonusEventList = arrayListOf()

        // Every element of "Events" must be a JSON object, otherwise getJSONObject throws.
        sequentialEventsJson?.optJSONArray("Events")?.let { events ->
            val length = events.length()
            for (i in 0 until length) {
                val json = events.getJSONObject(i)
                sequentialEventList.add(PlaytimeAdvancePlusEvent(json))
            }
        }
        bonusEventsJson?.optJSONArray("Events")?.let { events ->
            val length = events.length()
            for (i in 0 until length) {
                val json = events.getJSONObject(i)
                bonusEventList.add(PlaytimeAdvancePlusEvent(json))
            }
        }

        // Example: {"TotalCoinsPossible":50} gives (50, 50), because the without-promotion value
        // defaults to c. A null object gives (0, 0).
        val (sequentialCoins, sequentialCoinsWithoutPromotion) = sequentialEventsJson?.let {
            val c = it.optInt("TotalCoinsPossible", 0)
            return@let c to it.optInt("TotalCoinsWithoutPromotion", c)
        } ?: 0 to 0

        val (bonusCoins, bonusCoinsWithoutPromotion) = bonusEventsJson?.let {
            val c = it.optInt("TotalCoinsPossible", 0)
            return@let c to it.optInt("TotalCoinsWithoutPromotion", c)
        } ?: 0 to 0

        // Combined totals are the plain sums of the two groups, e.g. sequential 50 and bonus 20
        // give totalCoins 70.
        this.totalCoinsWithoutPromotion = sequentialCoinsWithoutPromotion + bonusCoinsWithoutPromotion
        this.totalCoins = sequentialCoins + bonusCoins
        // Taken from the parsed events, with 0 for an empty list; events with coins 10, 30 and 20
        // give 30.
        this.highestBonusEventCoins = bonusEventList.maxOfOrNull { event -> event.coins } ?: 0
        this.highestSequentialEventCoins = sequentialEventList.maxOfOrNull { event -> event.coins } ?: 0

        this.totalSequentialCoins = sequentialCoins
        this.totalSequentialCoinsWithoutPromotion = sequentialCoinsWithoutPromotion
        this.totalBonusCoins = bonusCoins
        this.totalBonusCoinsWithoutPromotion = bonusCoinsWithoutPromotion
    }

    /**
     * Here the totals are neither summed nor derived from events, so they need not agree with the
     * parsed lists.
     */
    public constructor(json: JSONObject, sequentialKey: String, bonusKey: String) {
        this.sequentialEventList = arrayListOf()
        this.bonusEventList = arrayListOf()

        // A missing key gives an empty list; non-object elements make getJSONObject throw.
        json.optJSONArray(sequentialKey)?.let { events ->
            val length = events.length()
            for (i in 0 until length) {
                val eventJson = events.getJSONObject(i)
                this.sequentialEventList.add(PlaytimeAdvancePlusEvent(eventJson))
            }
        }
        json.optJSONArray(bonusKey)?.let { events ->
            val length = events.length()
            for (i in 0 until length) {
                val eventJson = events.getJSONObject(i)
                this.bonusEventList.add(PlaytimeAdvancePlusEvent(eventJson))
            }
        }
        
        totalCoins = json.optInt("TotalCoins", 0)
        // The default is read after totalCoins is assigned, so {"TotalCoins":80} yields 80 for
        // both values.
        totalCoinsWithoutPromotion = json.optInt("TotalCoinsWithoutPromotion", totalCoins)

        totalSequentialCoins = json.optInt("TotalSequentialCoins", 0)
        totalSequentialCoinsWithoutPromotion = json.optInt("TotalSequentialCoinsWithoutPromotion", totalSequentialCoins)
        totalBonusCoins = json.optInt("TotalBonusCoins", 0)
        totalBonusCoinsWithoutPromotion = json.optInt("TotalBonusCoinsWithoutPromotion", totalBonusCoins)

        // No explicit default is given, so optInt returns 0 when the key is absent.
        highestBonusEventCoins = json.optInt("HighestBonusEventCoins")
        highestSequentialEventCoins = json.optInt("HighestSequentialEventCoins")
    }

    /**
     * Multi-line debug form. Each event is printed with its own toString followed by a comma, and
     * an empty list shows "Empty".
     */
    override fun toString(): String = buildString {
        append("PlaytimeAdvancePlusConfig{\n\t")
        append("totalCoins=").append(totalCoins).append("\n\t")
        append("totalCoinsWithoutPromotion=").append(totalCoinsWithoutPromotion).append("\n\t")
        append("sequentialEvents=[ ").apply {
            if (sequentialEvents.isEmpty()) {
                append("\n\tEmpty")
            }
            sequentialEvents.forEach { event ->
                append(event.toString()).append(",")
            }
        }.append("\n\t],\n\t ")
        append("bonusEvents=[ ").apply {
            if (bonusEvents.isEmpty()) {
                append("\n\tEmpty")
            }
            bonusEvents.forEach { event ->
                append(event.toString()).append(",")
            }
        }.append("\n\t],\n\t ")
        append("highestBonusEventCoins=").append(highestBonusEventCoins).append("\n\t ")
        append("highestSequentialEventCoins=").append(highestSequentialEventCoins).append("\n\t")
        append("}")
    }
}
