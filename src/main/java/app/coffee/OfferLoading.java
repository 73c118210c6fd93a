/*
 * Shared singleton UiState case for an offer load in progress, compared by identity.
 */
package app.coffee;

public final class OfferLoading extends UiState {
    public static final OfferLoading INSTANCE = new OfferLoading();
}
