package app.common

/** What a service factory hands back for an index it has no service for. */
class DefaultInstance
