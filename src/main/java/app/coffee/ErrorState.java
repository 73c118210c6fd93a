/*
 * Shared singleton ShareOptionBase case standing for an error outcome.
 */
package app.coffee;

public final class ErrorState extends ShareOptionBase {
    public static final ErrorState INSTANCE = new ErrorState();
}
