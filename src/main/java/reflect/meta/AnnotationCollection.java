/*
 * Abstract base for Annotated types that adds no members of its own.
 */
package reflect.meta;

import reflect.model.Annotated;

public abstract class AnnotationCollection implements Annotated {
}
