package io.privonor.joshi.internal

import io.privonor.joshi.JsonDataException
import io.privonor.joshi.JsonReader
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Helpers that the JSON core and the generated adapters share. */
object Util {

    /** The marker type that Kotlin's synthetic constructors with default arguments take last. */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*> = Class.forName("kotlin.jvm.internal.DefaultConstructorMarker")

    /** Returns the type in the form that equals and hashCode agree on. */
    @JvmStatic
    fun canonicalize(type: Type): Type = when {
        type is Class<*> -> if (type.isArray) GenericArrayTypeImpl.create(canonicalize(type.componentType)) else type
        type is ParameterizedTypeImpl || type is GenericArrayTypeImpl -> type
        type is ParameterizedType -> ParameterizedTypeImpl.create(type.ownerType, type.rawType, *type.actualTypeArguments)
        type is GenericArrayType -> GenericArrayTypeImpl.create(type.genericComponentType)
        else -> type
    }

    @JvmStatic
    fun checkNotPrimitive(type: Type) {
        require(!(type is Class<*> && type.isPrimitive)) { "Unexpected primitive $type. Use the boxed type." }
    }

    @JvmStatic
    fun getHashCodeOrZero(o: Any?): Int = o?.hashCode() ?: 0

    @JvmStatic
    fun typeToString(type: Type): String = if (type is Class<*>) type.name else type.toString()

    @JvmStatic
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        JsonDataException(
            if (jsonName == propertyName) "Required value '$propertyName' missing at ${reader.path}"
            else "Required value '$propertyName' (JSON name '$jsonName') missing at ${reader.path}"
        )

    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        JsonDataException(
            if (jsonName == propertyName) "Non-null value '$propertyName' was null at ${reader.path}"
            else "Non-null value '$propertyName' (JSON name '$jsonName') was null at ${reader.path}"
        )
}
