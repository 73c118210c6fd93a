/*
 * Immutable value holding a single IntegrationType as its source field.
 */
package io.privonor.core.net

data class ExtraPayload(val source: IntegrationType)
