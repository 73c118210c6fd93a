package com.pelvotec.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import com.pelvotec.R

import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * A custom bottom navigation view that overrides the default behavior of the maximum number of items.
 * This class allows for customization of bottom navigation items based on specific needs
 * within the application.
 *
 * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
 * @param attrs The attributes of the XML tag that is inflating the view. This can include custom attributes defined in XML.
 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view.
 */
@SuppressLint("RestrictedApi")
class CustomBottomNavigation : BottomNavigationView {

    constructor(context: Context) : super(
        context,
        null,
        R.attr.bottomNavigationStyle
    )
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        R.attr.bottomNavigationStyle
    )
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Overrides the maximum number of items allowed in the bottom navigation menu.
     *
     * @return The maximum number of items allowed (set to 6).
     */
    override fun getMaxItemCount() = 6

    /**
     * Sets the badge for a specific menu item in the bottom navigation view.
     *
     * @param navId The ID of the menu item for which the badge is to be set.
     * @param badgeStr The text to display in the badge. Defaults to an empty string.
     * @param isShow Determines whether the badge should be visible. Defaults to false.
     */
    fun setBadge(navId: Int, badgeStr: String = "", isShow: Boolean = false) {
        // Retrieves or creates a Badge instance associated with the specified navId.
        val badge = getOrCreateBadge(navId)

        // Set the badge visibility; it shows at once, without animating.
        badge.isVisible = isShow

        // Badge text update: this Material version's badge shows a number only, so a numeric
        // text shows as that number and any other text as a plain dot.
        val badgeNumber = badgeStr.toIntOrNull()
        if (badgeNumber != null) {
            badge.number = badgeNumber
        } else {
            badge.clearNumber()
        }

        // Badge background and text colours
        badge.backgroundColor = resources.getColor(R.color.colorPrimary, null)
        badge.badgeTextColor = resources.getColor(R.color.white, null)

        // Badge position: Gravity.TOP | Gravity.END
        badge.badgeGravity = BadgeDrawable.TOP_END

        // Set distance between color block and edge, larger when the badge shows text
        val horizontalOffsetWithoutText = 10
        val verticalOffsetWithoutText = horizontalOffsetWithoutText
        val horizontalOffsetWithText = horizontalOffsetWithoutText * 2
        val verticalOffsetWithText = horizontalOffsetWithoutText * 2
        badge.horizontalOffset = if (badge.hasNumber()) horizontalOffsetWithText else horizontalOffsetWithoutText
        badge.verticalOffset = if (badge.hasNumber()) verticalOffsetWithText else verticalOffsetWithoutText
    }
}
