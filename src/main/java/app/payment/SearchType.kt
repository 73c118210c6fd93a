package app.payment

/** How a fee was looked up: by the number the user typed, or by a scanned token. */
enum class SearchType {
    USER_SEARCH,
    TOKEN
}
