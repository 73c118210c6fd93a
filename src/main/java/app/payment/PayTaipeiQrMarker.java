/*
 * Stateless singleton subtype of BaseQrMarker, reached through its shared INSTANCE.
 */
package app.payment;

public final class PayTaipeiQrMarker extends BaseQrMarker {
    public static final PayTaipeiQrMarker INSTANCE = new PayTaipeiQrMarker();
}
