/*
 * Produces random identifiers as the string form of a random UUID.
 */
package io.privonor.utils

import java.util.UUID

internal object IdGenerator {

    fun generateRandomId(): String {
        return UUID.randomUUID().toString()
    }
}
