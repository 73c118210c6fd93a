/*
 * Looks up strings by key in a replaceable map and falls back to each key's default when the key
 * is absent.
 */
package io.privonor.localization

class Localization {
    private var content: Map<String, String> = mapOf()
    fun localizedStringFor(key: LocalizationKey) = content[key.key] ?: key.defaultValue

    fun updateContent(content: Map<String, String>) {
        this.content = content
    }
}
