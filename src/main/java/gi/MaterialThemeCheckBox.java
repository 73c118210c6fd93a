/*
 * A checkbox that can tint its button from theme colors: setUseMaterialThemeColors builds, caches
 * and applies a four-state tint list, or clears the tint. onAttachedToWindow reapplies the theme
 * tint when the flag is on and no tint is present.
 */
package gi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.h0_2;

import com.pelvotec.R;

import colors.AppState2;

public final class MaterialThemeCheckBox extends h0_2 {

    /**
     * A negative attribute means that state must be absent; ColorStateList uses the first matching
     * row, so this row order pairs with checkBoxColors indices 0–3.
     */
    public static final int[][] stateColors = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ColorStateList themeTintList;
    public boolean useMaterialThemeColors;

    /**
     * Built once and cached in themeTintList, so theme changes after the first call keep the old
     * colors; checked-enabled uses colorControlActivated at 1.0, unchecked-enabled uses
     * colorOnSurface at 0.54, and both disabled rows use colorOnSurface at 0.38, each composited
     * with colorSurface.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.themeTintList == null) {
            int[] checkBoxColors = new int[stateColors.length];
            int colorPrimary = AppState2.resolveThemeColor(R.attr.colorControlActivated, this);
            int colorOnSurface = AppState2.resolveThemeColor(R.attr.colorOnSurface, this);
            int colorSurface = AppState2.resolveThemeColor(R.attr.colorSurface, this);
            checkBoxColors[0] = AppState2.compositeColor(1.0F, colorSurface, colorPrimary);
            checkBoxColors[1] = AppState2.compositeColor(0.54F, colorSurface, colorOnSurface);
            checkBoxColors[2] = AppState2.compositeColor(0.38F, colorSurface, colorOnSurface);
            checkBoxColors[3] = AppState2.compositeColor(0.38F, colorSurface, colorOnSurface);
            this.themeTintList = new ColorStateList(stateColors, checkBoxColors);
        }
        return themeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useThemeColors) {
        useMaterialThemeColors = useThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Passing false clears any button tint, including one set by other code.
            setButtonTintList(null);
        }
    }

    public MaterialThemeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
