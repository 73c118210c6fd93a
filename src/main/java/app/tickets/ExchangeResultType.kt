package app.tickets

/**
 * The outcome of a store-code check or a coupon exchange. ScanDialogHandler branches on the
 * ordinal: 2 is a valid store code, 3 a wrong one.
 */
enum class ExchangeResultType {
    FETCHING,
    EXCHANGE_SUCCESS,
    STORE_SUCCESS,
    STORE_FAIL,
    EXCHANGE_FAIL
}
