package app.tickets

/** What a ticket list's e-coupons are loaded for: the list's [id]. */
class ExchangeParams(val id: String)
