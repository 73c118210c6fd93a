/*
 * Represents an array type whose element type is a generic type. It stores the component in
 * canonical form, defers equality to Types.equals, and hashes by the component alone.
 */
package com.squareup.moshi.internal

import com.squareup.moshi.Types
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

class GenericArrayTypeImpl private constructor(componentType: Type) : GenericArrayType {
    /**
     * Stored after Util.canonicalize, so the getter, hashCode and toString all work from that
     * result.
     */
    private val componentType = Util.canonicalize(componentType)

    override fun getGenericComponentType(): Type {
        return componentType
    }

    override fun equals(other: Any?): Boolean {
        return (other is GenericArrayType) && (Types.equals(this, other as GenericArrayType))
    }

    override fun hashCode(): Int {
        return componentType.hashCode()
    }

    override fun toString(): String {
        return Util.typeToString(componentType) + "[]"
    }

    companion object {
        @JvmStatic
        fun create(componentType: Type): GenericArrayTypeImpl {
            return GenericArrayTypeImpl(componentType)
        }
    }
}
