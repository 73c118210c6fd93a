/*
 * Stateless singleton subtype of ResultState, reached through its shared INSTANCE field.
 */
package app.payment;

public final class PayTaipeiStateMarker extends ResultState {
    public static final PayTaipeiStateMarker INSTANCE = new PayTaipeiStateMarker();
}
