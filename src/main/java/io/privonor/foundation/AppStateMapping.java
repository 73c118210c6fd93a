/*
 * Builds a table, indexed by AppState ordinal, that maps FOREGROUND to 1, BACKGROUND to 2 and any
 * other constant to 0. Switch statements use it to branch on app state.
 */
package io.privonor.foundation;

import io.privonor.internal.lifecycle.AppState;

/**
 * Switch indices for {@link AppState} constants.
 */
public abstract class AppStateMapping {
    public static final int[] $SwitchMap$io$privonor$internal$lifecycle$AppState;

    static {
        int[] is = new int[AppState.values().length];
        // NoSuchFieldError is caught so the table still loads if this constant is missing at run
        // time. Its slot then stays 0.
        try {
            is[AppState.FOREGROUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[AppState.BACKGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$privonor$internal$lifecycle$AppState = is;
    }
}
