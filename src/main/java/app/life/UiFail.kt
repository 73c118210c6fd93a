/*
 * Carries a failure message, possibly null, with its section type.
 */
package app.life

data class UiFail(
    val message: String?,
    val type: SectionType
) : AbstractMarker() {
    override fun toString(): String = "Fail(message=$message, type=$type)"
}
