package types

/** The layouts of a product page: coins and price only, two action buttons, a referral button, or a promo code. */
enum class LayoutTypeSupport {
    PAGE_WITH_TORROLIO,
    TWO_ACTION_BUTTONS,
    BUTTONS_REFERRAL,
    PROMO_CODE;

    companion object {
        /** The layout named [name]; null for a missing or unknown name. */
        @JvmStatic
        fun parseLayoutType(name: String?): LayoutTypeSupport? = values().firstOrNull { it.name == name }
    }
}
