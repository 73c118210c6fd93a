package app.tickets

/** The ticket list's sort order, with the label its sort button shows (TicketsFragment maps the labels back). */
enum class TicketRecord(val label: String) {
    NEWEST("可使用最新票券"),
    FROM_NEAR("到期日近到遠"),
    FROM_FAR("到期日遠到近");

    /** The sort type the ticket lists are asked for: "0" newest first (the default), "1", "2". */
    val value: String get() = ordinal.toString()
}
