/*
 * Immutable holder that pairs a Class with a LoadingState value, both set once in the constructor.
 */
package app.binding2;

import i7.LoadingState;

public final class ClassConverterPair {
    public final Class type;
    public final LoadingState converter;

    public ClassConverterPair(Class type, LoadingState converter) {
        this.type = type;
        this.converter = converter;
    }
}
