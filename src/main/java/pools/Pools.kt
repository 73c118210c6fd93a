package pools

import items.ItemPool
import split.SplitStrategy

/** Makes the item pool of a pooling LoadingHelper (kind 8). */
object Pools {
    @JvmStatic
    fun create(capacity: Int, factory: SplitStrategy): ItemPool = ItemPool(capacity)
}
