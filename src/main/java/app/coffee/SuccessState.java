/*
 * Shared singleton UiState case for a successful load, compared by identity.
 */
package app.coffee;

public final class SuccessState extends UiState {
    public static final SuccessState INSTANCE = new SuccessState();
}
