/*
 * Shared values for the sheet's corner radius, window tint and bolded description phrase.
 */
package io.privonor.utils.widget.bottomsheet

internal object PrivonorBottomSheetConstant {
    const val CORNER_RADIUS = 20f
    const val WINDOW_BACKGROUND_COLOR = "#AEBACB"
    const val WINDOW_BACKGROUND_ALPHA = 153
    const val BOLD_TEXT = "Rewards Connect"
}
