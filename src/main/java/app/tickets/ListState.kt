package app.tickets

/** A loaded list: ListSuccess. */
abstract class ListState
