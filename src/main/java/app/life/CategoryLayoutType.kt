package app.life

/**
 * How a circle page block is laid out, read from its category_layout_type (the constant's name;
 * any other text is UNKNOWN). The life tab's loaders pick the row by it, some by ordinal (LifeTabLoader:
 * 4 header, 5 banner, 6 Pro360, 9 and 10 the ads; CircleProductAdapter: 1 to 3 the standard rows),
 * so the order stays.
 */
enum class CategoryLayoutType {
    BANNER_2X1_TITLE_PRICE,
    STANDARD_1X1_TITLE_PRICE,
    STANDARD_1x1_TITLE_DESC,
    STANDARD_2x3_TITLE_DESC,
    CATEGORY_HEADER,
    CATEGORY_BANNER,
    PRO360,
    SEARCH_RESULT,
    MEMBERSHIP_BENEFIT,
    AD_FULL_SCREEN,
    AD_FLOATING,
    PRODUCT_LISTS,
    COMBINE_LISTS,
    NETWORK_LISTS,
    INFO,
    T_SALE_LISTS,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun parseHttpMethod(layoutType: String?): CategoryLayoutType =
            values().firstOrNull { it.name == layoutType } ?: UNKNOWN
    }
}
