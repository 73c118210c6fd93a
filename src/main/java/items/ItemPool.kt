package items

/** A pool that keeps at most [capacity] items (LoadingHelper kinds 6 and 8). */
class ItemPool(val capacity: Int)
