/*
 * Collects logging fields as strings in a private map. Constructors start empty, copy another
 * instance's map, or add each entry through withField.
 */
package io.privonor.core.net

internal class LoggerFields {

    private val fields: HashMap<String, String>

    constructor() {
        this.fields = HashMap<String, String>()
    }

    constructor(other: LoggerFields) {
        this.fields = HashMap()
        this.fields.putAll(other.fields)
    }

    constructor(initialFields: HashMap<String, Any>) {
        this.fields = HashMap()
        for ((key, value) in initialFields) {
            this.withField(key, value)
        }
    }


    /**
     * Skips empty keys, and a null value is stored as the string "null". Returns this for
     * chaining.
     */
    fun withField(key: String, value: Any?): LoggerFields {
        if (key.isEmpty()) {
            return this
        }

        this.fields[key] = value.toString()
        return this
    }
}
