/*
 * Stateless singleton subtype of FeeListState, reached through its shared INSTANCE.
 */
package app.payment;

public final class MedicalTypeMarker extends FeeListState {
    public static final MedicalTypeMarker INSTANCE = new MedicalTypeMarker();
}
