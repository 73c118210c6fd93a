/*
 * Typed element for a plain class: its type is the raw class itself, and it always reports no
 * annotations, returning the shared empty list.
 */
package reflect.meta;

import java.lang.reflect.Type;
import java.util.Collection;

import collections.EmptyList;
import reflect.model.TypedElement;

public final class ClassType extends ActiveAppDetector implements TypedElement {
    public final Class rawClass;

    public ClassType(Class rawClass) {
        this.rawClass = rawClass;
    }

    @Override
    public final Type getType() {
        return this.rawClass;
    }

    @Override
    public final Collection getAnnotations() {
        return EmptyList.INSTANCE;
    }
}
