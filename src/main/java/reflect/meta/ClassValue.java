/*
 * Annotation argument whose value is a Class object, stored with the descriptor from
 * AnnotationValue.
 */
package reflect.meta;

import reflect.model.AnnotationArgument;
import reflect.names.Descriptor;

public final class ClassValue extends AnnotationValue implements AnnotationArgument {
    public final Class classValue;

    public ClassValue(Descriptor descriptor, Class classValue) {
        super(descriptor);
        this.classValue = classValue;
    }
}
