/*
 * Groups three class identifiers: a platform one, a read-only one and a mutable one.
 */
package app.mapping.platform

data class PlatformMutabilityMapping(val javaClass: yo.b_2, val kotlinReadOnly: yo.b_2, val kotlinMutable: yo.b_2)
