package api

/**
 * The outcome of one API request: [Success], [Failed] (the server answered with an error or no
 * body) or [Error] (the request threw).
 */
sealed class Result
