package io.privonor.joshi.internal

import io.privonor.joshi.Joshi
import io.privonor.joshi.Json
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonDataException
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The built-in adapters: primitives and their boxes, String, Any, enums, collections and maps. */
internal object StandardJsonAdapters : JsonAdapter.Factory {

    override fun create(type: Type, joshi: Joshi): JsonAdapter<*>? {
        primitive(type)?.let { return it }
        boxed(type)?.let { return it.nullSafe() }
        if (type == String::class.java) return STRING.nullSafe()
        if (type == Any::class.java) return ObjectAdapter(joshi).nullSafe()
        val rawType = Types.getRawType(type)
        if (rawType.isEnum) return enumAdapter(rawType).nullSafe()
        val arguments = (type as? ParameterizedType)?.actualTypeArguments
        return when (rawType) {
            List::class.java, Collection::class.java, ArrayList::class.java ->
                CollectionAdapter(joshi.adapter(arguments?.get(0) ?: Any::class.java, null), set = false).nullSafe()
            Set::class.java, LinkedHashSet::class.java ->
                CollectionAdapter(joshi.adapter(arguments?.get(0) ?: Any::class.java, null), set = true).nullSafe()
            Map::class.java, LinkedHashMap::class.java -> {
                val keyType = arguments?.get(0) ?: String::class.java
                require(Types.getRawType(keyType) == String::class.java || keyType == Any::class.java) {
                    "Map keys must be strings: $type"
                }
                MapAdapter(joshi.adapter(arguments?.get(1) ?: Any::class.java, null)).nullSafe()
            }
            else -> null
        }
    }

    private fun primitive(type: Type): JsonAdapter<*>? = when (type) {
        java.lang.Boolean.TYPE -> BOOLEAN
        java.lang.Byte.TYPE -> simple("a byte") { rangeCheckedInt(it, "a byte", Byte.MIN_VALUE.toInt(), Byte.MAX_VALUE.toInt()).toByte() }
        java.lang.Character.TYPE -> simple("a char") { it.nextString().singleOrNull() ?: throw JsonDataException("Expected a char at ${it.path}") }
        java.lang.Double.TYPE -> DOUBLE
        java.lang.Float.TYPE -> simple("a float") { it.nextDouble().toFloat() }
        java.lang.Integer.TYPE -> simple("an int") { it.nextInt() }
        java.lang.Long.TYPE -> simple("a long") { it.nextLong() }
        java.lang.Short.TYPE -> simple("a short") { rangeCheckedInt(it, "a short", Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort() }
        else -> null
    }

    private fun rangeCheckedInt(reader: JsonReader, name: String, min: Int, max: Int): Int {
        val path = reader.path
        val value = reader.nextInt()
        if (value < min || value > max) throw JsonDataException("Expected $name but was $value at path $path")
        return value
    }

    private fun boxed(type: Type): JsonAdapter<*>? = when (type) {
        java.lang.Boolean::class.java -> primitive(java.lang.Boolean.TYPE)
        java.lang.Byte::class.java -> primitive(java.lang.Byte.TYPE)
        java.lang.Character::class.java -> primitive(java.lang.Character.TYPE)
        java.lang.Double::class.java -> primitive(java.lang.Double.TYPE)
        java.lang.Float::class.java -> primitive(java.lang.Float.TYPE)
        java.lang.Integer::class.java -> primitive(java.lang.Integer.TYPE)
        java.lang.Long::class.java -> primitive(java.lang.Long.TYPE)
        java.lang.Short::class.java -> primitive(java.lang.Short.TYPE)
        else -> null
    }

    private fun <T : Any> simple(name: String, read: (JsonReader) -> T): JsonAdapter<T> = object : JsonAdapter<T>() {
        override fun fromJson(reader: JsonReader): T = read(reader)

        override fun toJson(writer: JsonWriter, value: T?) {
            when (value) {
                is Number -> writer.value(value)
                else -> writer.value(value?.toString())
            }
        }

        override fun toString() = "JsonAdapter($name)"
    }

    private val BOOLEAN = object : JsonAdapter<Boolean>() {
        override fun fromJson(reader: JsonReader): Boolean = reader.nextBoolean()

        override fun toJson(writer: JsonWriter, value: Boolean?) {
            writer.value(value)
        }
    }

    private val DOUBLE = simple("a double") { it.nextDouble() }

    private val STRING = object : JsonAdapter<String>() {
        override fun fromJson(reader: JsonReader): String = reader.nextString()

        override fun toJson(writer: JsonWriter, value: String?) {
            writer.value(value)
        }
    }

    private fun <E> enumAdapter(enumType: Class<E>): JsonAdapter<Any> {
        val constants = enumType.enumConstants.map { it as Enum<*> }
        val names = constants.map { enumType.getField(it.name).getAnnotation(Json::class.java)?.name ?: it.name }
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any {
                val path = reader.path
                val name = reader.nextString()
                val index = names.indexOf(name)
                if (index == -1) throw JsonDataException("Expected one of $names but was $name at path $path")
                return constants[index]
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                writer.value(names[constants.indexOf(value)])
            }
        }
    }

    private class CollectionAdapter(private val element: JsonAdapter<Any?>, private val set: Boolean) :
        JsonAdapter<Collection<Any?>>() {
        override fun fromJson(reader: JsonReader): Collection<Any?> {
            val result: MutableCollection<Any?> = if (set) LinkedHashSet() else ArrayList()
            reader.beginArray()
            while (reader.hasNext()) result.add(element.fromJson(reader))
            reader.endArray()
            return result
        }

        override fun toJson(writer: JsonWriter, value: Collection<Any?>?) {
            writer.beginArray()
            value!!.forEach { element.toJson(writer, it) }
            writer.endArray()
        }
    }

    private class MapAdapter(private val values: JsonAdapter<Any?>) : JsonAdapter<Map<String, Any?>>() {
        override fun fromJson(reader: JsonReader): Map<String, Any?> {
            val result = LinkedHashMap<String, Any?>()
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                val replaced = result.put(name, values.fromJson(reader))
                if (replaced != null) {
                    throw JsonDataException("Map key '$name' has multiple values at path ${reader.path}")
                }
            }
            reader.endObject()
            return result
        }

        override fun toJson(writer: JsonWriter, value: Map<String, Any?>?) {
            writer.beginObject()
            for ((key, item) in value!!) {
                writer.name(key.toString())
                values.toJson(writer, item)
            }
            writer.endObject()
        }
    }

    /**
     * Reads any JSON value as List, Map, String, Double, Boolean or null, and writes a value by
     * its runtime type.
     */
    private class ObjectAdapter(private val joshi: Joshi) : JsonAdapter<Any>() {
        override fun fromJson(reader: JsonReader): Any? = when (reader.peek()) {
            JsonReader.Token.BEGIN_ARRAY -> joshi.adapter<Any>(List::class.java, null).fromJson(reader)
            JsonReader.Token.BEGIN_OBJECT -> joshi.adapter<Any>(Map::class.java, null).fromJson(reader)
            JsonReader.Token.STRING -> reader.nextString()
            JsonReader.Token.NUMBER -> reader.nextDouble()
            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            JsonReader.Token.NULL -> reader.nextNull()
            else -> throw IllegalStateException("Expected a value but was ${reader.peek()} at path ${reader.path}")
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            val type: Class<*> = when (value) {
                is Map<*, *> -> Map::class.java
                is Collection<*> -> Collection::class.java
                else -> value!!.javaClass
            }
            if (type == Any::class.java) {
                writer.beginObject().endObject()
            } else {
                joshi.adapter<Any>(type, null).toJson(writer, value)
            }
        }
    }
}
