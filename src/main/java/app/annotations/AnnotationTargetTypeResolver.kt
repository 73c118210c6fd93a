/*
 * Looks up Kotlin's built-in Target annotation class in the module's built-ins and finds its
 * parameter named ClassIds.defaultMemberName. It returns that parameter's type.
 */
package app.annotations

import org.jetbrains.kotlin.builtins.StandardNames
import org.jetbrains.kotlin.descriptors.ModuleDescriptor
import org.jetbrains.kotlin.load.java.components.DescriptorResolverUtils
import org.jetbrains.kotlin.types.KotlinType
import org.jetbrains.kotlin.types.error.ErrorTypeKind
import org.jetbrains.kotlin.types.error.ErrorUtils

object AnnotationTargetTypeResolver : (ModuleDescriptor) -> KotlinType {
    override fun invoke(module: ModuleDescriptor): KotlinType {
        val descriptor = DescriptorResolverUtils.getAnnotationParameterByName(
            ClassIds.defaultMemberName,
            module.builtIns.getBuiltInClassByFqName(StandardNames.FqNames.target)
        )
        // When Target has no such parameter, the descriptor is null, and an
        // UNMAPPED_ANNOTATION_TARGET_TYPE error type is returned instead of throwing, so callers
        // always get a KotlinType.
        return descriptor?.type ?:
            ErrorUtils.createErrorType(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
    }

}
