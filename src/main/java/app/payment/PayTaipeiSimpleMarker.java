/*
 * Second stateless singleton subtype of BaseFeeMarker, reached through INSTANCE.
 */
package app.payment;

public final class PayTaipeiSimpleMarker extends BaseFeeMarker {
    public static final PayTaipeiSimpleMarker INSTANCE = new PayTaipeiSimpleMarker();
}
