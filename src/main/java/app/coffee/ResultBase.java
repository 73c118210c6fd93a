/*
 * Common supertype for the barcode result cases: loading, failure and success.
 */
package app.coffee;

public abstract class ResultBase {
}
