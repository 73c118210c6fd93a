/*
 * Base annotation descriptor that ties a Java annotation to a fixed Kotlin fully qualified name,
 * which subclasses choose. Subclasses also override allValueArguments. The source is computed
 * eagerly, while the type is resolved lazily from the module's built-ins.
 */
package app.annotations

import org.jetbrains.kotlin.descriptors.SourceElement
import org.jetbrains.kotlin.descriptors.annotations.AnnotationDescriptor
import org.jetbrains.kotlin.load.java.lazy.LazyJavaResolverContext
import org.jetbrains.kotlin.load.java.structure.JavaAnnotation
import org.jetbrains.kotlin.load.java.structure.JavaAnnotationArgument
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.name.Name
import org.jetbrains.kotlin.resolve.constants.ConstantValue
import org.jetbrains.kotlin.storage.getValue
import org.jetbrains.kotlin.types.SimpleType

open class LazyAnnotationDescriptor(
    c: LazyJavaResolverContext,
    annotationOwner: JavaAnnotation?,
    override val fqName: FqName
) : AnnotationDescriptor {
    /**
     * With a null annotation, the descriptor reports NO_SOURCE instead of a Java source element.
     */
    override val source: SourceElement =
        annotationOwner?.let { c.components.sourceElementFactory.source(it) } ?: SourceElement.NO_SOURCE

    /**
     * The storage manager defers the built-in class lookup until first read and then caches it, so
     * fqName must name a built-in class.
     */
    override val type: SimpleType by c.components.storageManager.createLazyValue {
        c.module.builtIns.getBuiltInClassByFqName(fqName).defaultType
    }

    /**
     * Only the first Java argument is kept. It is null when the annotation is null or has no
     * arguments.
     */
    val annotationClass: JavaAnnotationArgument? = annotationOwner?.arguments?.firstOrNull()

    /**
     * Default with no value arguments, used unless a subclass overrides it.
     */
    override val allValueArguments: Map<Name, ConstantValue<*>>
        get() = emptyMap()
}
