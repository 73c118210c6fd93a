package api

/** The body of a request that carries no values (sent as an empty JSON object). */
class EmptyRequest
