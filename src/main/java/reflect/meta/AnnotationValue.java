/*
 * Abstract annotation argument carrying a descriptor; subclasses add a typed value beside it.
 */
package reflect.meta;

import reflect.model.AnnotationArgument;
import reflect.names.Descriptor;

public abstract class AnnotationValue implements AnnotationArgument {
    public final Descriptor descriptor;

    public AnnotationValue(Descriptor descriptor) {
        this.descriptor = descriptor;
    }
}
