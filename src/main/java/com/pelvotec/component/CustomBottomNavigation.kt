package com.pelvotec.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet

import com.pelvotec.R

import qh.e_2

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
class CustomBottomNavigation : e_2 {

    constructor(context: Context) : super(
        context,
        null,
        R.attr.bottomNavigationStyle
    )
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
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

        // Set the badge visibility
        val badgeState = badge.e
        val badgeDrawable = badge.c
        badgeState.a.t = isShow // Set the internal isVisible property to isShow
        badgeState.b.t = isShow // Set the internal isVisible property to isShow

        badge.setVisible(badgeState.b.t, false) // The animateChanges parameter of the Badge.setVisible() method is always set to false.

        // Badge text update: If the new text differs from the current badge text, set the new text and redraw the badge
        val badgeStateBState = badgeState.b
        val badgeStateAState = badgeState.a
        if (!TextUtils.equals(badgeStateBState.j, badgeStr)) {
            badgeStateAState.j = badgeStr
            badgeStateBState.j = badgeStr
            badgeDrawable.c = true // Mark the badge text to be measured again
            badge.j()
            badge.m()
            badge.invalidateSelf()
        }

        // Badge background color update: set the new color and redraw the badge if the color state list differs
        val badgeColor = resources.getColor(R.color.colorPrimary, null)
        badgeStateAState.b = badgeColor
        badgeStateBState.b = badgeColor
        @Suppress("DEPRECATION")
        val colorStateList = ColorStateList.valueOf(badgeState.b.b)
        val materialShapeDrawable = badge.b
        if (materialShapeDrawable.b.d !== colorStateList) {
            materialShapeDrawable.n(colorStateList)
            badge.invalidateSelf()
        }

        // Badge text color update: If the new text color differs from the current one, set the new text color
        val textColor = resources.getColor(R.color.white, null)
        if ((badgeDrawable.d as TextPaint).color != textColor) {
            badgeStateAState.c = textColor
            badgeStateBState.c = textColor
            badge.k()
        }

        // Badge position update: If the new gravity is different from the current gravity, set the new gravity
        if (badgeStateBState.s as Int != 8388661) { // Gravity.TOP | Gravity.END
            badgeStateAState.s = 8388661
            badgeStateBState.s = 8388661
            badge.i()
        }

        // Set distance between color block and edge
        val horizontalOffsetWithoutText = 10
        val verticalOffsetWithoutText = horizontalOffsetWithoutText
        val horizontalOffsetWithText = horizontalOffsetWithoutText * 2
        val verticalOffsetWithText = horizontalOffsetWithoutText * 2
        badgeStateAState.w = horizontalOffsetWithoutText
        badgeStateBState.w = horizontalOffsetWithoutText
        badge.m()
        badgeStateAState.y = verticalOffsetWithoutText
        badgeStateBState.y = verticalOffsetWithoutText
        badge.m()
        badgeStateAState.x = horizontalOffsetWithText
        badgeStateBState.x = horizontalOffsetWithText
        badge.m()
        badgeStateAState.z = verticalOffsetWithText
        badgeStateBState.z = verticalOffsetWithText
        badge.m()
    }
}
