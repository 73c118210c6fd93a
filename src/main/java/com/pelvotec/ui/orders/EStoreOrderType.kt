/*
 * Classifies an order by whether it carries a product, a contract, or both.
 */
package com.pelvotec.ui.orders

enum class EStoreOrderType {
    ONLY_PRODUCT, ONLY_CONTRACT, CONTRACT_WITH_PRODUCT, UNKNOWN
}
