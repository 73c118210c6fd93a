package app.map

/**
 * Which store map MapActivity shows ("bk-store-type"). Only the FET store map has opening hours,
 * services, the store-app search and the ad search; the predicates below are the checks the map
 * screens make for that.
 */
enum class BrandType {
    parking,
    fet_stores;

    companion object {
        @JvmStatic
        fun isFet(type: BrandType?): Boolean = type == fet_stores

        @JvmStatic
        fun matches(type: BrandType?): Boolean = isFet(type)

        @JvmStatic
        fun isSupported(type: BrandType?): Boolean = isFet(type)

        @JvmStatic
        fun isActive(type: BrandType?): Boolean = isFet(type)

        @JvmStatic
        fun supportsAdSearch(type: BrandType?): Boolean = isFet(type)
    }
}
