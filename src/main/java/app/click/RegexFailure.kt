package app.click

/**
 * Carries only the hint text; toString prints it under the shorter RegexFail name.
 */
data class RegexFailure(val hint: String) : ClickListener() {
    override fun toString(): String = "RegexFail(hint=${this.hint})"
}
