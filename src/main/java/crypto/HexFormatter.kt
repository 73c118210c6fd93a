/*
 * Formats each byte as two lowercase hex digits, so -1 gives ff.
 */
package crypto

class HexFormatter : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence {
        return value.toInt().and(0xFF).toString(16).padStart(2, '0')
    }

    companion object {
        val FORMATTER = HexFormatter()
    }
}
