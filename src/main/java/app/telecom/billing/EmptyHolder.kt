package app.telecom.billing

/** The lists' placeholder row (com.pelvotec.ui.circle.EmptyViewHolder), as the service and product adapters name it. */
typealias EmptyHolder = com.pelvotec.ui.circle.EmptyViewHolder
