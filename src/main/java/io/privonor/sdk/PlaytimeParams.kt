package io.privonor.sdk

/**
 * The host app's user-acquisition data (network, channel, sub-publisher) and the placement and
 * promotion tag of a call, set through [Builder]. Stored and read back by PlaytimeParamsHelper.
 */
class PlaytimeParams(builder: Builder) {
    @JvmField val uaNetwork: String? = builder.uaNetwork
    @JvmField val uaChannel: String? = builder.uaChannel
    @JvmField val uaSubPublisherCleartext: String? = builder.uaSubPublisherCleartext
    @JvmField val uaSubPublisherEncrypted: String? = builder.uaSubPublisherEncrypted
    @JvmField val placement: String? = builder.placement
    @JvmField val promotionTag: String? = builder.promotionTag

    /** True when none of the user-acquisition fields is set. */
    fun isEmpty(): Boolean =
        uaNetwork == null && uaChannel == null &&
            uaSubPublisherCleartext == null && uaSubPublisherEncrypted == null

    class Builder @JvmOverloads constructor(@Suppress("UNUSED_PARAMETER") flags: Int = 0) {
        @JvmField var uaNetwork: String? = null
        @JvmField var uaChannel: String? = null
        @JvmField var uaSubPublisherCleartext: String? = null
        @JvmField var uaSubPublisherEncrypted: String? = null
        @JvmField var placement: String? = null
        @JvmField var promotionTag: String? = null
    }

    companion object {
        /** Params with nothing set. */
        @JvmField val EMPTY = PlaytimeParams(Builder())
    }
}
