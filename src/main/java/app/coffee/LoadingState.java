/*
 * Shared singleton UiState case for a load in progress, compared by identity.
 */
package app.coffee;

public final class LoadingState extends UiState {
    public static final LoadingState INSTANCE = new LoadingState();
}
