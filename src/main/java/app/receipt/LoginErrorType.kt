package app.receipt

/** What the invoice-carrier login or register call ended in; CarrierLoginViewModel.statusSource carries it. */
enum class LoginErrorType {
    LOADING,
    LOGIN_SUCCESS,
    LOGIN_FAILURE,
    REGISTER_SUCCESS,
    ALREADY_REGISTERED,
    REGISTER_FAILURE,
    INVALID_PHONE,
    INVALID_EMAIL,
    INVALID_BARCODE,
    EMPTY_PASSWORD
}
