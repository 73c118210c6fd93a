package io.privonor.core.net

/**
 * An error report of the SDK: a category, a message, the exception and extra values. send()
 * hands it to the SDK's logger as an error under the error reporting tag.
 */
internal class ErrorReport(val category: String) {
    var message: String? = null
    var exception: Throwable? = null
    val extras: MutableMap<String, Any?> = LinkedHashMap()

    fun setDescription(description: String?): ErrorReport = apply { message = description }

    fun setCause(cause: Throwable?): ErrorReport = apply { exception = cause }

    fun putExtra(key: String, value: Any?): ErrorReport = apply { extras[key] = value }

    fun send() {
        val log = LoggerHolder.logger.value.error(message ?: category)
            .withTag(LogTags.errorReportingTag)
            .withData("category", category)
            .withData(extras)
        exception?.let { log.withError(it) }
        log.log()
    }
}
