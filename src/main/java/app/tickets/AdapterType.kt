package app.tickets

/** What a TicketSelectAdapter list is for: picking tickets to give (checkboxes shown) or confirming them. */
enum class AdapterType {
    TYPE_SELECT,
    TYPE_CONFIRM
}
