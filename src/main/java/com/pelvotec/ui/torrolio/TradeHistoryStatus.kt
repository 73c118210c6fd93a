/*
 * Filter choices for the trade history: amount ≥ 0 (null counted as 0), amount < 0, or everything.
 */
package com.pelvotec.ui.torrolio

enum class TradeHistoryStatus {
    EarnTorroLio, ConsumeTorroLio, AllTorroLio
}
