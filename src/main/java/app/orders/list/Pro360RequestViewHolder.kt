package app.orders.list

/** A Pro360 request row (ServicesAdapter's OrderViewHolder) under the name ClickDispatcher gives it. */
typealias Pro360RequestViewHolder = OrderViewHolder
