/*
 * Annotation argument whose value is an enum constant, stored with the descriptor from
 * AnnotationValue.
 */
package reflect.meta;

import reflect.model.AnnotationArgument;
import reflect.names.Descriptor;

public final class EnumValue extends AnnotationValue implements AnnotationArgument {
    public final Enum enumValue;

    public EnumValue(Descriptor descriptor, Enum enumValue) {
        super(descriptor);
        this.enumValue = enumValue;
    }
}
