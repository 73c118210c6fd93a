/*
 * Shared singleton ResultBase case that stands for a barcode result still loading.
 */
package app.coffee;

public final class BarcodeLoading extends ResultBase {
    public static final BarcodeLoading INSTANCE = new BarcodeLoading();
}
