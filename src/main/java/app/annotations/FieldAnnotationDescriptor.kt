/*
 * Presents a Java annotation, possibly null, as Kotlin's built-in Deprecated annotation. The base
 * class supplies source and type. The value arguments come from FieldAnnotationArguments and are
 * computed by the storage manager once, on first access.
 */
package app.annotations

import org.jetbrains.kotlin.builtins.StandardNames
import org.jetbrains.kotlin.load.java.lazy.LazyJavaResolverContext
import org.jetbrains.kotlin.load.java.structure.JavaAnnotation
import org.jetbrains.kotlin.name.Name
import org.jetbrains.kotlin.resolve.constants.ConstantValue
import org.jetbrains.kotlin.storage.getValue

class FieldAnnotationDescriptor(annotation: JavaAnnotation?, c: LazyJavaResolverContext) : LazyAnnotationDescriptor(
    c, annotation, StandardNames.FqNames.deprecated
) {
    override val allValueArguments: Map<Name, ConstantValue<*>> by
        c.components.storageManager.createLazyValue(FieldAnnotationArguments)
}
