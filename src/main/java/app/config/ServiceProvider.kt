package app.config

/** ApiServices builds its services by index through ServiceFactory under this name. */
typealias ServiceProvider = ServiceFactory
