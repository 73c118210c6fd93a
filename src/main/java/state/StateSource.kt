package state

/** What a LoadingHelper state holder (kind 6) was made for; the helper only keeps it. */
interface StateSource
