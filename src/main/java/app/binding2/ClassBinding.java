/*
 * Immutable pair that ties a Class to the handler stored beside it.
 */
package app.binding2;

public final class ClassBinding {
    public final Class type;
    public final i7.BarcodeStates handler;

    public ClassBinding(Class type, i7.BarcodeStates handler) {
        this.type = type;
        this.handler = handler;
    }
}
