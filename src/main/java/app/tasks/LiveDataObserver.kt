package app.tasks

/**
 * The LiveData observer that wraps a function, under the name its callers use: the same class as
 * app.payment.DelegateObserver (an Int kind, then the function each change is handed to).
 */
typealias LiveDataObserver = app.payment.DelegateObserver
