package network

/** How the device reaches the network, as the web pages are told it ("mobile" for [CELLULAR]). */
enum class ConnectionType { NO_NETWORK, CELLULAR, NON_CELLULAR }
