/*
 * Empty abstract base that PayTaipeiMedicalMarker and PayTaipeiSimpleMarker extend.
 */
package app.payment;

public abstract class BaseFeeMarker {
}
