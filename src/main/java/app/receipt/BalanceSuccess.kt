package app.receipt

/** A callback told that a request went through (DispatchTask kind 2 runs it). */
interface BalanceSuccess {
    fun onSuccess()
}
