package app.profile

/** SessionState's name for the user type the paid-type code maps to. */
typealias UserType = app.home.TorroLioSourceType
