package setup

/**
 * Stand-in: a library type under a shrunk name that no served artifact holds. It is only the second
 * parameter of app.tasks.CaseSupplier's (context, options) constructor, which reads neither argument.
 */
class SetupOptions
