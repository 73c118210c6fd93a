package app.tickets

/**
 * The outcome of a store-code check or a coupon exchange; INIT once a result is handled.
 * ScanDialogHandler branches on the ordinal: 2 is a valid store code, 3 a wrong one.
 */
enum class ExchangeResultType {
    INIT,
    FETCHING,
    STORE_SUCCESS,
    STORE_FAIL,
    EXCHANGE_SUCCESS,
    EXCHANGE_FAIL
}
