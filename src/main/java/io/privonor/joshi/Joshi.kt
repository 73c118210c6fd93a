package io.privonor.joshi

import io.privonor.joshi.internal.StandardJsonAdapters
import io.privonor.joshi.internal.Util
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Finds the [JsonAdapter] for a type: the builder's factories first, in the order they were
 * added, then the built-in ones, then the generated `<Class>JsonAdapter` of a [JsonClass] class.
 * Adapters are made once per type and kept.
 */
class Joshi(builder: Builder) {

    private val userFactories: List<JsonAdapter.Factory> = builder.factories.toList()
    private val factories: List<JsonAdapter.Factory> =
        userFactories + StandardJsonAdapters + GeneratedAdapterFactory
    private val cache = HashMap<Type, JsonAdapter<*>>()
    private val pending = ThreadLocal<HashMap<Type, DeferredAdapter<*>>>()

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = adapter(type as Type, null)

    /** [name] only labels the adapter in an error; the lookup is by [type] alone. */
    fun <T> adapter(type: Type, name: String? = null): JsonAdapter<T> = lookup(Util.canonicalize(type), 0, name)

    /** The adapter that the factories after [skipPast] make for [type]. */
    fun <T> nextAdapter(skipPast: JsonAdapter.Factory, type: Type): JsonAdapter<T> {
        val index = factories.indexOf(skipPast)
        require(index != -1) { "Unable to skip past unknown factory $skipPast" }
        return create(Util.canonicalize(type), index + 1, null)
    }

    /** A builder holding this Joshi's own factories, to add more to. */
    fun newBuilder(): Builder = Builder().also { it.factories.addAll(userFactories) }

    @Suppress("UNCHECKED_CAST")
    private fun <T> lookup(type: Type, start: Int, name: String?): JsonAdapter<T> {
        synchronized(cache) { cache[type]?.let { return it as JsonAdapter<T> } }
        val adapter = create<T>(type, start, name)
        synchronized(cache) { cache[type] = adapter }
        return adapter
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> create(type: Type, start: Int, name: String?): JsonAdapter<T> {
        val inProgress = pending.get() ?: HashMap<Type, DeferredAdapter<*>>().also { pending.set(it) }
        // A type that refers to itself gets a forwarder until its adapter is made.
        if (start == 0) inProgress[type]?.let { return it as JsonAdapter<T> }
        val deferred = DeferredAdapter<T>()
        if (start == 0) inProgress[type] = deferred
        try {
            for (i in start until factories.size) {
                val adapter = factories[i].create(type, this) as JsonAdapter<T>? ?: continue
                deferred.delegate = adapter
                return adapter
            }
        } finally {
            if (start == 0) inProgress.remove(type)
        }
        throw IllegalArgumentException("No JsonAdapter for ${Util.typeToString(type)}" + (name?.let { " for $it" } ?: ""))
    }

    private class DeferredAdapter<T> : JsonAdapter<T>() {
        var delegate: JsonAdapter<T>? = null

        override fun fromJson(reader: JsonReader): T? = checkNotNull(delegate) { "Type adapter isn't ready" }.fromJson(reader)

        override fun toJson(writer: JsonWriter, value: T?) = checkNotNull(delegate) { "Type adapter isn't ready" }.toJson(writer, value)
    }

    /** Loads the generated adapter of a [JsonClass] class, named after it with `JsonAdapter` added. */
    private object GeneratedAdapterFactory : JsonAdapter.Factory {
        override fun create(type: Type, joshi: Joshi): JsonAdapter<*>? {
            val rawType = Types.getRawType(type)
            val jsonClass = rawType.getAnnotation(JsonClass::class.java)
            if (jsonClass == null || !jsonClass.generateAdapter) return null
            val adapterName = rawType.name.replace('$', '_') + "JsonAdapter"
            val adapterClass = try {
                Class.forName(adapterName, true, rawType.classLoader)
            } catch (e: ClassNotFoundException) {
                throw RuntimeException("Failed to find the generated JsonAdapter class for $type", e)
            }
            val typeArguments = (type as? java.lang.reflect.ParameterizedType)?.actualTypeArguments
            val constructor = adapterClass.declaredConstructors.firstOrNull {
                it.parameterTypes.contentEquals(arrayOf(Joshi::class.java, Array<Type>::class.java))
            }
            return if (constructor != null) {
                constructor.isAccessible = true
                constructor.newInstance(joshi, typeArguments ?: emptyArray<Type>())
            } else {
                val single = adapterClass.getDeclaredConstructor(Joshi::class.java)
                single.isAccessible = true
                single.newInstance(joshi)
            }.let { (it as JsonAdapter<*>).nullSafe() }
        }
    }

    /** Adapts one type through an object's [ToJson] and [FromJson] methods. */
    private class MethodAdapterFactory(
        private val target: Any,
        private val type: Type,
        private val toJson: Method,
        private val fromJson: Method,
    ) : JsonAdapter.Factory {
        override fun create(type: Type, joshi: Joshi): JsonAdapter<*>? {
            if (!Types.equals(this.type, type)) return null
            val written = joshi.adapter<Any>(toJson.genericReturnType, null)
            val read = joshi.adapter<Any>(fromJson.genericParameterTypes[0], null)
            return object : JsonAdapter<Any>() {
                override fun fromJson(reader: JsonReader): Any? = fromJson.invoke(target, read.fromJson(reader))

                override fun toJson(writer: JsonWriter, value: Any?) = written.toJson(writer, toJson.invoke(target, value))
            }.nullSafe()
        }
    }

    class Builder {
        internal val factories = mutableListOf<JsonAdapter.Factory>()

        fun add(factory: JsonAdapter.Factory): Builder = apply { factories.add(factory) }

        /** Adds an object whose methods marked [ToJson] and [FromJson] convert one type. */
        fun add(adapter: Any): Builder = apply {
            val methods = adapter.javaClass.methods
            val toJson = methods.first { it.isAnnotationPresent(ToJson::class.java) && it.parameterTypes.size == 1 }
            val fromJson = methods.first { it.isAnnotationPresent(FromJson::class.java) && it.parameterTypes.size == 1 }
            factories.add(MethodAdapterFactory(adapter, Util.canonicalize(toJson.genericParameterTypes[0]), toJson, fromJson))
        }

        fun build(): Joshi = Joshi(this)
    }
}
