package app.receipt

/** The outcome of checking receipts against the winning numbers. */
sealed class LotteryCheckResult
