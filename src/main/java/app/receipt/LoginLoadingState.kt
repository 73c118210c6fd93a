package app.receipt

/** The carrier logout is under way (ReceiptLoginCoroutine posts it before the request). */
object LoginLoadingState : LoginEvent()
