/*
 * A FlowEvent that carries a hint; toString prints it as RegexFail(hint=...).
 */
package app.click

data class RegexFailure(val hint: String) : FlowEvent() {
    override fun toString(): String = "RegexFail(hint=${this.hint})"
}
