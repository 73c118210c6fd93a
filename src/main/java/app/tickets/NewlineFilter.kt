/*
 * Strips every newline character from text being inserted into a field and returns the cleaned
 * text as the replacement.
 */
package app.tickets

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class NewlineFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // A null source returns null, which keeps the input unchanged.
        val inputText = source?.subSequence(start, end)?.let {
            val pattern = Pattern.compile("\n") 
            val matcher = pattern.matcher(it)
            matcher.replaceAll("")
        }
        return inputText
    }
}
