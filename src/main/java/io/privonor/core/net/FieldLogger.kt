/*
 * Wraps another HttpMethod's settings together with a copy of the given fields. execute returns a
 * new FieldLogger whose fields are this one's followed by the given ones, each cast to String.
 * setHeader logs at ERROR level with the stored fields.
 */
package io.privonor.core.net

internal class FieldLogger(
    ctx: HttpMethod,
    loggerFields: Template
) : HttpMethod {
    val loggerFields = Template(loggerFields)
    val logger = ctx.getSettings()

    override fun execute(settings: Template): FieldLogger {
        val fields = Template()
        loggerFields.fields.forEach { (key, value) ->
            fields.put(key as String, value as String)
        }
        settings.fields.forEach { (key, value) ->
            fields.put(key as String, value as String)
        }
        return FieldLogger(logger, fields)
    }

    override fun getSettings() = logger

    override fun setHeader(tag: String, message: String) {
        logger.log(tag, message, null, LogLevel.ERROR, loggerFields.fields)
    }
}
