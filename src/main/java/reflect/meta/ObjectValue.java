/*
 * Annotation argument holding a value as a plain Object beside its descriptor.
 */
package reflect.meta;

import reflect.model.AnnotationArgument;
import reflect.names.Descriptor;

public final class ObjectValue extends AnnotationValue implements AnnotationArgument {
    public final Object value;

    public ObjectValue(Descriptor descriptor, Object value) {
        super(descriptor);
        this.value = value;
    }
}
