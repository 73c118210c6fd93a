/*
 * Shared singleton UiState case for a failed offer load, compared by identity.
 */
package app.coffee;

public final class OfferFailure extends UiState {
    public static final OfferFailure INSTANCE = new OfferFailure();
}
