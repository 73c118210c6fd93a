package app.torrolio

/**
 * The coin history tabs, in tab order (ALL, OBTAIN, USED: TorroLioHistoryAdapter switches on the
 * ordinal), and the balance list's load states, all posted to the screens as a [BalanceState].
 */
class BalanceTab private constructor(private val ordinal: Int, private val name: String) : BalanceState() {
    fun ordinal(): Int = ordinal

    override fun toString(): String = name

    companion object {
        @JvmField val ALL = BalanceTab(0, "ALL")
        @JvmField val OBTAIN = BalanceTab(1, "OBTAIN")
        @JvmField val USED = BalanceTab(2, "USED")
        @JvmField val LOADING = BalanceTab(3, "LOADING")
        @JvmField val EMPTY = BalanceTab(4, "EMPTY")
        @JvmField val ERROR = BalanceTab(5, "ERROR")
    }
}
