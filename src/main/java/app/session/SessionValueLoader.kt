package app.session

/** SessionState's stored-value loader: CaseSupplier's kinds 16 to 29 read those values. */
typealias SessionValueLoader = app.tasks.CaseSupplier
