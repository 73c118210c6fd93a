package app.model

/**
 * When a web page shows its back button (product_layout_options.webview_back_btn_mode); names
 * match the server's strings.
 */
enum class WebBackMode {
    ALWAYS_VISIBLE,
    WHEN_CAN_GO_BACK,
    ALWAYS_HIDDEN;

    companion object {
        /** A null or unknown name shows the button only while the page can go back. */
        @JvmStatic
        fun fromValue(value: String?): WebBackMode = entries.firstOrNull { it.name == value } ?: WHEN_CAN_GO_BACK
    }
}
