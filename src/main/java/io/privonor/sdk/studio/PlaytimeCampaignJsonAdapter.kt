/*
 * Converts a PlaytimeCampaign to and from one flat JSON object with 22 keys, using Moshi adapters
 * looked up once per value type and shared by the fields of that type. fromJson scans keys in any
 * order into nullable locals, then the constructor call enforces the required set. appName,
 * appDescription, appID, isCompleted, status, isCpa and cpa must be present and non-null, while
 * the other fifteen may be absent or null. toJson writes the same 22 keys in the order of options.
 */
package io.privonor.sdk.studio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PlaytimeCampaignJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaytimeCampaign>() {
    /**
     * Position in this list is the index selectName returns and the when branch in fromJson that
     * handles it, from 0 for campaignUUID to 21 for cpa. Any reorder or insertion must be mirrored
     * there, or values land in the wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "campaignUUID",
            "appName",
            "appDescription",
            "appID",
            "installedAt",
            "uninstalledAt",
            "rewardingExpiresAfter",
            "rewardingExpiresAt",
            "campaignExpiresAt",
            "eventConfig",
            "appCategory",
            "campaignType",
            "featuredPosition",
            "score",
            "image",
            "video",
            "iconImage",
            "promotion",
            "isCompleted",
            "status",
            "isCpa",
            "cpa",
        )

    /**
     * Nullable String adapter shared by all eight optional string fields, from campaignUUID to
     * iconImage.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "campaignUUID")

    /**
     * Used for the three required strings appName, appDescription and appID; a JSON null read
     * through it reaches the unexpectedNull throw in fromJson.
     */
    private val requiredStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appName")

    /**
     * A boxed Int adapter, so a JSON null can come back as null; it is shared by
     * rewardingExpiresAfter and featuredPosition.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "rewardingExpiresAfter")

    private val eventConfigAdapter: JsonAdapter<PlaytimeCampaign.EventConfig?> =
        moshi.adapter(PlaytimeCampaign.EventConfig::class.java, emptySet(), "eventConfig")

    /**
     * A boxed Float for the optional score; the required cpa uses the primitive cpaAdapter
     * instead.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "score")

    /**
     * One media adapter serves both image and video.
     */
    private val mediaAdapter: JsonAdapter<PlaytimeCampaign.PlaytimeMedia?> =
        moshi.adapter(PlaytimeCampaign.PlaytimeMedia::class.java, emptySet(), "image")

    private val promotionAdapter: JsonAdapter<PlaytimeCampaign.PlaytimePromotion?> =
        moshi.adapter(PlaytimeCampaign.PlaytimePromotion::class.java, emptySet(), "promotion")

    /**
     * A primitive boolean adapter shared by the required isCompleted and isCpa, so neither field
     * accepts null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isCompleted")

    private val statusAdapter: JsonAdapter<PlaytimeCampaign.PlaytimeCampaignStatus> =
        moshi.adapter(PlaytimeCampaign.PlaytimeCampaignStatus::class.java, emptySet(), "status")

    private val cpaAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "cpa")

    public override fun fromJson(reader: JsonReader): PlaytimeCampaign {
        // The input must start a JSON object; any other token makes beginObject throw before any
        // field is read.
        reader.beginObject()

        // Each slot starts null, so after the loop a null means the key was absent or, for
        // optional fields, given as JSON null.
        var campaignUUID: String? = null
        var appName: String? = null
        var appDescription: String? = null
        var appID: String? = null
        var installedAt: String? = null
        var uninstalledAt: String? = null
        var rewardingExpiresAfter: Int? = null
        var rewardingExpiresAt: String? = null
        var campaignExpiresAt: String? = null
        var eventConfig: PlaytimeCampaign.EventConfig? = null
        var appCategory: String? = null
        var campaignType: String? = null
        var featuredPosition: Int? = null
        var score: Float? = null
        var image: PlaytimeCampaign.PlaytimeMedia? = null
        var video: PlaytimeCampaign.PlaytimeMedia? = null
        var iconImage: String? = null
        var promotion: PlaytimeCampaign.PlaytimePromotion? = null
        var isCompleted: Boolean? = null
        var status: PlaytimeCampaign.PlaytimeCampaignStatus? = null
        var isCpa: Boolean? = null
        var cpa: Float? = null

        while (reader.hasNext()) {
            // Keys may come in any order; a key seen twice keeps the value read last.
            when (reader.selectName(options)) {
                0 -> {
                    campaignUUID = stringAdapter.fromJson(reader)
                }

                1 -> {
                    // A required field given as JSON null fails here with unexpectedNull; a field
                    // that never appears is caught later by missingProperty.
                    appName = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName", "appName", reader)
                }

                2 -> {
                    appDescription = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appDescription", "appDescription", reader)
                }

                3 -> {
                    appID = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appID", "appID", reader)
                }

                4 -> {
                    installedAt = stringAdapter.fromJson(reader)
                }

                5 -> {
                    uninstalledAt = stringAdapter.fromJson(reader)
                }

                6 -> {
                    // Read as a boxed Int, so a JSON null stays null here instead of failing.
                    rewardingExpiresAfter = integerAdapter.fromJson(reader)
                }

                7 -> {
                    rewardingExpiresAt = stringAdapter.fromJson(reader)
                }

                8 -> {
                    campaignExpiresAt = stringAdapter.fromJson(reader)
                }

                9 -> {
                    // eventConfig may be absent or null; its nested object is decoded entirely by
                    // eventConfigAdapter.
                    eventConfig = eventConfigAdapter.fromJson(reader)
                }

                10 -> {
                    appCategory = stringAdapter.fromJson(reader)
                }

                11 -> {
                    campaignType = stringAdapter.fromJson(reader)
                }

                12 -> {
                    featuredPosition = integerAdapter.fromJson(reader)
                }

                13 -> {
                    score = floatAdapter.fromJson(reader)
                }

                14 -> {
                    image = mediaAdapter.fromJson(reader)
                }

                15 -> {
                    video = mediaAdapter.fromJson(reader)
                }

                16 -> {
                    iconImage = stringAdapter.fromJson(reader)
                }

                17 -> {
                    promotion = promotionAdapter.fromJson(reader)
                }

                18 -> {
                    isCompleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCompleted", "isCompleted", reader)
                }

                19 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }

                20 -> {
                    isCpa = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCpa", "isCpa", reader)
                }

                21 -> {
                    cpa = cpaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cpa", "cpa", reader)
                }

                -1 -> {
                    // Keys not in options are skipped along with their values, so they never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Required fields are checked in argument order. An object holding only appName and appID
        // throws missingProperty for appDescription first, before isCompleted, status, isCpa or
        // cpa are looked at.
        return PlaytimeCampaign(
            campaignUUID = campaignUUID,
            appName = appName ?: throw Util.missingProperty("appName", "appName", reader),
            appDescription = appDescription ?: throw Util.missingProperty("appDescription", "appDescription", reader),
            appID = appID ?: throw Util.missingProperty("appID", "appID", reader),
            installedAt = installedAt,
            uninstalledAt = uninstalledAt,
            rewardingExpiresAfter = rewardingExpiresAfter,
            rewardingExpiresAt = rewardingExpiresAt,
            campaignExpiresAt = campaignExpiresAt,
            eventConfig = eventConfig,
            appCategory = appCategory,
            campaignType = campaignType,
            featuredPosition = featuredPosition,
            score = score,
            image = image,
            video = video,
            iconImage = iconImage,
            promotion = promotion,
            isCompleted = isCompleted ?: throw Util.missingProperty("isCompleted", "isCompleted", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            isCpa = isCpa ?: throw Util.missingProperty("isCpa", "isCpa", reader),
            cpa = cpa ?: throw Util.missingProperty("cpa", "cpa", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: PlaytimeCampaign?) {
        // Rejects null instead of writing it; a caller that needs JSON null wraps this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all 22 keys in options order. For a null optional field the name is followed by a
        // null, which JsonWriter drops unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("campaignUUID")
        stringAdapter.toJson(writer, value.campaignUUID)
        writer.name("appName")
        requiredStringAdapter.toJson(writer, value.appName)
        writer.name("appDescription")
        requiredStringAdapter.toJson(writer, value.appDescription)
        writer.name("appID")
        requiredStringAdapter.toJson(writer, value.appID)
        writer.name("installedAt")
        stringAdapter.toJson(writer, value.installedAt)
        writer.name("uninstalledAt")
        stringAdapter.toJson(writer, value.uninstalledAt)
        writer.name("rewardingExpiresAfter")
        integerAdapter.toJson(writer, value.rewardingExpiresAfter)
        writer.name("rewardingExpiresAt")
        stringAdapter.toJson(writer, value.rewardingExpiresAt)
        writer.name("campaignExpiresAt")
        stringAdapter.toJson(writer, value.campaignExpiresAt)
        writer.name("eventConfig")
        eventConfigAdapter.toJson(writer, value.eventConfig)
        writer.name("appCategory")
        stringAdapter.toJson(writer, value.appCategory)
        writer.name("campaignType")
        stringAdapter.toJson(writer, value.campaignType)
        writer.name("featuredPosition")
        integerAdapter.toJson(writer, value.featuredPosition)
        writer.name("score")
        floatAdapter.toJson(writer, value.score)
        writer.name("image")
        mediaAdapter.toJson(writer, value.image)
        writer.name("video")
        mediaAdapter.toJson(writer, value.video)
        writer.name("iconImage")
        stringAdapter.toJson(writer, value.iconImage)
        writer.name("promotion")
        promotionAdapter.toJson(writer, value.promotion)
        writer.name("isCompleted")
        booleanAdapter.toJson(writer, value.isCompleted)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("isCpa")
        booleanAdapter.toJson(writer, value.isCpa)
        writer.name("cpa")
        cpaAdapter.toJson(writer, value.cpa)
        writer.endObject()
    }

    /**
     * A fixed label for logs and debugging, the same for every instance.
     */
    public override fun toString(): String = "GeneratedJsonAdapter(PlaytimeCampaign)"
}
