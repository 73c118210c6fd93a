/*
 * Stateless singleton subtype of FeeListState, alongside MedicalTypeMarker, reached through
 * INSTANCE.
 */
package app.payment;

public final class PayTaipeiTypeMarker extends FeeListState {
    public static final PayTaipeiTypeMarker INSTANCE = new PayTaipeiTypeMarker();
}
