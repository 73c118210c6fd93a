package app.orders.list

/** The Pro360 orders: Loaded is posted while the fetch runs, then OrderSuccess or Failed. */
sealed class Pro360LoadState {
    object Loaded : Pro360LoadState()

    object Failed : Pro360LoadState()
}
