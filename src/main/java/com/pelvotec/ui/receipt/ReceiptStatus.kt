/*
 * Lists three prize-check outcomes, none of which carries data.
 */
package com.pelvotec.ui.receipt

enum class ReceiptStatus {
    Winning,
    NotWinning,
    NoWinningNumber,
}
