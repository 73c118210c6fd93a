package cursor

/** What a LoadingHelper range cursor (kind 12) was made for; the helper only keeps it. */
interface CursorSource
