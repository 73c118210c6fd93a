/*
 * Maps a regex match's first group to its value, keeping the matched text when there is no value.
 */
package io.privonor.core.net

internal class PlaceholderReplacer(
    private val values: Map<String, String>
) : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        return values[match.groupValues[1]] ?: match.value
    }
}
