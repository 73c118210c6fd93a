package io.privonor.foundation

/**
 * A mapping function that returns the input string as-is.
 *
 * This serves as a default or placeholder transformation where no changes are needed.
 */
object IdentityStringMapper: (String) -> String {

    /**
     * Returns the given string unchanged.
     *
     * @param value The input string.
     * @return The same string passed in.
     */
    override fun invoke(value: String): String {
        // Used as the joinToString transform, so tags are joined unchanged.
        return value
    }
}
