package app.tasks

/** The screens' base activity, imported here under this package; it is com.pelvotec.ui.BaseActivity. */
typealias BaseActivity = com.pelvotec.ui.BaseActivity
