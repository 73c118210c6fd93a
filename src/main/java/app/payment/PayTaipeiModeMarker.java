/*
 * Stateless singleton subtype of PayEvent, reached through the shared INSTANCE field.
 */
package app.payment;

public final class PayTaipeiModeMarker extends PayEvent {
    public static final PayTaipeiModeMarker INSTANCE = new PayTaipeiModeMarker();
}
