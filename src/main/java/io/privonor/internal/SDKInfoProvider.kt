package io.privonor.internal

/** The SDK's own version, as the headers and the monitoring labels send it. */
internal class SDKInfoProvider {
    val sdkVersion: String
        get() = "4.4.0"
}
