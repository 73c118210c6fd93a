/*
 * Immutable holder of a key Class, a value Class and an ErrorMessage value, all fixed at
 * construction, with no behavior of its own.
 */
package app.binding2;

import i7.ErrorMessage;

public final class ClassKeyTriple {
    public final Class keyType;
    public final Class valueType;
    public final ErrorMessage serializer;

    public ClassKeyTriple(Class keyType, Class valueType, ErrorMessage serializer) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.serializer = serializer;
    }
}
