/*
 * Shared singleton ShareOptionBase case for dismissing, compared by identity.
 */
package app.coffee;

public final class DismissOption extends ShareOptionBase {
    public static final DismissOption INSTANCE = new DismissOption();
}
