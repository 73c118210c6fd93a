/*
 * Presents a Java annotation as Kotlin's built-in Target annotation. Its value arguments are
 * produced by an ArgumentsFactory that is given this descriptor and the number 14. The storage
 * manager evaluates them once, when first read.
 */
package app.annotations

import app.arguments.ArgumentsFactory
import org.jetbrains.kotlin.builtins.StandardNames
import org.jetbrains.kotlin.load.java.lazy.LazyJavaResolverContext
import org.jetbrains.kotlin.load.java.structure.JavaAnnotation
import org.jetbrains.kotlin.name.Name
import org.jetbrains.kotlin.resolve.constants.ConstantValue
import org.jetbrains.kotlin.storage.getValue

class ParsedAnnotationDescriptor(
    annotation: JavaAnnotation,
    c: LazyJavaResolverContext
) : LazyAnnotationDescriptor(
    c, annotation, StandardNames.FqNames.target
) {
    override val allValueArguments: Map<Name, ConstantValue<*>> by
        c.components.storageManager.createLazyValue(ArgumentsFactory(this, 14))
}
