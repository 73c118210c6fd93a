package json.core;

import json.reflect.TypeDescriptor;

/**
 * Creates type adapters for a set of related types.
 */
public interface TypeAdapterFactory {
    /**
     * Returns a type adapter for {@code type}.
     */
    TypeAdapter create(JsonMapper mapper, TypeDescriptor type);
}
