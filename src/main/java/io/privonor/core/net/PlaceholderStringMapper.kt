package io.privonor.core.net

/**
 * Maps every input, null included, to "?".
 */
object PlaceholderStringMapper : (String?) -> String {
    override fun invoke(input: String?) = "?"
}
