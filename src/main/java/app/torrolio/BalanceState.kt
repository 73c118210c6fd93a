package app.torrolio

/** What the coin balance screens show: a sort order, or the loaded balance or history. */
abstract class BalanceState
