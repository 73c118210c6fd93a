/*
 * Empty abstract base type, which PayTaipeiQrMarker extends as a singleton marker.
 */
package app.payment;

public abstract class BaseQrMarker {
}
