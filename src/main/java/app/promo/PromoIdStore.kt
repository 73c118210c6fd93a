package app.promo

import products.ProductStore

/** The ids of the promotions already shown today (products.ProductStore) under the name the cover dialog gives it. */
typealias PromoIdStore = ProductStore
