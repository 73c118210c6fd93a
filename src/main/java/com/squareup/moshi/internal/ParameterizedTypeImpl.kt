/*
 * Models a raw type with type arguments and an optional owner. create checks the owner against the
 * raw class's enclosing class, rejects primitive arguments, and canonicalizes every part before
 * the private constructor stores them. Equality defers to Types.equals.
 */
package com.squareup.moshi.internal

import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl private constructor(
    private val ownerType: Type?,
    private val rawType: Type,
    @JvmField val typeArguments: Array<Type>
) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> {
        // Returns a copy, so callers cannot change the stored arguments; the public typeArguments
        // field still exposes the array itself.
        return typeArguments.clone()
    }

    override fun getOwnerType(): Type? {
        return ownerType
    }

    override fun getRawType(): Type {
        return rawType
    }

    override fun equals(other: Any?): Boolean {
        return (other is ParameterizedType) && (Types.equals(this, other as ParameterizedType))
    }

    override fun hashCode(): Int {
        return typeArguments.contentHashCode() xor rawType.hashCode() xor Util.getHashCodeOrZero(ownerType)
    }

    override fun toString(): String {
        val result = StringBuilder((1 + typeArguments.size) * 30)
        result.append(Util.typeToString(rawType))

        // With no arguments only the raw type is printed, for example Foo rather than Foo<>.
        if (typeArguments.isEmpty()) return result.toString()

        result.append("<").append(Util.typeToString(typeArguments[0]))
        for (i in 1 until typeArguments.size) {
            result.append(", ").append(Util.typeToString(typeArguments[i]))
        }
        return result.append(">").toString()
    }

    companion object {
        @JvmStatic
        fun create(ownerType: Type?, rawType: Type, vararg typeArguments: Type): ParameterizedTypeImpl {
            when (rawType) {
                is Class<*> -> {
                    val enclosingClass = rawType.enclosingClass
                    when {
                        // A given owner requires a nested class whose enclosing class equals the
                        // owner's raw type; otherwise require throws IllegalArgumentException.
                        ownerType != null -> require(enclosingClass != null && Types.getRawType(ownerType) == enclosingClass) { "unexpected owner type for $rawType: $ownerType" }
                        // A nested class passed with a null owner is rejected.
                        enclosingClass != null -> require(false) { "unexpected owner type for $rawType: null" }
                    }
                }
            }

            // The vararg array is cloned, so canonicalizing in place never writes into the
            // caller's array.
            @Suppress("UNCHECKED_CAST")
            val ptr = typeArguments.clone() as Array<Type>
            for (t in 0 until ptr.size) {
                Util.checkNotPrimitive(ptr[t])
                ptr[t] = Util.canonicalize(ptr[t])
            }

            return ParameterizedTypeImpl(
                    ownerType = ownerType?.let { Util.canonicalize(it) },
                    rawType = Util.canonicalize(rawType),
                    typeArguments = ptr
            )
        }
    }
}
