package io.privonor.joshi

import io.privonor.joshi.internal.ParameterizedTypeImpl
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/** Builds and compares the types that adapters are looked up by. */
object Types {

    @JvmStatic
    fun newParameterizedType(rawType: Type, vararg typeArguments: Type): ParameterizedType {
        require(typeArguments.isNotEmpty()) { "Missing type arguments for $rawType" }
        return ParameterizedTypeImpl.create(null, rawType, *typeArguments)
    }

    @JvmStatic
    fun getRawType(type: Type?): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
        is TypeVariable<*> -> Any::class.java
        is WildcardType -> getRawType(type.upperBounds[0])
        else -> throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type ${type?.javaClass?.name}")
    }

    @JvmStatic
    fun equals(a: Type?, b: Type?): Boolean = when {
        a === b -> true
        a is Class<*> -> if (b is GenericArrayType) equals(a.componentType, b.genericComponentType) else a == b
        a is ParameterizedType -> b is ParameterizedType &&
            a.ownerType == b.ownerType && a.rawType == b.rawType &&
            a.actualTypeArguments.contentEquals(b.actualTypeArguments)
        a is GenericArrayType -> when (b) {
            is Class<*> -> equals(b.componentType, a.genericComponentType)
            is GenericArrayType -> equals(a.genericComponentType, b.genericComponentType)
            else -> false
        }
        a is WildcardType -> b is WildcardType &&
            a.upperBounds.contentEquals(b.upperBounds) && a.lowerBounds.contentEquals(b.lowerBounds)
        a is TypeVariable<*> -> b is TypeVariable<*> &&
            a.genericDeclaration == b.genericDeclaration && a.name == b.name
        else -> false
    }
}
