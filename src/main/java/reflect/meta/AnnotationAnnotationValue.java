/*
 * Annotation argument whose value is a nested annotation, stored alongside the descriptor kept by
 * AnnotationValue.
 */
package reflect.meta;

import java.lang.annotation.Annotation;

import reflect.model.AnnotationArgument;
import reflect.names.Descriptor;

public final class AnnotationAnnotationValue extends AnnotationValue implements AnnotationArgument {
    public final Annotation annotation;

    public AnnotationAnnotationValue(Descriptor descriptor, Annotation annotation) {
        super(descriptor);
        this.annotation = annotation;
    }
}
