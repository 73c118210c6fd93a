package torrolio

/**
 * A button of the coin-transfer confirm screen (FunctionAdapter kind 5): its click is tracked
 * under [eventLabel], and [returnsToInfo] sends the screen back to the coin info page.
 */
data class TorroLioActionItem(val eventLabel: String?, val returnsToInfo: Boolean)
