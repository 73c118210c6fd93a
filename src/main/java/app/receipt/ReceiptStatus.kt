package app.receipt

/** The prize check of one receipt: WinningState, NotWinningState, NoWinningNumberState or ExpiredReceipt. */
sealed class ReceiptStatus
