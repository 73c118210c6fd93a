/*
 * Integer store identifiers that the unread barcode adapter switches on to choose each row's
 * layout.
 */
package com.pelvotec.ui.coffee

object CoffeeStoreId {
    const val SEVEN_ELEVEN = 1

    const val FAMILY_MART = 2

    const val HI_LIFE = 3

    const val OK = 4

    // Demo coffee id
    const val DEMO = 999

    const val COMING_SOON = 998
}
