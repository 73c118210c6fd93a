package app.layout

/**
 * The layout a life-circle product is shown with, as the server names it in product_layout_type;
 * the detail-URL and tracking helpers (app/life/ProductShareUtils.kt) tell the combo layouts apart.
 */
enum class ProductLayouts {
    catCombo3,
    catCombo3Ex,
    catCS3,
    NONE;

    companion object {
        /** A null or unknown name is NONE. */
        @JvmStatic
        fun fromValue(value: String?): ProductLayouts = entries.firstOrNull { it.name == value } ?: NONE
    }
}
