package app.model2

/** Which characters a LoadingHelper splitter trims from each piece. */
object CharMatchers {
    /** Trims nothing. */
    @JvmField
    val none: (Char) -> Boolean = { false }
}
