package io.privonor.core.net

import java.util.UUID
import org.json.JSONObject

/**
 * Model, which represents the data sent to the remote logger/reporting system for an error event.
 *
 * @property [event_id] Unique id to identify an error event
 * @property [timestamp] Time of the error event in epoch seconds
 * @property [logger] Class name of the sending logger
 * @property [level] The log level of the error
 * @property [platform] The running platform corresponding to the error report
 * @property [server_name] The server name on which the SDK was used
 * @property [release] The sdk version
 * @property [tags] Tags that were added to the error report
 * @property [environment] The used environment (Production / Staging)
 *
 * @property [message] Error message, null if no message available
 * @property [exception] Data about the error, including the stack trace, null if no stack available
 *
 * @property [user] Data about the user, the error happened for
 * @property [contexts] Data about the system, on which the error happened
 */
internal class ErrorEvent (

    // Provider of custom data
    provider: DeviceSnapshot,


    // Log level
    private val level: EventLevel?,

    // The (formatted) error message, may be null
    private val message: FormattedJsonSource?,

    // The throwable, may be null
    throwable : Throwable?,

    // The platform, defines as a SDK API dependent
    private val platform: String
) : JsonConvertible {

    // Unique id to identifier an error event
    private val eventId = UUID.randomUUID()

    // timestamp for the error - epoch in seconds
    private val timestamp: Long = System.currentTimeMillis() / 1000

    // Information about the SDK
    private val sdkInfo: SdkInfoJsonProvider

    // The sending logger
    private val logger: String?

    // The release version
    private val release: String = "4.4.0"

    // Tags to add to the error
    private val tags = HashMap<String, String>()

    // Server name, on which the SDK was running
    private val serverName: String = "https://prod.sdk-backend.example/"

    // The environment, where the SDK was running
    private val environment: String = "production"

    // The optional user context
    private val user: UserJsonReport

    // The additional information about the application and environment.
    private val contexts: InfoJsonSerializer

    // Error data with the StackTraceElement
    private var exception: ThrowableChain? = null

    init {
        // It is possible, that the event needs to have no throwable exclusively
        if (throwable != null) {
            // Creates a ThrowableChain from the added throwable
            exception = ThrowableChain(throwable)
        }

        // Add class name as logger
        val log = LoggerHolder.logger.value
        // canonicalName can be null for anonymous or local classes; toJson then leaves the logger
        // field out.
        logger = log.javaClass.canonicalName
        user = UserJsonReport(provider)
        contexts = InfoJsonSerializer(provider)
        sdkInfo = SdkInfoJsonProvider()
        // Add some data
        tags["platform"] = platform
        // The "app.build_id" tag takes the provider's locale value, not a build number.
        tags["app.build_id"] = provider.locale
    }

    override fun toJson(): JSONObject {
        // Dashes are stripped from the UUID, so the id is 32 hex characters.
        val event = JSONObject()
            .put("event_id", eventId.toString().replace("-", ""))
            .put("timestamp", timestamp)
            .put("debug_meta", SdkInfoSource().toJson())
            .put("platform", platform)

        // Add optional level
        if (null != level) {
            // The level field appears only when a level was given; an event without one omits it.
            event.put("level", level.toString())
        }

        // Add optional logger
        if (logger != null && logger.isNotEmpty()) {
            event.put("logger", logger)
        }
        // Add optional serverName
        if (serverName != null && serverName.isNotEmpty()) {
            event.put("server_name", serverName)
        }
        // Add optional release
        if (release != null && release.isNotEmpty()) {
            event.put("release", release)
        }
        // Add optional tags
        if (!tags.isEmpty()) {
            // The tags always hold at least "platform" after init, so this branch always runs.
            event.put("tags", toJsonObject(tags))
        }
        // Add optional environment
        if (environment != null && environment.isNotEmpty()) {
            event.put("environment", environment)
        }
        // Add SDK info
        event.put("sdk", sdkInfo.toJson())

        // Add the stacktrace data, if present
        if (exception != null) {
            // Absent when the event was built without a throwable, so a message-only event carries
            // no exception field.
            event.put("exception", exception!!.toJson())
        }

        // Add the message, if present
        if (message != null) {
            // A null message leaves the field out instead of writing JSON null.
            event.put("message", message.toJson())
        }

        // Add the user data
        event.put("user", user.toJson())

        // Add the context info
        event.put("contexts", contexts.toJson())

        // Each call builds a fresh object but reuses the id and timestamp fixed at construction.
        return event
    }
}
