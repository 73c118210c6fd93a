package io.privonor.logging

/**
 * The app, device, SDK and user fields sent with each batch of SDK logs.
 */
interface SDKLoggingMetadataProvider {
    val appID: String
    val deviceID: String?
    val deviceModel: String
    val externalUserUUID: String?
    val OSVersion: String
    val platform: String
    val rewardsConnectUUID: String?
    val SDKHash: String?
    val SDKVersion: String
    val userUUID: String?
    val wrapper: String
}
