package io.privonor.core.net

import org.json.JSONObject

/**
 * Entry for one Error Throwable
 *
 * @property [value] Error message, may be null
 * @property [type] The simple class name of the throwable
 * @property [module] The package of the throwable's class
 * @property [stacktrace] Data about the error, including the stack trace
 */
internal class ThrowableEntry(throwable: Throwable) : JsonConvertible {

    private val module: String?

    private val type: String

    private val value: String?

    // Error data with the StackTraceElement
    private val stackTrace: StackTraceReport

    init {
        // Name of type
        val type: String = throwable.javaClass.name

        // split into the package and the class after the last dot
        val typeSegments: Array<out String> = type.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // The last dotted segment is the simple name; "java.io.IOException" gives "IOException".
        this.type = typeSegments[typeSegments.size - 1]
        // Everything before the last segment is the package; "java.io.IOException" gives
        // "java.io", and a class with no package gives "".
        module = typeSegments.copyOfRange(0, typeSegments.size - 1).joinToString(separator = ".")
        value = throwable.message

        stackTrace = StackTraceReport(throwable)
    }

    override fun toJson(): JSONObject {
        val json: JSONObject = JSONObject()
            .put("type", type)
            .put("value", value)
            .put("stacktrace", stackTrace.toJson())

        if (null != module) {
            if (module.isNotEmpty()) {
                // An empty module, meaning no package, is left out of the JSON.
                json.put("module", module)
            }
        }

        return json
    }

}
