package io.privonor.monitoring

/** The labels sent with every metric batch (DeviceMetadataProvider is the app's one). */
interface SDKMonitoringMetadataProvider {
    val oSVersion: String
    val sDKHash: String
    val sDKVersion: String
    val platform: String
    val wrapper: String
}
