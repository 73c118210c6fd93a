package o0

/**
 * Stand-in: a library class that the shrunk build names o0.d_2 and that no served artifact holds.
 * Only app.config.ServiceFactory's kind 10 makes one (with 12), and nothing reads it.
 */
class d_2(val size: Int)
