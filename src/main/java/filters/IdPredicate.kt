package filters

/**
 * Matches the entries equal to [id]: the copies of a ticket id dropped before it is pinned first
 * ([kind] 1) or when it is unpinned ([kind] 2).
 */
class IdPredicate(private val id: String, private val kind: Int) : (String) -> Boolean {
    override fun invoke(entry: String): Boolean = entry == id
}
