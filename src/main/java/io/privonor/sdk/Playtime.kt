package io.privonor.sdk

/**
 * The Playtime SDK's entry point, the one instance that the SDK's requests name (as Playtime.INSTANCE
 * from Java) while they are built.
 */
object Playtime
