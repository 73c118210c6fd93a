package owner

/** What a LoadingHelper pool (kind 8) was made for; the helper only keeps it. */
interface PoolOwner
