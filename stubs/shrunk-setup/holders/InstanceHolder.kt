package holders

/**
 * Stand-in: a library class under a shrunk name that no served artifact holds. Only
 * app.tasks.CaseSupplier's kind 15 makes one, and nothing reads it.
 */
class InstanceHolder
