/*
 * Stateless singleton subtype of BaseFeeMarker, reached through its shared INSTANCE.
 */
package app.payment;

public final class PayTaipeiMedicalMarker extends BaseFeeMarker {
    public static final PayTaipeiMedicalMarker INSTANCE = new PayTaipeiMedicalMarker();
}
