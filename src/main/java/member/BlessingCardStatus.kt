package member

/** What the blessing card list load is doing besides delivering its cards. */
enum class BlessingCardStatus {
    LOADING,
    EMPTY,
}
