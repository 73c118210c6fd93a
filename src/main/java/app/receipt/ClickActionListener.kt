package app.receipt

/**
 * The cloud-invoice summary on the e-invoice home: CloudHasWinningReceipt, CloudNoWinningReceipt,
 * GettingWinningNumber, ErrorWinningNumber or ErrorState.
 */
sealed class ClickActionListener
