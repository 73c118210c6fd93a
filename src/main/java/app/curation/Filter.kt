/*
 * Holds a filter's optional name and list of strings, both null by default, plus the per-index
 * serializers that FilterSerializer looks up.
 */
package app.curation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
data class Filter(
    val name: String? = null,
    val value: List<String>? = null
) {
    // Fields whose bit is not set in seen keep their default value
    constructor(name: String?, seen: Int, value: List<String>?) : this(
        if ((seen and 1) == 0) null else name,
        if ((seen and 2) == 0) null else value
    )

    /**
     * Slot 0 is null because FilterSerializer uses sq.o1_2 for name; slot 1 is for value.
     */
    companion object {
        @JvmField
        val serializers = arrayOf<KSerializer<*>?>(
            null,
            ListSerializer(String.serializer())
        )
    }
}
