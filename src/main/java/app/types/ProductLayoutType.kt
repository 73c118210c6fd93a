package app.types

/** The layout type of a life-circle product, by which a click is routed; names match the server's strings. */
enum class ProductLayoutType {
    DEEPLINK,
    O2O_DEEPLINK,
    TRACKING_URL,
    DONATION,
    CARRIER_REDEMPTION_DIAGRAM,
    STANDARD_NATIVE,
    NO_ACTION,
    GROUP_PRODUCTS,
    NATIVE_RN,
    TAB_MAIN,
    LIFE_CIRCLE_SEARCH,
    OPEN_EMBEDDED_WEBPAGE,
    NONE;

    companion object {
        /** A null or unknown name is NONE. */
        @JvmStatic
        fun fromString(name: String?): ProductLayoutType = entries.firstOrNull { it.name == name } ?: NONE
    }
}
