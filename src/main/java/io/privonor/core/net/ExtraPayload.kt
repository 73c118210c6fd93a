package io.privonor.core.net

/**
 * Records which integration type a payload came from.
 */
internal data class ExtraPayload(val source: IntegrationType)
