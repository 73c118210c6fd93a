/*
 * Maps PlaytimeEngagementType ordinals to case numbers, DEFAULT to 1 and ENGAGED to 2, so a switch
 * can branch on fixed indices.
 */
package io.privonor.core.net;

import io.privonor.sdk.studio.PlaytimeEngagementType;

/**
 * Switch indices for {@link PlaytimeEngagementType} values.
 */
public abstract class EngagementTypeSwitchMap {

    public static final int[] $SwitchMap$io$privonor$sdk$studio$PlaytimeEngagementType;

    static {
        // Slots for any other constants stay 0. A missing constant raises NoSuchFieldError, which
        // is skipped so the remaining slots still fill.
        int[] map = new int[PlaytimeEngagementType.values().length];
        try {
            map[PlaytimeEngagementType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[PlaytimeEngagementType.ENGAGED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$io$privonor$sdk$studio$PlaytimeEngagementType = map;
    }
}
