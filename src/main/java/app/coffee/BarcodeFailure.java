/*
 * Shared singleton ResultBase case that stands for a failed barcode result.
 */
package app.coffee;

public final class BarcodeFailure extends ResultBase {
    public static final BarcodeFailure INSTANCE = new BarcodeFailure();
}
