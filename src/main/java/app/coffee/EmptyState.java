/*
 * Shared singleton UiState case for an empty result, compared by identity.
 */
package app.coffee;

public final class EmptyState extends UiState {
    public static final EmptyState INSTANCE = new EmptyState();
}
